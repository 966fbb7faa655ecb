/*
 * Serves two uses through two constructors: one fills only topicName, the other fills the
 * notification fields. Whatever a constructor does not set stays null, and waitTime stays 0.
 */
package com.talnora.sdk.entrance.entity;

/**
 * A push topic, or a local notification shown after waitTime seconds.
 */
public class EfunPushEntity {
    private String topicName;
    private String key;
    private String title;
    private String body;
    private long waitTime;

    /**
     * Topic form: key, title and body are null and waitTime is 0.
     */
    public EfunPushEntity(String topicName) {
        this.topicName = topicName;
    }

    public EfunPushEntity(String key, String title, String body, long waitTime) {
        this.key = key;
        this.title = title;
        this.body = body;
        this.waitTime = waitTime;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public long getWaitTime() {
        return waitTime;
    }
}
