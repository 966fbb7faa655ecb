/*
 * Receives push messages with the push channel name and a caller-chosen result type.
 */
package com.zenvovo.platform.android.plugin.callback;

public interface IZenvovoPushCallBack<RESULT>{
	void onMessageReceived(String pushChannel ,RESULT result);
}
