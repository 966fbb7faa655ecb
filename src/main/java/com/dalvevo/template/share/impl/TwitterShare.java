/*
 * Posts the entity's share content as text through TwitterShareApi.shareText, reporting the
 * TWITTER_TEXT type. Availability uses TwitterShareApi.isShareAvailable. Results reach the
 * caller's EsdkShareCallback through a forwarding ShareListener.
 */
package com.dalvevo.template.share.impl;

import android.app.Activity;

import com.dalvevo.common.share.TwitterShareApi;
import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.template.share.IShare;
import com.dalvevo.template.share.contract.EsdkShareCallback;
import com.dalvevo.template.share.contract.EsdkShareEntity;
import com.dalvevo.template.share.contract.EsdkShareType;

public class TwitterShare implements IShare {
    @Override
    public EsdkShareType getShareType() {
        return EsdkShareType.TWITTER_TEXT;
    }

    @Override
    public boolean isAvailable(Activity activity) {
        return TwitterShareApi.isShareAvailable(activity);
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

        String content = shareEntity.getShareContent();
        // No local check guards the content, so a null or empty value is handed to shareText and
        // the result rests entirely on the helper.
        TwitterShareApi.shareText(activity, content, shareListener);
    }
}
