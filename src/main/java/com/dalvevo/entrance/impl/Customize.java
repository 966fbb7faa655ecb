/*
 * Gives access to custom features: the red point indicator, account binding, verification codes
 * and questionnaire state. Each method logs and passes its arguments to static CustomizeTemplate
 * methods on the calling thread, with no posting to the UI thread. The guards differ from method
 * to method. redPoint rejects a null activity or callback, checkQuestionnaireState rejects a null
 * activity or an empty topic id, and the binding and verify-code methods check nothing. The
 * binding and verify-code methods also call ETest first and report to EApm.Api last.
 */
package com.dalvevo.entrance.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.dalvevo.template.customize.CustomizeTemplate;
import com.dalvevo.template.customize.contract.EsdkBindingCallback;
import com.dalvevo.template.customize.contract.EsdkBindingContract;
import com.dalvevo.template.customize.contract.EsdkCheckQuestionnaireCallback;
import com.dalvevo.template.customize.contract.EsdkRedPointCallback;
import com.dalvevo.template.test.EApm;
import com.dalvevo.template.test.ETest;
import com.dalvevo.util.LogUtil;

public class Customize {

    private static final String TAG = Customize.class.getSimpleName();

    /**
     * 是否显示小红点
     */
    public void redPoint(Activity activity, EsdkRedPointCallback callback) {
        LogUtil.i(TAG, "redPoint: Called!");

        // ETest runs before the null checks, so it also sees calls that are then rejected.
        ETest.redPoint(activity, callback);

        if (activity == null) {
            LogUtil.e(TAG, "redPoint: activity is null");
            return;
        }

        if (callback == null) {
            LogUtil.e(TAG, "redPoint: callback is null");
            return;
        }

        CustomizeTemplate.redPoint(activity, callback);
    }

    /**
     * 检查绑定状态
     *
     * @param activity
     */
    public void checkBinding(Activity activity, EsdkBindingCallback.CheckCallback callback) {
        LogUtil.i(TAG, "checkBinding: Called!");

        ETest.checkBinding(activity, callback);

        // There are no null checks here, so the activity and callback reach the template exactly
        // as given.
        CustomizeTemplate.checkBinding(activity, callback);

        EApm.Api.checkBinding(activity);
    }

    /**
     * 通过esdk平台来进行绑定操作
     *
     * @param activity
     * @param bindingContract 需要绑定的类型
     * @param callback        绑定的结果回调
     */
    public void binding(Activity activity, EsdkBindingContract bindingContract, EsdkBindingCallback callback) {
        LogUtil.i(TAG, "binding: Called!");

        ETest.binding(activity, bindingContract, callback);

        // Passing empty strings for the cp user id and extra makes this the same template call as
        // bindingByCp, but with no caller-supplied player data.
        CustomizeTemplate.binding(activity, bindingContract, "", "", callback);

        // The contract must be non-null, because name() is called on it to label the APM report,
        // after the template call has already run.
        EApm.Api.binding(activity, bindingContract.name());
    }

    /**
     * 通过cp手动传入玩家信息来进行绑定操作
     *
     * @param activity
     * @param bindingContract 需要绑定的类型
     * @param callback        绑定的结果回调
     */
    public void bindingByCp(Activity activity, EsdkBindingContract bindingContract, String cpUserId, String cpExtra, EsdkBindingCallback callback) {
        LogUtil.i(TAG, "bindingByCp: Called!");

        ETest.bindingCp(activity, bindingContract, cpUserId, cpExtra, callback);

        CustomizeTemplate.binding(activity, bindingContract, cpUserId, cpExtra, callback);

        EApm.Api.binding(activity, bindingContract.name());
    }

    /**
     * 获取验证码
     *
     * @param activity
     * @param verifyCode 验证码的类型
     * @param mobile
     * @param callback   获取验证码的回调
     */
    public void getVerifyCode(Activity activity, EsdkBindingContract.VerifyCode verifyCode, String mobile, EsdkBindingCallback.VerifyCodeCallback callback) {
        LogUtil.i(TAG, "getVerifyCode: Called!");

        ETest.getVerifyCode(activity, verifyCode, mobile, callback);

        CustomizeTemplate.getVerifyCode(activity, verifyCode, mobile, callback);

        EApm.Api.getVerifyCode(activity);
    }

    /**
     * 查询用户是否已经完成了该调查问卷
     *
     * @param activity 当前上下文
     * @param topicId  问卷id
     * @param callback 回调
     */
    public void checkQuestionnaireState(final Activity activity, String topicId, EsdkCheckQuestionnaireCallback callback) {
        LogUtil.i(TAG, "checkQuestionnaireState: Called!");
        if (activity == null) {
            LogUtil.e(TAG, "checkQuestionnaireState: activity is null");
            return;
        }
        // TextUtils.isEmpty is true for both null and "", so either value of topicId is rejected.
        if (TextUtils.isEmpty(topicId)) {
            LogUtil.e(TAG, "checkQuestionnaireState: topicId is null");
            return;
        }
        // This path makes no ETest or APM call, and the callback is passed on without a null
        // check.
        CustomizeTemplate.checkQuestionnaireState(activity, topicId, callback);
    }

}
