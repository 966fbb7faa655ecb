/*
 * Declares the IM login, room, messaging, named-function and version calls a voice plugin answers.
 */
package com.zenvovo.platform.android.plugin.Interface;

import android.app.Activity;

import com.zenvovo.platform.android.plugin.youmvoice.ZenvovoVoiceChannelType;

/**
 * Stand-in for the channel aggregator core (an outside framework not available here).
 * A voice and IM plugin.
 */
public interface InterfaceVoice {
    void loginImPlugin(String roleId);

    void loginImPlugin(String roleId, Object... objects);

    void logoutImPlugin(String roleId);

    void joinVoiceRoom(String roomId, Object... objects);

    void leaveVoiceRoomById(String roomId, Object... objects);

    void leaveAllVoiceRoom(String roleId, Object... objects);

    void joinImRoom(String roleId, Object... objects);

    void leaveImRoomById(String roomId, Object... objects);

    void imSendMessage(String message, Object... objects);

    Object callFunction(Activity activity, ZenvovoVoiceChannelType voiceChannelType, String s, Object... objects);

    Object callFunction(Activity activity, String voiceChannelTypeStr, String s, Object... objects);

    String getPluginVersion();

    String getVoiceChannel();

    String getSDKVersion();
}
