/*
 * Shares a local bitmap through KakaoShareApi.shareImageWithTemplate under the
 * KAKAO_LOCAL_IMAGE_TEMPLATE type. Availability comes from KakaoShareApi.isShareAvailable. share
 * checks two preconditions in a fixed order, the template id and then the images, and calls the
 * helper only when both pass. The title and content travel with the image, and each outcome is
 * forwarded to the caller's EsdkShareCallback.
 */
package com.dalvevo.template.share.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dalvevo.common.share.KakaoShareApi;
import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.template.share.IShare;
import com.dalvevo.template.share.contract.EsdkShareCallback;
import com.dalvevo.template.share.contract.EsdkShareEntity;
import com.dalvevo.template.share.contract.EsdkShareType;

public class KakaoImageWithTemplateShare implements IShare {
    @Override
    public EsdkShareType getShareType() {
        return EsdkShareType.KAKAO_LOCAL_IMAGE_TEMPLATE;
    }

    @Override
    public boolean isAvailable(Activity activity) {
        return KakaoShareApi.isShareAvailable(activity);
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
        // The template id is carried in the link url field
        String templateId = shareEntity.getShareLinkUrl();
        // The template id is checked before the images, so an entity with neither reports only
        // "Empty TemplateId!", and the image array is never read in that case.
        if (TextUtils.isEmpty(templateId)) {
            shareListener.onFail("Empty TemplateId!");
        } else {
            Bitmap[] images = shareEntity.getShareImages();
            // A null or zero-length array fails with "Empty Image". With several bitmaps, only
            // images[0] reaches the template share.
            if (images == null || images.length == 0) {
                shareListener.onFail("Empty Image");
            } else {
                // The title and content are passed without any null or empty check, so the helper
                // receives whatever the entity holds.
                KakaoShareApi.shareImageWithTemplate(
                        activity,
                        images[0],
                        templateId,
                        shareEntity.getShareTitle(),
                        shareEntity.getShareContent(),
                        shareListener);
            }
        }
    }
}
