/*
 * Receives a questionnaire check's outcome, either a completion flag or a failure message.
 */
package com.dalvevo.template.customize.contract;

public interface EsdkCheckQuestionnaireCallback {

    /**
     * 检测问卷调查结束请求成功
     */
    void onSuccess(boolean isComplete);

    /**
     * 检测问卷调查结束请求失败
     */
    void onFailed(String msg);
}
