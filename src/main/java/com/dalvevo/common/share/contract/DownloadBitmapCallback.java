package com.dalvevo.common.share.contract;

import android.graphics.Bitmap;

/**
 * Outcome of loading the image to share from its URL.
 */
public interface DownloadBitmapCallback {
    void onSuccess(Bitmap bitmap);

    void onFail();
}
