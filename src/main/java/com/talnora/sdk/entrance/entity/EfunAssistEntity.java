/*
 * Describes one assist request: its kind, an optional topic id and a callback. Static factories
 * build each kind with the fields it uses, so callers need not know which fields go with which
 * kind. The two questionnaire factories are the only ones that set topicId.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunAssistCallback;

public class EfunAssistEntity {
    /**
     * Kinds of assist request; each has a matching static factory below.
     */
    public enum EfunAssistType {
        COLLECTION,
        QUESTIONNAIRE,
        CHECK_QUESTIONNAIRE_STATE,
        JOIN_QQ_GROUP
    }

    private EfunAssistType assistType;
    private String topicId;
    private EfunAssistCallback mAssistCallback;

    /**
     * Leaves topicId null; when a kind needs one, it is set afterwards, as the questionnaire
     * factories do.
     */
    public EfunAssistEntity(EfunAssistType assistType, EfunAssistCallback callback) {
        this.assistType = assistType;
        mAssistCallback = callback;
    }

    /**
     * 检测是否有问卷数据在后台
     */
    public static EfunAssistEntity getCheckQuestionnaireStateEntity(String topicId, EfunAssistCallback callback) {
        EfunAssistEntity assistEntity = new EfunAssistEntity(EfunAssistType.CHECK_QUESTIONNAIRE_STATE, callback);
        assistEntity.setTopicId(topicId);
        return assistEntity;
    }

    /**
     * 加入QQ群
     */
    public static EfunAssistEntity getJoinQqGroupEntity() {
        // Built with a null callback, so getAssistCallback returns null for this kind unless
        // setAssistCallback is called later.
        return new EfunAssistEntity(EfunAssistType.JOIN_QQ_GROUP, null);
    }

    /**
     * 显示bug收集页面
     */
    public static EfunAssistEntity getShowBugCollectionEntity(EfunAssistCallback callback) {
        return new EfunAssistEntity(EfunAssistType.COLLECTION, callback);
    }

    /**
     * 显示问卷界面
     */
    public static EfunAssistEntity getShowQuestionnaireEntity(String topicId, EfunAssistCallback callback) {
        EfunAssistEntity assistEntity = new EfunAssistEntity(EfunAssistType.QUESTIONNAIRE, callback);
        assistEntity.setTopicId(topicId);
        return assistEntity;
    }

    public EfunAssistCallback getAssistCallback() {
        return mAssistCallback;
    }

    public EfunAssistType getAssistType() {
        return assistType;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setAssistCallback(EfunAssistCallback assistCallback) {
        mAssistCallback = assistCallback;
    }

    public void setAssistType(EfunAssistType assistType) {
        this.assistType = assistType;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
