/*
 * Mutable holder pairing a username with whether it is already bound; the no-argument constructor
 * leaves the name null and the flag false.
 */
package com.dalvevo.ae.login.bean;

public class MacBindInfo {

    private boolean mHasBound;
    private String  mUsername;

    public MacBindInfo(String username, boolean hasBound) {
        this.mUsername = username;
        this.mHasBound = hasBound;
    }

    public MacBindInfo() {
    }

    public String getUserName() {
        return mUsername;
    }

    public void setUserName(String userName) {
        this.mUsername = userName;
    }

    public boolean isHasBound() {
        return mHasBound;
    }

    public void setHasBound(boolean hasBound) {
        this.mHasBound = hasBound;
    }
}
