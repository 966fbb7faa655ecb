/*
 * Decodes camera frames on the thread whose looper it runs on and reports each outcome to the
 * handler that HandlerApi exposes. A DECODE message carries the frame bytes in obj and the frame's
 * width and height in arg1 and arg2. A QUIT message stops all handling and ends that looper.
 */
package com.dalvevo.gl.scan.client;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dalvevo.common.feature.scan.ZxingConstant;
import com.dalvevo.gl.scan.contract.HandlerApi;
import com.dalvevo.util.ZxingUtil;

final class DecodeHandler extends Handler {
	private final HandlerApi api;
	private boolean running = true;
	/**
	 * Static, so the decode rectangle is set from the first frame's size and kept for every later
	 * frame and every later instance.
	 */
	private static Rect rect;
	
	DecodeHandler(HandlerApi api) {
		this.api = api;
	}
	
	@Override
	public void handleMessage(Message message) {
		if (message == null || !running) {
			return;
		}
		if (message.what == ZxingConstant.DECODE) {
			if (rect == null) {
				rect = new Rect(0, 0, message.arg1, message.arg2);
			}
			String data = ZxingUtil.decode((byte[]) message.obj, message.arg1, message.arg2, rect);
			if (!TextUtils.isEmpty(data)) {
				// Results are dropped when the activity's handler is null, as it is after
				// ScanActivity.onPause.
				if (api.getHandler() != null) {
					Message result = Message.obtain(api.getHandler(), ZxingConstant.DECODE_SUCCEEDED, data);
					result.sendToTarget();
				}
			} else {
				if (api.getHandler() != null) {
					Message result = Message.obtain(api.getHandler(), ZxingConstant.DECODE_FAILED);
					result.sendToTarget();
				}
			}
		} else if (message.what == ZxingConstant.QUIT) {
			// Clearing the flag makes any message still queued on this looper return at once.
			running = false;
			Looper.myLooper().quit();
		}
	}
}
