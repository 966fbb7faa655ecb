/*
 * Holds what a login request needs: the callback to report to, whether the login is automatic, and
 * of what type. The auto-login flag starts false.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.service.callback.OnLoginCallback;

/**
 * 登录实体类
 */
public final class EfunLoginEntity extends EfunEntity {
	private static final long serialVersionUID = 1L;
	private boolean isAutoLogin = false;
	private String autoLoginType;
	private OnLoginCallback eLoginCallback;

	public EfunLoginEntity(OnLoginCallback eLoginCallback){
		// The parent gets null, so only the callback is set at creation; the auto-login type stays
		// null until set.
		super(null);
		this.eLoginCallback = eLoginCallback;
	}
	public boolean getAutoLogin() {
		return isAutoLogin;
	}
	public void setAutoLogin(boolean isAutoLogin){
		this.isAutoLogin = isAutoLogin;
	}


	public String getAutoLoginType() {
		return autoLoginType;
	}

	public void setAutoLoginType(String autoLoginType) {
		this.autoLoginType = autoLoginType;
	}

	public OnLoginCallback geteLoginCallback() {
		return eLoginCallback;
	}
	public void seteLoginCallback(OnLoginCallback eLoginCallback) {
		this.eLoginCallback = eLoginCallback;
	}
	
}
