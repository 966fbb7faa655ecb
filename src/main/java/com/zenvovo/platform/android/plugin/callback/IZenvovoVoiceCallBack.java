/*
 * Delivers voice responses tagged with the voice channel, with a result type chosen by the
 * implementer.
 */
package com.zenvovo.platform.android.plugin.callback;

/**
 * 语音回调接口
 */
public interface IZenvovoVoiceCallBack<RESULT> {
	void onTalkResponse(String voiceChannel, RESULT result);
}
