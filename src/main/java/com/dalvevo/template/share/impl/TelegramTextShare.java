/*
 * Sends the entity's content together with its link url as one message through
 * TelegramShareApi.shareMessage, under the TELEGRAM_TEXT type. Availability comes from
 * TelegramShareApi.isShareAvailable. The helper's outcome is relayed unchanged to the caller's
 * EsdkShareCallback.
 */
package com.dalvevo.template.share.impl;

import android.app.Activity;

import com.dalvevo.common.share.TelegramShareApi;
import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.template.share.IShare;
import com.dalvevo.template.share.contract.EsdkShareCallback;
import com.dalvevo.template.share.contract.EsdkShareEntity;
import com.dalvevo.template.share.contract.EsdkShareType;

public class TelegramTextShare implements IShare {
    @Override
    public EsdkShareType getShareType() {
        return EsdkShareType.TELEGRAM_TEXT;
    }

    @Override
    public boolean isAvailable(Activity activity) {
        return TelegramShareApi.isShareAvailable(activity);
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
        String url = shareEntity.getShareLinkUrl();
        // The url is passed before the content, the reverse of the order WhatsAppShare uses for
        // its message call. Neither value is checked here, so nulls reach the helper as they are.
        TelegramShareApi.shareMessage(activity,url,content, shareListener);
    }
}
