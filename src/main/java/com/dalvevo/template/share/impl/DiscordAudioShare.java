/*
 * Adapts the shared DiscordShareApi helper to the IShare contract for audio. A caller can check
 * isAvailable, which defers to DiscordShareApi.isShareAvailable, before calling share. share reads
 * the audio path from the entity and passes it to DiscordShareApi.shareAudio. The result is
 * relayed back to the caller's EsdkShareCallback, which is also tagged with the DISCORD_AUDIO
 * type.
 */
package com.dalvevo.template.share.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.dalvevo.common.share.DiscordShareApi;
import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.template.share.IShare;
import com.dalvevo.template.share.contract.EsdkShareCallback;
import com.dalvevo.template.share.contract.EsdkShareEntity;
import com.dalvevo.template.share.contract.EsdkShareType;

public class DiscordAudioShare implements IShare {
    @Override
    public EsdkShareType getShareType() {
        return EsdkShareType.DISCORD_AUDIO;
    }

    @Override
    public boolean isAvailable(Activity activity) {
        return DiscordShareApi.isShareAvailable(activity);
    }

    @Override
    public void share(Activity activity, EsdkShareEntity shareEntity, final EsdkShareCallback callback) {
        // Wraps the caller's callback in the helper's listener type, so the local empty-path check
        // and the helper's own errors reach the caller through the same onFail route.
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

        String path = shareEntity.getShareAudioPath();
        // TextUtils.isEmpty is true for both null and zero-length paths, so either one fails at
        // once with "Empty path" and the helper is never called.
        if (TextUtils.isEmpty(path)) {
            shareListener.onFail("Empty path");
        } else {
            DiscordShareApi.shareAudio(activity, path, shareListener);
        }
    }
}
