/*
 * Customer service for Ae: logs the call, then passes the Activity and user role bean unchanged to
 * AeEntrance.customerService, which does the work.
 */
package com.dalvevo.template.feature.cs.impl;

import android.app.Activity;

import com.dalvevo.ae.AeEntrance;
import com.dalvevo.common.feature.bean.UserRoleBean;
import com.dalvevo.template.feature.cs.ICustomerService;
import com.dalvevo.util.LogUtil;

public class AeCustomerService implements ICustomerService {
    @Override
    public void showCustomerService(Activity activity, UserRoleBean bean) {
        LogUtil.i("AeCustomerService showCustomerService: Called!");
        AeEntrance.customerService(activity, bean);
    }
}
