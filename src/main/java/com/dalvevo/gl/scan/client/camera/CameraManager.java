/*
 * Wraps the old android.hardware.Camera API for scanning: it opens the default camera onto a
 * SurfaceHolder, starts and stops the preview, and hands single preview frames to a Handler. Every
 * method is synchronized on the instance, and the camera and previewing fields make repeated calls
 * do nothing. The expected order is openDriver, startPreview, then requestPreviewFrame once per
 * frame wanted, then stopPreview and closeDriver.
 */
package com.dalvevo.gl.scan.client.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import com.dalvevo.util.LogUtil;

import java.io.IOException;

/**
 * 扫码用的后置摄像头：打开、预览，并把预览帧交给解码线程
 */
@SuppressWarnings("deprecation")
public class CameraManager {

    private static final String TAG = CameraManager.class.getSimpleName();

    private final Context context;
    private Camera camera;
    private boolean previewing;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /**
     * 打开摄像头并把预览画到holder上；没有摄像头时抛出IOException
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        // Calling this again while the camera is open does nothing, so the holder passed on a
        // second call is ignored.
        if (camera != null) {
            return;
        }
        // Camera.open() opens the first back-facing camera and returns null when the device has
        // none.
        Camera theCamera = Camera.open();
        if (theCamera == null) {
            throw new IOException("Camera.open() failed to return object from driver");
        }
        camera = theCamera;
        // The camera is already assigned when this runs, so an IOException thrown here leaves
        // isOpen returning true.
        camera.setPreviewDisplay(holder);
        LogUtil.i(TAG, "camera opened");
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            // The preview is stopped before release, and the field is then set to null so isOpen
            // reports false.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // Clearing the one-shot callback keeps a frame already requested from being delivered
            // after the preview stops.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * 取下一帧预览，以 Message(what, 宽, 高, 帧数据) 发给handler
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int message) {
        // Does nothing unless the camera is open and previewing, so no frame and no message will
        // come.
        if (camera != null && previewing) {
            // A one-shot callback delivers only the next frame, so the caller must ask again for
            // each frame it wants.
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    Camera.Size size = camera.getParameters().getPreviewSize();
                    if (handler != null && size != null) {
                        // The frame is sent as arg1 = preview width, arg2 = preview height and obj
                        // = the raw frame bytes, with what set to the code passed in.
                        Message.obtain(handler, message, size.width, size.height, data).sendToTarget();
                    }
                }
            });
        }
    }
}
