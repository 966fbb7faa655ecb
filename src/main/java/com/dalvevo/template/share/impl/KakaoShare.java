/*
 * Adapts Kakao sharing to IShare: KakaoShareApi decides availability, and share sends the entity's
 * link url, title and content, with a listener that relays the outcome unchanged to the caller's
 * callback.
 */
package com.dalvevo.template.share.impl;

import android.app.Activity;

import com.dalvevo.common.share.KakaoShareApi;
import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.template.share.IShare;
import com.dalvevo.template.share.contract.EsdkShareCallback;
import com.dalvevo.template.share.contract.EsdkShareEntity;
import com.dalvevo.template.share.contract.EsdkShareType;

/**
 * Shares to Kakao through a template; the template id travels in the link url field.
 */
public class KakaoShare implements IShare {
    @Override
    public EsdkShareType getShareType() {
        return EsdkShareType.KAKAO;
    }

    @Override
    public boolean isAvailable(Activity activity) {
        return KakaoShareApi.isShareAvailable(activity);
    }

    @Override
    public void share(Activity activity, EsdkShareEntity shareEntity, final EsdkShareCallback callback) {
        // The relay adds nothing: success and failure strings pass straight to the caller's
        // callback.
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
        // Arguments go in the order url, title, content; the entity's images are never read, and
        // no field is checked before the call.
        KakaoShareApi.share(activity, shareEntity.getShareLinkUrl(), shareEntity.getShareTitle(),
                shareEntity.getShareContent(), shareListener);
    }
}
