/*
 * Runs on a decoding thread's looper. Each DECODE message carries a preview frame in obj, with its
 * width in arg1 and its height in arg2. The frame is decoded through ZxingUtil, and the handler
 * returns either DECODE_SUCCEEDED with the text or DECODE_FAILED to the handler exposed by
 * HandlerApi. QUIT stops all later handling.
 */
package com.dalvevo.ae.scan.client;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dalvevo.gl.scan.contract.HandlerApi;
import com.dalvevo.common.feature.scan.ZxingConstant;
import com.dalvevo.util.ZxingUtil;

final class DecodeHandler extends Handler {
    /**
     * Static, so it is shared by every instance and set only from the first frame. For example, a
     * first frame of 1920x1080 fixes the rect at (0,0,1920,1080) for all later frames.
     */
    private static Rect rect;
    private final HandlerApi api;
    /**
     * After QUIT it is false, so messages still in the queue are dropped.
     */
    private boolean running = true;

    DecodeHandler(HandlerApi activity) {
        this.api = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null || !running) {
            return;
        }
        if (msg.what == ZxingConstant.DECODE) {
            if (rect == null) {
                rect = new Rect(0, 0, msg.arg1, msg.arg2);
            }
            String  result = ZxingUtil.decode((byte[]) msg.obj, msg.arg1,
                    msg.arg2, rect);
            if (!TextUtils.isEmpty(result)) {
                // When the activity's handler is null, for example after a pause, the result is
                // not sent.
                if (api.getHandler() != null) {
                    Message message = Message.obtain(api.getHandler(),
                            ZxingConstant.DECODE_SUCCEEDED, result);
                    message.sendToTarget();
                }
            } else if (api.getHandler() != null) {
                Message message = Message.obtain(api.getHandler(),
                        ZxingConstant.DECODE_FAILED);
                message.sendToTarget();
            }
        } else if (msg.what == ZxingConstant.QUIT) {
            running = false;
            // handleMessage runs on the decoding thread, so myLooper is that thread's looper, and
            // quitting it ends the thread's loop.
            Looper.myLooper().quit();
        }
    }
}
