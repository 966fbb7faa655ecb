/*
 * Implements the check by handing the questionnaire lookup to CnCheckHelper and relaying its
 * boolean status or failure message to the caller's callback; a null callback quietly drops the
 * result.
 */
package com.dalvevo.template.customize.check.impl;

import android.app.Activity;

import com.dalvevo.common.feature.check.CheckCallback;
import com.dalvevo.common.feature.check.CnCheckHelper;
import com.dalvevo.template.customize.check.ICheck;
import com.dalvevo.template.customize.contract.EsdkCheckQuestionnaireCallback;
import com.dalvevo.util.LogUtil;

public class CnCheck implements ICheck {
    private static final String TAG = "CnCheck";

    @Override
    public void checkQuestionnaireState(Activity activity, String configId, String userId, EsdkCheckQuestionnaireCallback callback) {
        LogUtil.d(TAG, "checkQuestionnaireState");
        // CheckTemplate reaches this only after confirming a non-empty userId. This adapter only
        // forwards and adds no checks of its own.
        CnCheckHelper.checkQuestionnaireState(activity, configId, userId, new CheckCallback() {
            @Override
            public void onSuccess(boolean status) {
                if (callback != null) {
                    callback.onSuccess(status);
                }
            }

            @Override
            public void onFailed(String msg) {
                if (callback != null) {
                    callback.onFailed(msg);
                }
            }
        });
    }
}
