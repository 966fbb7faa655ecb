/*
 * Serializable holder for an attribution game code, a collection URL, a questionnaire URL and a
 * nested join-group block with a QR image path, tip text and group URL. It has getters and setters
 * only; nothing is validated or defaulted, so every field stays null until set.
 */
package com.dalvevo.common.manage.bean;

import java.io.Serializable;

public class Accessibility implements Serializable {


    /**
     * attributionGameCode : LED_logincode
     */

    private String attributionGameCode;
    private String collectionUrl;
    private JoinGroupBean joinGroup;
    private String questionnaireUrl;

    public String getAttributionGameCode() {
        return attributionGameCode;
    }

    public void setAttributionGameCode(String attributionGameCode) {
        this.attributionGameCode = attributionGameCode;
    }

    public String getCollectionUrl() {
        return collectionUrl;
    }

    public void setCollectionUrl(String collectionUrl) {
        this.collectionUrl = collectionUrl;
    }

    public JoinGroupBean getJoinGroup() {
        return joinGroup;
    }

    public void setJoinGroup(JoinGroupBean joinGroup) {
        this.joinGroup = joinGroup;
    }

    public String getQuestionnaireUrl() {
        return questionnaireUrl;
    }

    public void setQuestionnaireUrl(String questionnaireUrl) {
        this.questionnaireUrl = questionnaireUrl;
    }


    /**
     * This class must also be Serializable, because serializing the outer object with a non-null
     * joinGroup would otherwise throw NotSerializableException. Its fields have package access, so
     * classes in this package can read them without the getters.
     */
    public static class JoinGroupBean implements Serializable {
        /**
         * groupQrUrl : group_demo/test_1550052689133/new.png
         * groupTips : {text1}<br>{addGroupTips}
         */

        String groupQrUrl;
        String groupTips;
        String groupUrl;

        public String getGroupQrUrl() {
            return groupQrUrl;
        }

        public void setGroupQrUrl(String groupQrUrl) {
            this.groupQrUrl = groupQrUrl;
        }

        public String getGroupTips() {
            return groupTips;
        }

        public void setGroupTips(String groupTips) {
            this.groupTips = groupTips;
        }

        public String getGroupUrl() {
            return groupUrl;
        }

        public void setGroupUrl(String groupUrl) {
            this.groupUrl = groupUrl;
        }
    }
}
