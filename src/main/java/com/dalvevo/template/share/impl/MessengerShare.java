/*
 * Adapts Messenger sharing to IShare: MessengerShareApi decides availability, and share sends
 * either the first bitmap or a link-and-content message, whichever the entity allows. Both routes
 * report through one listener relaying to the caller's callback.
 */
package com.dalvevo.template.share.impl;

import android.app.Activity;
import android.graphics.Bitmap;

import com.dalvevo.common.share.MessengerShareApi;
import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.template.share.IShare;
import com.dalvevo.template.share.contract.EsdkShareCallback;
import com.dalvevo.template.share.contract.EsdkShareEntity;
import com.dalvevo.template.share.contract.EsdkShareType;

/**
 * Shares the first bitmap to Messenger, or the link and content as a message when there is no bitmap.
 */
public class MessengerShare implements IShare {
    @Override
    public EsdkShareType getShareType() {
        return EsdkShareType.MESSENGER;
    }

    @Override
    public boolean isAvailable(Activity activity) {
        return MessengerShareApi.isShareAvailable(activity);
    }

    @Override
    public void share(Activity activity, EsdkShareEntity shareEntity, final EsdkShareCallback callback) {
        // Relays success and failure unchanged, shared by the image and message paths.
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
        // A null array, an empty array or a null first element all give null; for example, an
        // empty array sends the message below instead.
        Bitmap image = images != null && images.length > 0 ? images[0] : null;
        if (image != null) {
            // Sends one bitmap only; any images after index 0 are ignored.
            MessengerShareApi.shareImage(activity, image, shareListener);
        } else {
            // Arguments are link url, then content, the reverse of the order in LineShare's
            // message call.
            MessengerShareApi.shareMessage(activity, shareEntity.getShareLinkUrl(), shareEntity.getShareContent(), shareListener);
        }
    }
}
