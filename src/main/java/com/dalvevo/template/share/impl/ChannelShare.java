package com.dalvevo.template.share.impl;

import android.app.Activity;

import com.dalvevo.template.share.IShare;
import com.dalvevo.template.share.contract.EsdkShareCallback;
import com.dalvevo.template.share.contract.EsdkShareEntity;
import com.dalvevo.template.share.contract.EsdkShareType;

/**
 * Channel share. This build bundles no channel SDK that shares, so the type is never available and
 * a share request fails.
 */
public class ChannelShare implements IShare {
    @Override
    public EsdkShareType getShareType() {
        return EsdkShareType.CHANNEL;
    }

    @Override
    public boolean isAvailable(Activity activity) {
        return false;
    }

    @Override
    public void share(Activity activity, EsdkShareEntity shareEntity, EsdkShareCallback callback) {
        callback.onFail("Channel share is not available");
    }
}
