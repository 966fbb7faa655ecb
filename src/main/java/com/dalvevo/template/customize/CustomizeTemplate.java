/*
 * Static entry points for account binding, binding checks, questionnaire state, verify codes and
 * the red-point read state. Most of them just log and pass their arguments to the BindingTemplate
 * or CheckTemplate singleton. redPoint instead gathers the stored login and role data and asks
 * PlatformHelper for the read state, always answering through the caller's callback.
 */
package com.dalvevo.template.customize;

import android.app.Activity;

import com.dalvevo.common.pf.PlatformHelper;
import com.dalvevo.common.pf.contract.RedPointCallback;
import com.dalvevo.template.account.AccountTemplate;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.customize.binding.BindingTemplate;
import com.dalvevo.template.customize.check.CheckTemplate;
import com.dalvevo.template.customize.contract.EsdkBindingCallback;
import com.dalvevo.template.customize.contract.EsdkBindingContract;
import com.dalvevo.template.customize.contract.EsdkCheckQuestionnaireCallback;
import com.dalvevo.template.customize.contract.EsdkRedPointCallback;
import com.dalvevo.template.role.RoleTemplate;
import com.dalvevo.template.role.contract.EsdkRoleEntity;
import com.dalvevo.util.LogUtil;

public class CustomizeTemplate {
    private static final String TAG = "CustomizeTemplate";

    public static void binding(Activity activity, EsdkBindingContract contract, String account, String pwd, EsdkBindingCallback callback) {
        LogUtil.i(TAG, "binding: Called!");
        BindingTemplate.getInstance().binding(activity, contract, account, pwd, callback);
    }

    public static void checkBinding(Activity activity, EsdkBindingCallback.CheckCallback callback) {
        LogUtil.i(TAG, "checkBinding: Called!");
        BindingTemplate.getInstance().check(activity, callback);
    }

    public static void checkQuestionnaireState(Activity activity, String questionCode, EsdkCheckQuestionnaireCallback callback) {
        LogUtil.i(TAG, "checkQuestionnaireState: Called!");
        CheckTemplate.getInstance().checkQuestionnaireState(activity, questionCode, callback);
    }

    public static void getVerifyCode(Activity activity, EsdkBindingContract.VerifyCode accountType, String account, EsdkBindingCallback.VerifyCodeCallback callback) {
        LogUtil.i(TAG, "getVerifyCode: Called!");
        BindingTemplate.getInstance().getVerifyCode(activity, accountType, account, callback);
    }

    /**
     * Called from BaseTemplate.onResume, so the binding flow sees every resume of the host
     * activity.
     */
    public static void onResume(Activity activity) {
        LogUtil.i(TAG, "onResume: Called!");
        BindingTemplate.getInstance().onResume(activity);
    }

    /**
     * Reports an int read state to the callback and reports 0 whenever no value can be had.
     */
    public static void redPoint(Activity activity, EsdkRedPointCallback esdkRedPointCallback) {
        LogUtil.i(TAG, "redPoint: Called!");
        EsdkLoginAuthEntity loginInfo = AccountTemplate.getInstance().getLoginInfo(activity);
        EsdkRoleEntity roleEntity = RoleTemplate.getInstance().getRoleInfo(activity);
        // Both the login record and the role record are needed. If either is null, the else branch
        // reports 0 without any platform request.
        if (loginInfo != null && roleEntity != null) {
            RedPointCallback callback =new RedPointCallback() {
                @Override
                public void onSuccess(int isRead) {
                    LogUtil.i(TAG, "redPoint->onResult: " + isRead);
                    esdkRedPointCallback.onResult(isRead);
                }

                @Override
                public void onError() {
                    LogUtil.i(TAG, "redPoint->onResult: 0");
                    // An error is reported as 0, the same value as the missing-login case, so the
                    // caller cannot tell failure from a real 0.
                    esdkRedPointCallback.onResult(0);
                }
            };
            // The user id, sign and timestamp come from the login record and the role id from the
            // role record. The result arrives later, through the callback built above.
            PlatformHelper.getRedPoint(activity, loginInfo.getUserId(), roleEntity.getRoleId(),
                    loginInfo.getSign(), loginInfo.getTimestamp(), callback);
        } else {
            LogUtil.i(TAG, "redPoint->onResult: 0");
            esdkRedPointCallback.onResult(0);
        }
    }
}
