package com.zenvovo.platform.android.game.proxy;

/**
 * Generic result callback shared by proxy features; onOther passes through results with ids the
 * proxy itself does not handle.
 */
public interface IZenvovoCallBack<RESULT> {
	
	/**
	* 成功回调
	* @param result
	*/
	public void onSuccess(RESULT result);
	
	/**
	 * 未知回调,转交给游戏处理特殊id处理逻辑
	 * @param result
	 */
	public void onOther(RESULT result);
	
	/**
	 * 错误回调
	 * @param result
	 */
	public void onError(RESULT result);

}
