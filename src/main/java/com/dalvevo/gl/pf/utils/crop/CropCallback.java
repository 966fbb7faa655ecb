/*
 * Receives the square bitmap that CropDialog passes on once the user confirms.
 */
package com.dalvevo.gl.pf.utils.crop;

import android.graphics.Bitmap;

/**
 * 裁剪完成回调
 */
public interface CropCallback {
    void success(Bitmap cropped);
}
