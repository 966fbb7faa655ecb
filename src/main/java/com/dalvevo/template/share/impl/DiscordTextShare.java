/*
 * Sends the entity's share content as text through DiscordShareApi.shareText under the
 * DISCORD_TEXT type. Availability is taken from DiscordShareApi.isShareAvailable. Outcomes are
 * passed straight back to the caller's EsdkShareCallback through a forwarding ShareListener.
 */
package com.dalvevo.template.share.impl;

import android.app.Activity;

import com.dalvevo.common.share.DiscordShareApi;
import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.template.share.IShare;
import com.dalvevo.template.share.contract.EsdkShareCallback;
import com.dalvevo.template.share.contract.EsdkShareEntity;
import com.dalvevo.template.share.contract.EsdkShareType;

public class DiscordTextShare implements IShare {
    @Override
    public EsdkShareType getShareType() {
        return EsdkShareType.DISCORD_TEXT;
    }

    @Override
    public boolean isAvailable(Activity activity) {
        return DiscordShareApi.isShareAvailable(activity);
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

        // The content is not checked here, so a null or empty value goes straight to the helper,
        // and the outcome then depends only on what shareText does with it.
        DiscordShareApi.shareText(activity, shareEntity.getShareContent(), shareListener);
    }
}
