/*
 * Shares a local bitmap through VkShareApi.shareImage under the VK_IMAGE type. Availability is
 * taken from VkShareApi.isShareAvailable. When no bitmap is present, share reads the image url
 * only to choose between two failure messages. The url is never shared, and every outcome is
 * forwarded to the caller's EsdkShareCallback.
 */
package com.dalvevo.template.share.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dalvevo.common.share.VkShareApi;
import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.template.share.IShare;
import com.dalvevo.template.share.contract.EsdkShareCallback;
import com.dalvevo.template.share.contract.EsdkShareEntity;
import com.dalvevo.template.share.contract.EsdkShareType;

public class VkImageShare implements IShare {
    @Override
    public EsdkShareType getShareType() {
        return EsdkShareType.VK_IMAGE;
    }

    @Override
    public boolean isAvailable(Activity activity) {
        return VkShareApi.isShareAvailable(activity);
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
        // A local bitmap takes priority: if the array has any element, images[0] is shared and the
        // image url is not read.
        if (images != null && images.length > 0) {
            VkShareApi.shareImage(activity, images[0], shareListener);
        } else {
            String imgUrl = shareEntity.getShareImageUrl();
            // With no bitmap, a non-empty url yields "Not support online image", while a null or
            // empty url yields "Empty Image". Neither branch calls the helper.
            if (!TextUtils.isEmpty(imgUrl)) {
                shareListener.onFail("Not support online image");
            } else {
                shareListener.onFail("Empty Image");
            }
        }
    }
}
