/*
 * Adapts sharing to a WeChat friend to IShare: availability uses the same WeChatShareApi check as
 * the timeline share, so both report the same. share takes the first bitmap, then a non-empty link
 * url selects a link share and anything else an image share, with results relayed to the caller's
 * callback.
 */
package com.dalvevo.template.share.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dalvevo.common.share.WeChatShareApi;
import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.template.share.IShare;
import com.dalvevo.template.share.contract.EsdkShareCallback;
import com.dalvevo.template.share.contract.EsdkShareEntity;
import com.dalvevo.template.share.contract.EsdkShareType;

/**
 * Shares to a WeChat friend: a link with the first bitmap as thumbnail when a link url is set, otherwise the bitmap.
 */
public class WeChatFriendShare implements IShare {
    @Override
    public EsdkShareType getShareType() {
        return EsdkShareType.WECHAT_FRIEND;
    }

    @Override
    public boolean isAvailable(Activity activity) {
        return WeChatShareApi.isShareAvailable(activity);
    }

    @Override
    public void share(Activity activity, EsdkShareEntity shareEntity, final EsdkShareCallback callback) {
        // Relays success and failure unchanged to the caller's callback.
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
        // Null array, empty array or null first element all give null, and that null is passed on,
        // not rejected.
        Bitmap image = images != null && images.length > 0 ? images[0] : null;
        // Only the url decides; for example, url "" with two bitmaps sends just the first as an
        // image.
        if (!TextUtils.isEmpty(shareEntity.getShareLinkUrl())) {
            WeChatShareApi.shareLinkToFriend(activity, image, shareEntity.getShareTitle(), shareEntity.getShareLinkUrl(),
                    shareEntity.getShareContent(), shareListener);
        } else {
            // Used when the url is null or empty; title and content are not sent on this path.
            WeChatShareApi.shareImageToFriend(activity, image, shareListener);
        }
    }
}
