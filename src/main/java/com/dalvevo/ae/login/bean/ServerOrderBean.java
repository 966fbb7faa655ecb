/*
 * Mutable holder for login-order settings: a user-switch flag, an integer auto-login popup value
 * and a list of login-type entries. Fields default to false, zero and null. The list setter keeps
 * the given reference, so later changes to that list show through the getter.
 */
package com.dalvevo.ae.login.bean;

import com.dalvevo.gl.login.bean.LoginOrderBean;

import java.util.ArrayList;

public class ServerOrderBean {

    private boolean               userSwitchEnable;
    private int                   autoLoginPopup;
    private ArrayList<LoginOrderBean> logintype;

    public boolean isUserSwitchEnable() {
        return userSwitchEnable;
    }

    public void setUserSwitchEnable(boolean userSwitchEnable) {
        this.userSwitchEnable = userSwitchEnable;
    }

    public int getAutoLoginPopup() {
        return autoLoginPopup;
    }

    public void setAutoLoginPopup(int autoLoginPopup) {
        this.autoLoginPopup = autoLoginPopup;
    }

    public ArrayList<LoginOrderBean> getLogintype() {
        return logintype;
    }

    public void setLogintype(ArrayList<LoginOrderBean> logintype) {
        this.logintype = logintype;
    }
}
