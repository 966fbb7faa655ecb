/*
 * Mutable holder for a Facebook account's details, filled through setters and read through
 * getters; nothing is checked or derived, so any unset field reads as null.
 */
package com.dalvevo.third.bean;

public class FacebookUser {
    private String id;
    private String name;
    private String firstName;
    /**
     * Held as a plain String; the class neither loads nor checks it.
     */
    private String picture;
    private String businessToken;
    /**
     * Kept as one String rather than a list, so any splitting into separate ids is left to the
     * reader.
     */
    private String businessIds;
    private String token;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getBusinessToken() {
        return businessToken;
    }

    public void setBusinessToken(String businessToken) {
        this.businessToken = businessToken;
    }

    public String getBusinessIds() {
        return businessIds;
    }

    public void setBusinessIds(String businessIds) {
        this.businessIds = businessIds;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
