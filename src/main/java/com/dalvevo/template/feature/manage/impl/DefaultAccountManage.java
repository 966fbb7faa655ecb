/*
 * Used by create when the region is unrecognised or its classes fail to load. Every operation logs
 * ERROR and reports it through the callback's failure method, so the caller gets an answer instead
 * of silence.
 */
package com.dalvevo.template.feature.manage.impl;

import android.app.Activity;

import com.dalvevo.template.feature.manage.IAccountManage;
import com.dalvevo.template.feature.manage.contract.EsdkGetInheritCodeCallback;
import com.dalvevo.template.feature.manage.contract.EsdkManageCallback;
import com.dalvevo.template.feature.manage.contract.EsdkUnbindAccountCallback;
import com.dalvevo.util.LogUtil;

/**
 * 当无法识别当前地区，或识别地区无法支持当前功能时，返回此默认实现。
 * 也可以用于避免因地区未能正常识别而导致的调用空指针异常。
 */
public class DefaultAccountManage implements IAccountManage {
    private String TAG = "DefaultAccountManage";
    private String ERROR = "Target class implements 'IAccountManage' was not support!";

    @Override
    public void getInheritCode(Activity activity, EsdkGetInheritCodeCallback callback) {
        LogUtil.i(TAG, "getInheritCode: Called!");
        LogUtil.e(TAG, ERROR);
        // A null callback is tolerated here; the call then only logs.
        if (callback != null) callback.onFailed(ERROR);
    }

    @Override
    public void unbindAccount(Activity activity, EsdkUnbindAccountCallback callback) {
        LogUtil.i(TAG, "unbindAccount: Called!");
        LogUtil.e(TAG, ERROR);
        if (callback != null) callback.unbindFailed(ERROR);
    }

    @Override
    public void userCenter(Activity activity, EsdkManageCallback callback) {
        LogUtil.i(TAG, "userCenter: Called!");
        LogUtil.e(TAG, ERROR);
        // This reports through onError rather than bindFailed, so a caller watching only the bind
        // events would see nothing.
        if (callback != null) callback.onError(ERROR);
    }

}
