/*
 * Mutable holder for a username and a bound flag; the no-argument constructor leaves them null and
 * false.
 */
package com.dalvevo.gl.login.bean;

public class MacBindInfo {
    private boolean mHasBound;
    private String mUsername;

    public MacBindInfo() {
    }

    /**
     * Takes the username first and then the bound flag.
     */
    public MacBindInfo(String username, boolean hasBound) {
        this.mHasBound = hasBound;
        this.mUsername = username;
    }

    public String getUserName() {
        return mUsername;
    }

    public boolean isHasBound() {
        return mHasBound;
    }

    public void setHasBound(boolean hasBound) {
        this.mHasBound = hasBound;
    }

    public void setUserName(String username) {
        this.mUsername = username;
    }

}
