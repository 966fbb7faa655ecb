/*
 * Adapts Instagram image sharing to IShare: InstagramShareApi decides availability, and share
 * picks the first bitmap and then either fails at once or hands it to InstagramShareApi. Either
 * way, the result reaches the caller's callback through one relay listener.
 */
package com.dalvevo.template.share.impl;

import android.app.Activity;
import android.graphics.Bitmap;

import com.dalvevo.common.share.InstagramShareApi;
import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.template.share.IShare;
import com.dalvevo.template.share.contract.EsdkShareCallback;
import com.dalvevo.template.share.contract.EsdkShareEntity;
import com.dalvevo.template.share.contract.EsdkShareType;

/**
 * Shares the first bitmap to Instagram.
 */
public class InstagramShare implements IShare {
    @Override
    public EsdkShareType getShareType() {
        return EsdkShareType.INSTAGRAM;
    }

    @Override
    public boolean isAvailable(Activity activity) {
        return InstagramShareApi.isShareAvailable(activity);
    }

    @Override
    public void share(Activity activity, EsdkShareEntity shareEntity, final EsdkShareCallback callback) {
        // Passes each result through unchanged, so callers see the share library's own type and
        // error strings.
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
        // A null array, an empty array and a null first element all give null; for example, {null,
        // bmp} still yields null because only index 0 is read.
        Bitmap image = images != null && images.length > 0 ? images[0] : null;
        if (image == null) {
            // Failing through the relay listener keeps a single path to the caller; the text
            // "Empty Image" reaches onFail unchanged.
            shareListener.onFail("Empty Image");
        } else {
            InstagramShareApi.shareImage(activity, image, shareListener);
        }
    }
}
