/*
 * Contract for checking a questionnaire's state for a user and reporting the result through a
 * callback.
 */
package com.dalvevo.template.customize.check;

import android.app.Activity;

import com.dalvevo.template.customize.contract.EsdkCheckQuestionnaireCallback;

public interface ICheck {

    void checkQuestionnaireState(Activity activity, String questionnaireId, String userId, EsdkCheckQuestionnaireCallback callback);
}
