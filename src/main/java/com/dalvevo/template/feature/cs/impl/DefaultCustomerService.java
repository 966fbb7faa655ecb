/*
 * Fallback customer-service handler: showCustomerService only logs that it was called and then
 * logs a warning that the implementing class is unsupported, opening no screen and ignoring the
 * activity and role bean.
 */
package com.dalvevo.template.feature.cs.impl;

import android.app.Activity;

import com.dalvevo.common.feature.bean.UserRoleBean;
import com.dalvevo.template.feature.cs.ICustomerService;
import com.dalvevo.util.LogUtil;

public class DefaultCustomerService implements ICustomerService {

    private final static String TAG = DefaultCustomerService.class.getSimpleName();

    private final static String ERROR = "Target class implements 'ICustomerService' was not support!";

    @Override
    public void showCustomerService(Activity context, UserRoleBean entity) {
        LogUtil.i(TAG, "showCustomerService: Called!");

        LogUtil.w(TAG, ERROR);
    }
}
