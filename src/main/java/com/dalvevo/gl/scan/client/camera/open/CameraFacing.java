package com.dalvevo.gl.scan.client.camera.open;

/**
 * 照相机的facing
 *
 */
public enum CameraFacing {
    /**
     * 后置摄像头
     */
    BACK,
    /**
     * 前置摄像头
     */
    FRONT;
}
