/*
 * Shares a local video file through FacebookShareApi.shareVideo under the FACEBOOK_VIDEO type.
 * Availability is asked through the video-specific FacebookShareApi.isVideoShareAvailable, not a
 * general share check. The entity's video path is checked before the helper is called. Results
 * flow back unchanged to the caller's EsdkShareCallback.
 */
package com.dalvevo.template.share.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.dalvevo.common.share.FacebookShareApi;
import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.template.share.IShare;
import com.dalvevo.template.share.contract.EsdkShareCallback;
import com.dalvevo.template.share.contract.EsdkShareEntity;
import com.dalvevo.template.share.contract.EsdkShareType;

public class FacebookVideoShare implements IShare {
    @Override
    public EsdkShareType getShareType() {
        return EsdkShareType.FACEBOOK_VIDEO;
    }

    @Override
    public boolean isAvailable(Activity activity) {
        return FacebookShareApi.isVideoShareAvailable(activity);
    }

    @Override
    public void share(Activity activity, EsdkShareEntity shareEntity, final EsdkShareCallback callback) {
        // Forwards the helper's callbacks to the caller, so early local failures and helper
        // failures share one exit.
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
        // Null or zero-length paths are rejected here with "Empty path!", with a trailing
        // exclamation mark unlike the other video shares, and no helper call is made.
        if (TextUtils.isEmpty(path)) {
            shareListener.onFail("Empty path!");
        } else {
            FacebookShareApi.shareVideo(activity, path, shareListener);
        }
    }
}
