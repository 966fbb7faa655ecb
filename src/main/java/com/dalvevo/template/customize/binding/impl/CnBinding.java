/*
 * Holds the IBinding variant whose three operations all have empty bodies. None of them calls the
 * given callback.
 */
package com.dalvevo.template.customize.binding.impl;

import android.app.Activity;

import com.dalvevo.template.customize.binding.IBinding;
import com.dalvevo.template.customize.contract.EsdkBindingCallback;
import com.dalvevo.template.customize.contract.EsdkBindingEntity;
import com.dalvevo.template.customize.contract.EsdkVerifyCodeEntity;

public class CnBinding implements IBinding {

  /**
   * Returns at once without calling the callback's onSuccess or onFailed.
   */
  @Override
  public void check(Activity activity, EsdkBindingEntity bindingEntity, EsdkBindingCallback.CheckCallback callback) {

  }

  @Override
  public void binding(Activity activity, EsdkBindingEntity bindingEntity, EsdkBindingCallback callback) {

  }

  /**
   * No code is requested and the callback is left unused.
   */
  @Override
  public void getVerifyCode(Activity activity, EsdkVerifyCodeEntity verifyCodeEntity,
      EsdkBindingCallback.VerifyCodeCallback callback) {

  }

}
