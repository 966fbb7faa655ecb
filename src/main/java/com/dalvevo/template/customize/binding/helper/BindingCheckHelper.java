/*
 * Turns a server lookup of a user's binding state into an EsdkBindResultEntity for the caller's
 * CheckCallback. Both methods pass the entity's user id and access token to the common
 * BindingHelper.checkBindingState. In its success callback they derive phone, email and
 * third-party flags, replace null lists with empty ones, and copy account-expand entries that have
 * a platform. They differ only in the first flag of the result. A null response is reported
 * through onFailed with a fixed message, and any lookup failure is forwarded unchanged.
 */
package com.dalvevo.template.customize.binding.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.dalvevo.common.feature.binding.BindingCallback;
import com.dalvevo.common.login.bean.BaseUserInfoResponse;
import com.dalvevo.template.customize.contract.EsdkAccountExpandsEntity;
import com.dalvevo.template.customize.contract.EsdkBindResultEntity;
import com.dalvevo.template.customize.contract.EsdkBindingCallback;
import com.dalvevo.template.customize.contract.EsdkBindingEntity;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class BindingCheckHelper {

  private static final String TAG = BindingCheckHelper.class.getSimpleName();

  /**
   * The first result flag here comes only from isBindEfun, ignoring any master account data.
   */
  public static void check(final Activity activity, EsdkBindingEntity bindingEntity,
      final EsdkBindingCallback.CheckCallback callback) {
    LogUtil.i(TAG, "check: called!");
    com.dalvevo.common.feature.binding.BindingHelper.checkBindingState(activity, bindingEntity.getUserId(),
        bindingEntity.getAccessToken(), new BindingCallback.Check() {
          @Override
          public void onSuccess(BaseUserInfoResponse.BaseUserInfoBean data) {
            // A success with no body is turned into a failure, so the caller gets either a full
            // result or onFailed and never a null entity.
            if (data == null) {
              callback.onFailed("response data is null!");
              return;
            }
            // 是否绑定了efun账号
            boolean bindingEfun = data.isBindEfun();
            // 是否绑定了手机号
            boolean bindingPhone = !TextUtils.isEmpty(data.getTelephone());
            // 是否绑定了email
            boolean bindingEmail = !TextUtils.isEmpty(data.getEmail());
            // 是否绑定了第三方，不包括 alias、efun、mac
            boolean bindingThrid;
            List<String> userThirdPlatforms = data.getUserThirdPlatforms();
            // The entries are removed from the list the response returned, so that list itself
            // changes. Each remove(Object) drops only the first match. For example
            // ["efun","facebook"] becomes ["facebook"] and the flag is true, while ["alias","mac"]
            // becomes empty and the flag is false.
            if (userThirdPlatforms != null && userThirdPlatforms.size() > 0) {
              userThirdPlatforms.remove("alias");
              userThirdPlatforms.remove("efun");
              userThirdPlatforms.remove("mac");
              bindingThrid = (userThirdPlatforms.size() > 0);
            } else {
              bindingThrid = false;
              // The empty list keeps the result free of null platform lists.
              userThirdPlatforms = new ArrayList<>();
            }
            // 已绑定的账号
            List<String> bindingInfo = data.getBindingInfo();
            if (bindingInfo == null) {
              bindingInfo = new ArrayList<>();
            }

            List<EsdkAccountExpandsEntity> esdkAccountExpandsList = new ArrayList<>();
            List<BaseUserInfoResponse.BaseUserInfoBean.AccountExpandsBean> accountExpands = data
                .getAccountExpands();
            if (accountExpands != null && accountExpands.size() > 0) {
              for (int i = 0; i < accountExpands.size(); i++) {
                String platform = accountExpands.get(i).getPlatform();
                String name = accountExpands.get(i).getName();
                // Entries with a null or empty platform are skipped, while an empty name is kept.
                // So three entries of which one lacks a platform yield two result entries.
                if (!TextUtils.isEmpty(platform)) {
                  EsdkAccountExpandsEntity iAccountExpands = new EsdkAccountExpandsEntity(platform,
                      name);
                  esdkAccountExpandsList.add(iAccountExpands);
                }
              }
            }

            // Argument order is account flag, phone, third-party, email, then the three lists.
            // Email comes after third-party, unlike the order the flags are computed in.
            EsdkBindResultEntity bindResultEntity = new EsdkBindResultEntity(bindingEfun,
                bindingPhone, bindingThrid, bindingEmail, userThirdPlatforms,
                bindingInfo, esdkAccountExpandsList);
            callback.onSuccess(bindResultEntity);
          }

          @Override
          public void onFailed(String message) {
            // The lookup's failure message reaches the caller as is.
            callback.onFailed(message);
          }
        });
  }

  /**
   * This builds the same result as check except for the first flag, which prefers the master
   * account's bind state.
   */
  public static void checkWithPlatform(final Activity activity, EsdkBindingEntity bindingEntity,
      final EsdkBindingCallback.CheckCallback callback) {
    LogUtil.i(TAG, "checkWithPlatform: called!");
    com.dalvevo.common.feature.binding.BindingHelper.checkBindingState(activity, bindingEntity.getUserId(),
        bindingEntity.getAccessToken(), new BindingCallback.Check() {
          @Override
          public void onSuccess(BaseUserInfoResponse.BaseUserInfoBean data) {
            if (data == null) {
              callback.onFailed("response data is null!");
              return;
            }
            // 是否绑定了主账号，没有主账号信息时按efun账号判断
            boolean bindingMac;
            BaseUserInfoResponse.MasterAccountBean masterAccount = data.getMasterAccount();
            // With a master account present its isBind decides the flag even when isBindEfun
            // disagrees. Only a missing master account falls back to isBindEfun.
            if (masterAccount != null) {
              bindingMac = masterAccount.isBind();
            } else {
              bindingMac = data.isBindEfun();
            }
            // 是否绑定了手机号
            boolean bindingPhone = !TextUtils.isEmpty(data.getTelephone());
            // 是否绑定了email
            boolean bindingEmail = !TextUtils.isEmpty(data.getEmail());
            // 是否绑定了第三方，不包括 alias、efun、mac
            boolean bindingThrid;
            List<String> userThirdPlatforms = data.getUserThirdPlatforms();
            // The same in-place filtering as in check runs on the response's own list.
            if (userThirdPlatforms != null && userThirdPlatforms.size() > 0) {
              userThirdPlatforms.remove("alias");
              userThirdPlatforms.remove("efun");
              userThirdPlatforms.remove("mac");
              bindingThrid = (userThirdPlatforms.size() > 0);
            } else {
              bindingThrid = false;
              userThirdPlatforms = new ArrayList<>();
            }
            // 已绑定的账号
            List<String> bindingInfo = data.getBindingInfo();
            if (bindingInfo == null) {
              bindingInfo = new ArrayList<>();
            }

            List<EsdkAccountExpandsEntity> esdkAccountExpandsList = new ArrayList<>();
            List<BaseUserInfoResponse.BaseUserInfoBean.AccountExpandsBean> accountExpands = data
                .getAccountExpands();
            if (accountExpands != null && accountExpands.size() > 0) {
              for (int i = 0; i < accountExpands.size(); i++) {
                String platform = accountExpands.get(i).getPlatform();
                String name = accountExpands.get(i).getName();
                // Only entries with a non-empty platform are kept, as in check.
                if (!TextUtils.isEmpty(platform)) {
                  EsdkAccountExpandsEntity iAccountExpands = new EsdkAccountExpandsEntity(platform,
                      name);
                  esdkAccountExpandsList.add(iAccountExpands);
                }
              }
            }

            // The master-account flag takes the place that check fills with isBindEfun.
            EsdkBindResultEntity bindResultEntity = new EsdkBindResultEntity(bindingMac,
                bindingPhone, bindingThrid, bindingEmail, userThirdPlatforms,
                bindingInfo, esdkAccountExpandsList);
            callback.onSuccess(bindResultEntity);
          }

          @Override
          public void onFailed(String message) {
            callback.onFailed(message);
          }
        });
  }

}
