/*
 * Chooses between an image share and a message share through WhatsAppShareApi, under the single
 * WHATSAPP type. Availability comes from WhatsAppShareApi.isShareAvailable. Whether a bitmap is
 * present decides the mode, and the helper's result is forwarded unchanged to the caller's
 * EsdkShareCallback.
 */
package com.dalvevo.template.share.impl;

import android.app.Activity;
import android.graphics.Bitmap;

import com.dalvevo.common.share.WhatsAppShareApi;
import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.template.share.IShare;
import com.dalvevo.template.share.contract.EsdkShareCallback;
import com.dalvevo.template.share.contract.EsdkShareEntity;
import com.dalvevo.template.share.contract.EsdkShareType;

public class WhatsAppShare implements IShare {
    @Override
    public EsdkShareType getShareType() {
        return EsdkShareType.WHATSAPP;
    }

    @Override
    public boolean isAvailable(Activity activity) {
        return WhatsAppShareApi.isShareAvailable(activity);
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
        // With at least one bitmap, only images[0] is sent, and the content and link url are
        // dropped. A null or empty array falls back to a message, so unlike the other image
        // shares, missing images never produce an "Empty Image" failure.
        if (images != null && images.length > 0) {
            WhatsAppShareApi.shareImage(activity, images[0], shareListener);
        } else {
            String content = shareEntity.getShareContent();
            String url = shareEntity.getShareLinkUrl();
            // The content is passed before the url, and neither is checked, so either may reach
            // the helper as null.
            WhatsAppShareApi.shareMessage(activity, content, url, shareListener);
        }
    }
}
