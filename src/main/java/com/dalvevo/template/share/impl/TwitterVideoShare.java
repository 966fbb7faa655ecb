/*
 * Shares a local video file through TwitterShareApi.shareVideo under the TWITTER_VIDEO type.
 * Availability comes from the same general TwitterShareApi.isShareAvailable check that the image
 * and text shares use. The entity's video path is checked first, and each outcome is forwarded to
 * the caller's EsdkShareCallback.
 */
package com.dalvevo.template.share.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.dalvevo.common.share.TwitterShareApi;
import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.template.share.IShare;
import com.dalvevo.template.share.contract.EsdkShareCallback;
import com.dalvevo.template.share.contract.EsdkShareEntity;
import com.dalvevo.template.share.contract.EsdkShareType;

public class TwitterVideoShare implements IShare {
    @Override
    public EsdkShareType getShareType() {
        return EsdkShareType.TWITTER_VIDEO;
    }

    @Override
    public boolean isAvailable(Activity activity) {
        return TwitterShareApi.isShareAvailable(activity);
    }

    @Override
    public void share(Activity activity, EsdkShareEntity shareEntity, final EsdkShareCallback callback) {
        // Routes both the local path failure and the helper's reported result through one listener
        // to the caller.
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

        String path = shareEntity.getShareVideoPath();
        // A null or zero-length path fails with "Empty path" and the helper is never called.
        if (TextUtils.isEmpty(path)) {
            shareListener.onFail("Empty path");
        } else {
            TwitterShareApi.shareVideo(activity, path, shareListener);
        }
    }
}
