/*
 * Contract for one share channel: a caller can ask isAvailable before calling share, and share
 * reports its outcome through the supplied callback.
 */
package com.dalvevo.template.share;

import android.app.Activity;

import com.dalvevo.template.share.contract.EsdkShareCallback;
import com.dalvevo.template.share.contract.EsdkShareEntity;
import com.dalvevo.template.share.contract.EsdkShareType;

/**
 * 一种分享方式
 */
public interface IShare {

    EsdkShareType getShareType();

    boolean isAvailable(Activity activity);

    void share(Activity activity, EsdkShareEntity shareEntity, EsdkShareCallback callback);
}
