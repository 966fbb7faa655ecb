/*
 * Holds login-related callbacks and flags in one lazily created instance so separate parts of the
 * SDK can share them. Setters register listeners and state, and getters hand them out;
 * DataManager.finalCallback reads the login listener from here to report a successful login. Every
 * field stays at its default (0, false, null) until a setter runs, so readers must allow for null
 * callbacks.
 */
package com.dalvevo.gl.login.manager;

import com.dalvevo.common.login.contract.BindCallback;
import com.dalvevo.common.login.contract.LoginListener;
import com.dalvevo.common.login.contract.LogoutListener;
import com.dalvevo.common.login.contract.MacBindAccountCallback;
import com.dalvevo.gl.login.bean.MacBindInfo;

/**
 * 处理登录注册回调和Mac绑定等相关回调
 */
public class SharedManager {

    // user agreement
    private int userAgreement;
    private boolean isCs;
    private boolean isInMultiWindowMode;  // 是否多窗口模式
    private LoginListener loginListener;
    private LogoutListener logoutListener;
    private MacBindAccountCallback macBindAccountCallback; // macBind的账号绑定回调
    private MacBindInfo macBindInfo;                       // macBind绑定信息
    /**
     * Created on the first getInstance call and reused afterwards; all shared state lives on this
     * one object.
     */
    private static SharedManager sharedManager;
    private BindCallback mBindCallback;    // 绑定的回调

    private SharedManager() {
    }

    /**
     * 获取单例
     */
    public static SharedManager getInstance() {
        // Lazy creation with no locking; once created, each later call returns the same object.
        if (sharedManager == null) {
            sharedManager = new SharedManager();
        }
        return sharedManager;
    }

    public LoginListener getLoginListener() {
        return loginListener;
    }

    public LogoutListener getLogoutListener() {
        return logoutListener;
    }

    public MacBindAccountCallback getMacBindAccountCallback() {
        return macBindAccountCallback;
    }

    public MacBindInfo getMacBindInfo() {
        return macBindInfo;
    }

    public int getUserAgreement() {
        return userAgreement;
    }

    public BindCallback getmBindCallback() {
        return mBindCallback;
    }

    public boolean isCs() {
        return isCs;
    }

    public boolean isInMultiWindowMode() {
        return isInMultiWindowMode;
    }

    public void setCs(boolean cs) {
        isCs = cs;
    }

    public void setInMultiWindowMode(boolean inMultiWindowMode) {
        isInMultiWindowMode = inMultiWindowMode;
    }

    /**
     * Replaces any earlier listener; setting null makes finalCallback log an error instead of
     * delivering the login result.
     */
    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void setLogoutListener(LogoutListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    public void setMacBindAccountCallback(MacBindAccountCallback macBindAccountCallback) {
        this.macBindAccountCallback = macBindAccountCallback;
    }

    public void setMacBindInfo(MacBindInfo macBindInfo) {
        this.macBindInfo = macBindInfo;
    }

    public void setUserAgreement(int userAgreement) {
        this.userAgreement = userAgreement;
    }

    public void setmBindCallback(BindCallback mBindCallback) {
        this.mBindCallback = mBindCallback;
    }
}
