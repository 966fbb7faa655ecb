package com.talnora.sdk.callback;

import com.talnora.core.callback.EfunCallBack;

/**
 * 活动购买回调
 * 
 */
public interface EfunActivityPurCallback extends EfunCallBack {

	/**
	 * 结束时回调
	 */
	void onFinish();

}
