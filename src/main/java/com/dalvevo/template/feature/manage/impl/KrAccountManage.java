/*
 * Adapts account management to the Kr library, where only the user center is supported. Unbind and
 * inherit-code requests fail at once through the callback. The user center needs the stored login
 * and role data: they are copied into a UserRoleBean and passed with a listener to
 * KrEntrance.userCenter. If either is missing, the caller gets onError instead.
 */
package com.dalvevo.template.feature.manage.impl;

import android.app.Activity;

import com.dalvevo.common.feature.bean.UserRoleBean;
import com.dalvevo.common.login.bean.ManageGameMessageBean;
import com.dalvevo.common.login.contract.ManageListener;
import com.dalvevo.kr.KrEntrance;
import com.dalvevo.template.account.AccountTemplate;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.account.contract.EsdkLoginResult;
import com.dalvevo.template.feature.manage.IAccountManage;
import com.dalvevo.template.feature.manage.contract.EsdkGetInheritCodeCallback;
import com.dalvevo.template.feature.manage.contract.EsdkManageCallback;
import com.dalvevo.template.feature.manage.contract.EsdkManageGameMessageEntity;
import com.dalvevo.template.feature.manage.contract.EsdkUnbindAccountCallback;
import com.dalvevo.template.role.RoleTemplate;
import com.dalvevo.template.role.contract.EsdkRoleEntity;
import com.dalvevo.util.LogUtil;

public class KrAccountManage implements IAccountManage {
    private String TAG = "KrAccountManage";

    @Override
    public void getInheritCode(Activity activity, EsdkGetInheritCodeCallback callback) {
        LogUtil.i(TAG, "getInheritCode: Called!");
        String errMsg = "getInheritCode: Kr Account is not support getInheritCode module!";
        LogUtil.w(TAG, errMsg);
        // The failure is reported synchronously, before the method returns. The callback must be
        // non-null here.
        callback.onFailed(errMsg);
    }

    @Override
    public void unbindAccount(Activity activity, EsdkUnbindAccountCallback callback) {
        LogUtil.i(TAG, "unbindAccount: Called!");
        String errMsg = "unbindAccount: Kr Account is not support unbindAccount module!";
        LogUtil.w(TAG, errMsg);
        // The same rule applies here: an immediate synchronous failure, with no null check on the
        // callback.
        callback.unbindFailed(errMsg);
    }

    @Override
    public void userCenter(Activity activity, final EsdkManageCallback callback) {
        LogUtil.i(TAG, "userCenter: Called!");
        EsdkLoginAuthEntity loginAuthEntity = AccountTemplate.getInstance().getLoginInfo(activity);
        EsdkRoleEntity roleEntity = RoleTemplate.getInstance().getRoleInfo(activity);
        // Both the login and the role must have been recorded beforehand; otherwise the else
        // branch runs and the library is never called.
        if (loginAuthEntity != null && roleEntity != null) {
            UserRoleBean userRoleBean = new UserRoleBean();
            userRoleBean.setUserId(loginAuthEntity.getUserId());
            userRoleBean.setLoginSign(loginAuthEntity.getSign());
            userRoleBean.setLoginTime(loginAuthEntity.getTimestamp());
            EsdkLoginResult loginResult = AccountTemplate.getInstance().getLoginResult(activity);
            // When no login result is stored, the login type is left at whatever the bean holds by
            // default, while the other fields are still filled.
            if (loginResult != null) {
                userRoleBean.setLoginType(loginResult.getLoginType());
            }
            userRoleBean.setServerCode(roleEntity.getServerCode());
            userRoleBean.setServerName(roleEntity.getServerName());
            userRoleBean.setRoleId(roleEntity.getRoleId());
            userRoleBean.setRoleName(roleEntity.getRoleName());
            userRoleBean.setRoleLevel(roleEntity.getRoleLevel());
            userRoleBean.setVipLevel(roleEntity.getVipLevel());
            ManageListener manageListener = new ManageListener() {
                @Override
                public void onCallGame(ManageGameMessageBean messageBean) {
                    // Only NAVER_GAME messages reach the caller. Messages from any other source
                    // are dropped without notice.
                    if (messageBean.getMessageSource() == ManageGameMessageBean.MessageSource.NAVER_GAME) {
                        EsdkManageGameMessageEntity messageEntity = new EsdkManageGameMessageEntity(EsdkManageGameMessageEntity.MessageSource.NAVER_GAME, messageBean.getMessage());
                        callback.onCallGame(messageEntity);
                    }
                }

                @Override
                public void onFinish() {
                    // These forwards and onCallGame use the callback without a null check, so it
                    // must be non-null.
                    callback.onFinish();
                }

                @Override
                public void onLogout() {
                    callback.onLogout();
                }
            };
            // The listener is passed in here, and results arrive later through it rather than as a
            // return value.
            KrEntrance.userCenter(activity, userRoleBean, manageListener);
        } else {
            // The detailed text is only logged. The callback receives the fixed string "Empty Role
            // Info Error".
            final String error = "manage: finish login(role login) step before manage in kr!";
            LogUtil.w(TAG, error);
            callback.onError("Empty Role Info Error");
        }
    }

}
