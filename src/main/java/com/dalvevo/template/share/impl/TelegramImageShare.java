/*
 * Shares one bitmap through TelegramShareApi.shareImage under the TELEGRAM_IMAGE type.
 * Availability is decided by TelegramShareApi.isShareAvailable. The helper's result, or a local
 * "Empty Image" failure, reaches the caller's EsdkShareCallback through a forwarding
 * ShareListener.
 */
package com.dalvevo.template.share.impl;

import android.app.Activity;
import android.graphics.Bitmap;

import com.dalvevo.common.share.TelegramShareApi;
import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.template.share.IShare;
import com.dalvevo.template.share.contract.EsdkShareCallback;
import com.dalvevo.template.share.contract.EsdkShareEntity;
import com.dalvevo.template.share.contract.EsdkShareType;

public class TelegramImageShare implements IShare {
    @Override
    public EsdkShareType getShareType() {
        return EsdkShareType.TELEGRAM_IMAGE;
    }

    @Override
    public boolean isAvailable(Activity activity) {
        return TelegramShareApi.isShareAvailable(activity);
    }

    @Override
    public void share(Activity activity, EsdkShareEntity shareEntity, final EsdkShareCallback callback) {
        ShareListener shareListener = new ShareListener() {
            @Override
            public void onSuccess(String shareType) {
                callback.onSuccess(shareType);
            }

            @Override
            public void onFail(String errorMsg) {
                callback.onFail(errorMsg);
            }
        };

        Bitmap[] images = shareEntity.getShareImages();
        // A null or zero-length array stops here without a helper call. Otherwise the first bitmap
        // alone is sent, so any later elements are dropped.
        if (images == null || images.length == 0) {
            shareListener.onFail("Empty Image");
        } else {
            TelegramShareApi.shareImage(activity, images[0], shareListener);
        }
    }
}
