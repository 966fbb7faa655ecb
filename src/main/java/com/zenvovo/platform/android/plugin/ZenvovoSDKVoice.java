/*
 * A process-wide voice and chat facade that forwards login, logout, room, messaging and generic
 * calls to the VoiceWrapper singleton, passing arguments through unchanged and returning the
 * wrapper's result where one exists. Callers get it through getInstance, and initSdk only logs, so
 * this class enforces no call order.
 */
package com.zenvovo.platform.android.plugin;

import android.app.Activity;
import android.util.Log;

import com.zenvovo.platform.android.game.proxy.ZenvovoStatActivityStub;
import com.zenvovo.platform.android.plugin.Interface.InterfaceVoice;
import com.zenvovo.platform.android.plugin.wrapper.VoiceWrapper;
import com.zenvovo.platform.android.plugin.youmvoice.ZenvovoVoiceChannelType;

public class ZenvovoSDKVoice extends ZenvovoStatActivityStub implements InterfaceVoice {
    private String TAG = this.getClass().getSimpleName();
    /**
     * Created on first use by getInstance and then kept for the life of the process.
     */
    private static ZenvovoSDKVoice instance;
    /**
     * The outer check skips the lock once the instance exists. The inner check under the class
     * lock keeps two threads racing on the first call from each building their own object.
     */
    public static ZenvovoSDKVoice getInstance(){
        if(instance==null){
            synchronized (ZenvovoSDKVoice.class){
                if(instance==null){
                    instance=new ZenvovoSDKVoice();
                }
            }
        }
        return instance;
    }

    /**
     * The activity is ignored and only an error-level log line is written, so VoiceWrapper is not
     * set up here.
     */
    public void initSdk(Activity activity) {
        Log.e(TAG,"******游密语音实例化中initSdk");
    }

    /**
     * This overload has an empty body, so only the varargs overload reaches the wrapper.
     */
    @Override
    public void loginImPlugin(String roleId) {
    }

    @Override
    public void loginImPlugin(String roleId, Object... objects) {
        VoiceWrapper.getInstance().loginImPlugin(roleId,objects);
    }

    @Override
    public void logoutImPlugin(String roleId) {
        VoiceWrapper.getInstance().logoutImPlugin(roleId);
    }

    @Override
    public void joinVoiceRoom(String roomId, Object... objects) {
        VoiceWrapper.getInstance().joinVoiceRoom(roomId,objects);
    }

    @Override
    public void leaveVoiceRoomById(String roomId, Object... objects) {
        VoiceWrapper.getInstance().leaveVoiceRoomById(roomId,objects);
    }

    @Override
    public void leaveAllVoiceRoom(String roleId, Object... objects) {
        VoiceWrapper.getInstance().leaveAllVoiceRoom(roleId,objects);
    }

    @Override
    public void joinImRoom(String roleId, Object... objects) {
        VoiceWrapper.getInstance().joinImRoom(roleId, objects);
    }

    @Override
    public void leaveImRoomById(String roomId, Object... objects) {
        VoiceWrapper.getInstance().leaveImRoomById(roomId,objects);
    }

    @Override
    public void imSendMessage(String message, Object... objects) {
        VoiceWrapper.getInstance().imSendMessage(message,objects);
    }

    /**
     * The channel is passed as the enum, while the next overload passes a string and leaves any
     * conversion to the wrapper.
     */
    @Override
    public Object callFunction(Activity activity, ZenvovoVoiceChannelType voiceChannelType, String s, Object... objects) {
        return VoiceWrapper.getInstance().callFunction(activity,voiceChannelType,s,objects);
    }

    @Override
    public Object callFunction(Activity activity, String voiceChannelTypeStr, String s, Object... objects) {
        return VoiceWrapper.getInstance().callFunction(activity,voiceChannelTypeStr,s,objects);
    }

    /**
     * This and the two getters below always return null, so callers must handle null.
     */
    @Override
    public String getPluginVersion() {
        return null;
    }

    @Override
    public String getVoiceChannel() {
        return null;
    }

    @Override
    public String getSDKVersion() {
        return null;
    }
}
