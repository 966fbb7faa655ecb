/*
 * Mutable holder for a Google account's id, name, email and photo, set and read through plain
 * accessors; unset fields read as null.
 */
package com.dalvevo.third.bean;

public class GoogleUser {
    private String id;
    private String name;
    private String email;
    /**
     * Kept as a String; nothing here fetches or checks it.
     */
    private String photo;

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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
