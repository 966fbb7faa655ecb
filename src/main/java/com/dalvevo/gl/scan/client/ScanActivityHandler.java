/*
 * Runs the scan loop on the main thread. The constructor starts a decode thread, starts the camera
 * preview and sends the first frame to that thread's handler with the DECODE code. A DECODE_FAILED
 * reply asks for another frame, and DECODE_SUCCEEDED stops the loop and passes the decoded String
 * to api.handleDecode. The running flag gates every new frame request, and quitSynchronously
 * clears it, stops the preview, tells the decode thread to quit and drops any results still
 * queued.
 */
package com.dalvevo.gl.scan.client;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalvevo.common.feature.scan.ZxingConstant;
import com.dalvevo.gl.scan.client.camera.CameraManager;
import com.dalvevo.gl.scan.contract.HandlerApi;

import java.util.concurrent.CountDownLatch;

/**
 * 扫码界面的主线程Handler：开预览、把帧交给解码线程，解出结果后交给界面，解不出则取下一帧
 */
public final class ScanActivityHandler extends Handler {

    private final HandlerApi api;
    private final CameraManager cameraManager;
    private final DecodeThread decodeThread;
    private boolean running;

    public ScanActivityHandler(HandlerApi api, CameraManager cameraManager) {
        // Binding to the main looper makes handleMessage run on the main thread whatever thread
        // builds this handler.
        super(Looper.getMainLooper());
        this.api = api;
        this.cameraManager = cameraManager;
        decodeThread = new DecodeThread(api);
        // The thread must be started here, because getHandler below blocks until run has created
        // the decode handler.
        decodeThread.start();
        running = true;
        // The preview must start first, since requestPreviewFrame does nothing while the camera is
        // not previewing.
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == ZxingConstant.DECODE_SUCCEEDED) {
            // The flag is cleared before the result is handed on, so a late DECODE_FAILED cannot
            // request another frame.
            running = false;
            // Only the decoded text is passed; the second argument is always null and the third
            // always 1.0f.
            api.handleDecode((String) message.obj, null, 1.0f);
        } else if (message.what == ZxingConstant.DECODE_FAILED) {
            restartPreviewAndDecode();
        }
    }

    public void quitSynchronously() {
        running = false;
        // Stopping the preview also clears the pending one-shot callback, so no new frame reaches
        // the decode thread after this.
        cameraManager.stopPreview();
        Message.obtain(decodeThread.getHandler(), ZxingConstant.QUIT).sendToTarget();
        try {
            // The wait is capped at 500 ms; if the thread is slower, or the wait is interrupted,
            // shutdown carries on anyway.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // Results already queued by the decode thread are dropped, so handleMessage will not act
        // after quitting.
        removeMessages(ZxingConstant.DECODE_SUCCEEDED);
        removeMessages(ZxingConstant.DECODE_FAILED);
    }

    private void restartPreviewAndDecode() {
        if (running) {
            // The frame goes to the decode thread's handler, not to this one; the decode side
            // reports back with DECODE_SUCCEEDED or DECODE_FAILED.
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), ZxingConstant.DECODE);
        }
    }

    /**
     * 解码线程：DecodeHandler在本线程的Looper上处理帧
     */
    private static final class DecodeThread extends Thread {
        private final HandlerApi api;
        /**
         * Counted down once the handler exists, so callers of getHandler never see it before it
         * has been created.
         */
        private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
        private Handler handler;

        DecodeThread(HandlerApi api) {
            super("decode");
            this.api = api;
        }

        Handler getHandler() {
            try {
                // Blocks the caller until run has made the handler; if the wait is interrupted,
                // this may return null.
                handlerInitLatch.await();
            } catch (InterruptedException e) {
                // continue
            }
            return handler;
        }

        @Override
        public void run() {
            // A Looper has to be prepared on this thread before a Handler can be created on it.
            Looper.prepare();
            handler = new DecodeHandler(api);
            // The count-down comes after the assignment, so the latch makes the handler visible to
            // waiting threads.
            handlerInitLatch.countDown();
            // Blocks here, handling messages, until the looper is told to quit.
            Looper.loop();
        }
    }
}
