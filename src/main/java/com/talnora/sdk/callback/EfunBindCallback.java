package com.talnora.sdk.callback;

/**
 * SDK绑定callback
 * 
 */
public interface EfunBindCallback {
	/** 错误 **/
	public static final int ERROR = 0;
	/** 已绑定 **/
	public static final int BOUND = 1;
	/** 未绑定 **/
	public static final int UNBOUND = 2;
	/** 取消绑定操作，关闭页面 **/
	public static final int VIEW_CLOSED = 3;
	/** 绑定成功 **/
	public static final int SUCCESS = 4;
	/** 绑定失败 **/
	public static final int FAILED = 5;
	/**注销帐户**/
	public static final int LOGOUT = 6;

	/**
	 * SDK绑定callback
	 * 
	 * @param status
	 *            绑定状态
	 * @param msg
	 *            异常信息或帐号
	 */
	void onBindResult(int status, String msg);
}
