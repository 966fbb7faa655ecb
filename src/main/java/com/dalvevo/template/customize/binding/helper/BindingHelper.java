/*
 * Passes phone binding, email binding and verification-code requests straight to BindingApi. Each
 * method logs the call, unpacks the entity's fields into positional arguments, and relays the
 * API's success or failure message to the caller's callback unchanged.
 */
package com.dalvevo.template.customize.binding.helper;

import android.content.Context;

import com.dalvevo.common.feature.binding.BindingApi;
import com.dalvevo.common.feature.binding.BindingCallback;
import com.dalvevo.template.customize.contract.EsdkBindingCallback;
import com.dalvevo.template.customize.contract.EsdkBindingEntity;
import com.dalvevo.template.customize.contract.EsdkVerifyCodeEntity;
import com.dalvevo.util.LogUtil;

public class BindingHelper {

  private static final String TAG = BindingHelper.class.getSimpleName();

  /**
   * This sends the user id, access token, send number and verification code, in that order. The
   * verification code is presumably fetched first through getVerifyCode.
   */
  public static void bindPhoneByCp(Context context, EsdkBindingEntity bindingEntity, final EsdkBindingCallback callback) {
    LogUtil.i(TAG, "bindPhoneByCp: called!");
    BindingApi.bindPhoneByCp(context, bindingEntity.getUserId(), bindingEntity.getAccessToken(), bindingEntity.getSendNum(), bindingEntity.getVerifyCode(), new BindingCallback.Binding() {
      @Override
      public void onSuccess(String message) {
        callback.onSuccess(message);
      }

      @Override
      public void onFailed(String message) {
        callback.onFailed(message);
      }
    });
  }

  /**
   * This takes the same argument order as bindPhoneByCp, but the send number carries the
   * email-side value taken from the same entity getter.
   */
  public static void bindEmailByCp(Context context, EsdkBindingEntity bindingEntity, final EsdkBindingCallback callback) {
    LogUtil.i(TAG, "bindEmailByCp: called!");
    BindingApi.bindEmailByCp(context, bindingEntity.getUserId(), bindingEntity.getAccessToken(), bindingEntity.getSendNum(), bindingEntity.getVerifyCode(), new BindingCallback.Binding() {
      @Override
      public void onSuccess(String message) {
        callback.onSuccess(message);
      }

      @Override
      public void onFailed(String message) {
        callback.onFailed(message);
      }
    });
  }

  /**
   * Login type, token, send number and behavior are forwarded in that order. No field is checked
   * here, so a null entity fails before the API is reached.
   */
  public static void getVerifyCode(Context context, EsdkVerifyCodeEntity verifyCodeEntity, final EsdkBindingCallback.VerifyCodeCallback callback) {
    LogUtil.i(TAG, "getVerifyCode: called!");
    BindingApi.getVerifyCode(context, verifyCodeEntity.getLoginType(), verifyCodeEntity.getToken(), verifyCodeEntity.getSendNum(), verifyCodeEntity.getBehavior(), new BindingCallback.VerifyCode() {
      @Override
      public void onSuccess(String message) {
        callback.onSuccess(message);
      }

      @Override
      public void onFailed(String message) {
        callback.onFailed(message);
      }
    });
  }

}
