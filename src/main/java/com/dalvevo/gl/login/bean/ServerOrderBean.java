/*
 * Holds the login configuration: the list of login options, an integer auto-login popup setting
 * and a user-switch flag.
 */
package com.dalvevo.gl.login.bean;

import java.util.ArrayList;

public class ServerOrderBean {
    private int autoLoginPopup;
    /**
     * Elements compare by their order field, so Collections.sort on this list yields ascending
     * display order; nothing here sorts it.
     */
    private ArrayList<LoginOrderBean> logintype;
    private boolean userSwitchEnable;

    public int getAutoLoginPopup() {
        return autoLoginPopup;
    }

    public ArrayList<LoginOrderBean> getLogintype() {
        return logintype;
    }

    public boolean isUserSwitchEnable() {
        return userSwitchEnable;
    }

    public void setAutoLoginPopup(int autoLoginPopup) {
        this.autoLoginPopup = autoLoginPopup;
    }

    public void setLogintype(ArrayList<LoginOrderBean> logintype) {
        this.logintype = logintype;
    }

    public void setUserSwitchEnable(boolean userSwitchEnable) {
        this.userSwitchEnable = userSwitchEnable;
    }
}
