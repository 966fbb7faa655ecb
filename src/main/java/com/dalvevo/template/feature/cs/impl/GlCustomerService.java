/*
 * Customer service implementation that hands the activity and the player's role bean straight to
 * the GL module.
 */
package com.dalvevo.template.feature.cs.impl;

import android.app.Activity;

import com.dalvevo.common.feature.bean.UserRoleBean;
import com.dalvevo.gl.GlEntrance;
import com.dalvevo.template.feature.cs.ICustomerService;
import com.dalvevo.util.LogUtil;

public class GlCustomerService implements ICustomerService {
    @Override
    public void showCustomerService(Activity activity, UserRoleBean bean) {
        LogUtil.i("GlCustomerService showCustomerService: Called!");
        // Nothing is checked or changed here; any null handling is left to GlEntrance.
        GlEntrance.customerService(activity, bean);
    }
}
