/*
 * getInstance returns the one instance made when the class loads, and every action method goes
 * through none(), which logs a warning naming the call under the VoiceWrapper tag.
 */
package com.zenvovo.platform.android.plugin.wrapper;

import android.app.Activity;
import android.util.Log;

import com.zenvovo.platform.android.plugin.Interface.InterfaceVoice;
import com.zenvovo.platform.android.plugin.youmvoice.ZenvovoVoiceChannelType;

/**
 * Stand-in for the channel aggregator core (an outside framework not available here).
 * Wrapper over the voice plugins. This build bundles no voice plugin, so each call is logged
 * and does nothing, and the queries answer null.
 */
public class VoiceWrapper implements InterfaceVoice {
    private static final String TAG = "VoiceWrapper";
    private static final VoiceWrapper instance = new VoiceWrapper();

    public static VoiceWrapper getInstance() {
        return instance;
    }

    private static void none(String call) {
        Log.w(TAG, call + ": no voice plugin in this build");
    }

    @Override
    public void loginImPlugin(String roleId) {
        none("loginImPlugin");
    }

    @Override
    public void loginImPlugin(String roleId, Object... objects) {
        none("loginImPlugin");
    }

    @Override
    public void logoutImPlugin(String roleId) {
        none("logoutImPlugin");
    }

    @Override
    public void joinVoiceRoom(String roomId, Object... objects) {
        none("joinVoiceRoom");
    }

    @Override
    public void leaveVoiceRoomById(String roomId, Object... objects) {
        none("leaveVoiceRoomById");
    }

    @Override
    public void leaveAllVoiceRoom(String roleId, Object... objects) {
        none("leaveAllVoiceRoom");
    }

    @Override
    public void joinImRoom(String roleId, Object... objects) {
        none("joinImRoom");
    }

    @Override
    public void leaveImRoomById(String roomId, Object... objects) {
        none("leaveImRoomById");
    }

    @Override
    public void imSendMessage(String message, Object... objects) {
        none("imSendMessage");
    }

    @Override
    public Object callFunction(Activity activity, ZenvovoVoiceChannelType voiceChannelType, String s, Object... objects) {
        none("callFunction " + s);
        return null;
    }

    @Override
    public Object callFunction(Activity activity, String voiceChannelTypeStr, String s, Object... objects) {
        none("callFunction " + s);
        return null;
    }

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
