package com.talnora.sdk.callback;

import com.talnora.sdk.entrance.entity.EfunBindResultEntity;

/**
 * （新）绑定账户结果回调
 * 
 *
 */
public interface EfunBindResultCallback {
	/**
	 * 绑定成功
	 */
	public static final int SUCCESS = 1;
	/**
	 * 绑定失败
	 */
	public static final int FAILED = 2;
	/**
	 * 无操作关闭
	 */
	public static final int CANCEL = 3;
	/**
	 * 关闭
	 */
	public static final int VIEW_CLOSED = 4;
	/**
	 * 注销
	 */
	public static final int LOGOUT = 5;

	/**
	 * 绑定回调
	 * 
	 * @param entity
	 *            {@link EfunBindResultEntity}
	 */
	void onBindResult(EfunBindResultEntity entity);

}
