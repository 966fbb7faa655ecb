/*
 * ICheck implementation whose check has an empty body, so the passed callback is never called with
 * any result.
 */
package com.dalvevo.template.customize.check.impl;

import android.app.Activity;

import com.dalvevo.template.customize.check.ICheck;
import com.dalvevo.template.customize.contract.EsdkCheckQuestionnaireCallback;

public class DefaultCheck implements ICheck {


    @Override
    public void checkQuestionnaireState(Activity activity, String questionnaireId, String userId, EsdkCheckQuestionnaireCallback callback) {

    }
}
