/*
 * Mutable holder for a received push message: sender, title, body, image URL, channel id, a
 * key-value data map and the sent time. Every field is filled only through setters. Strings and
 * the map stay null and sentTime stays 0 until set.
 */
package com.dalvevo.third.bean;

import java.util.Map;

public class FirebaseMessage {
    private String from;
    private String body;
    private String title;
    private String imageUrl;
    private String channelId;
    /**
     * setData keeps the caller's map reference and getData returns that same reference, so changes
     * made on either side are visible through this object.
     */
    private Map<String, String> data;
    /**
     * A plain long that this class neither fills nor converts; it stays 0 when never set.
     */
    private long sentTime;

    public String getBody() {
        return body;
    }

    public String getChannelId() {
        return channelId;
    }

    public Map<String, String> getData() {
        return data;
    }

    public String getFrom() {
        return from;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getSentTime() {
        return sentTime;
    }

    public String getTitle() {
        return title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
