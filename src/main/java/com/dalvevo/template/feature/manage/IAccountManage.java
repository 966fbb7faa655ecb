/*
 * Account management contract: user center, inherit code fetch and third-party unbind, each taking
 * an Activity and a callback for that call's result.
 */
package com.dalvevo.template.feature.manage;

import android.app.Activity;

import com.dalvevo.template.feature.manage.contract.EsdkGetInheritCodeCallback;
import com.dalvevo.template.feature.manage.contract.EsdkManageCallback;
import com.dalvevo.template.feature.manage.contract.EsdkUnbindAccountCallback;

public interface IAccountManage {

    void userCenter(Activity activity, EsdkManageCallback callback);

    void getInheritCode(Activity activity, EsdkGetInheritCodeCallback callback);

    void unbindAccount(Activity activity, EsdkUnbindAccountCallback callback);
}
