/*
 * Adapts Facebook link sharing to IShare: FacebookShareApi decides availability, and share sends
 * the entity's link url with a listener that passes both outcomes straight to the caller's
 * callback.
 */
package com.dalvevo.template.share.impl;

import android.app.Activity;

import com.dalvevo.common.share.FacebookShareApi;
import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.template.share.IShare;
import com.dalvevo.template.share.contract.EsdkShareCallback;
import com.dalvevo.template.share.contract.EsdkShareEntity;
import com.dalvevo.template.share.contract.EsdkShareType;

/**
 * Shares a link to Facebook.
 */
public class FacebookLinkShare implements IShare {
    @Override
    public EsdkShareType getShareType() {
        return EsdkShareType.FACEBOOK_LINK;
    }

    @Override
    public boolean isAvailable(Activity activity) {
        return FacebookShareApi.isLinkShareAvailable(activity);
    }

    @Override
    public void share(Activity activity, EsdkShareEntity shareEntity, final EsdkShareCallback callback) {
        // Relays success and failure unchanged; the final callback parameter lets this anonymous
        // listener capture it.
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
        // Only the link url is sent; the entity's title, content and images are not used.
        FacebookShareApi.shareLink(activity, shareEntity.getShareLinkUrl(), shareListener);
    }
}
