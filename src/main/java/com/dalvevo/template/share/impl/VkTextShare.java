/*
 * Sends the entity's share content through VkShareApi.shareMessage under the VK_TEXT type.
 * Availability is decided by VkShareApi.isShareAvailable. The helper's success or failure is
 * relayed unchanged to the caller's EsdkShareCallback.
 */
package com.dalvevo.template.share.impl;

import android.app.Activity;

import com.dalvevo.common.share.VkShareApi;
import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.template.share.IShare;
import com.dalvevo.template.share.contract.EsdkShareCallback;
import com.dalvevo.template.share.contract.EsdkShareEntity;
import com.dalvevo.template.share.contract.EsdkShareType;

public class VkTextShare implements IShare {
    @Override
    public EsdkShareType getShareType() {
        return EsdkShareType.VK_TEXT;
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
        // The content is not checked here, so a null or empty string reaches the helper, and its
        // listener reports whatever result follows.
        VkShareApi.shareMessage(activity, shareEntity.getShareContent(), shareListener);
    }
}
