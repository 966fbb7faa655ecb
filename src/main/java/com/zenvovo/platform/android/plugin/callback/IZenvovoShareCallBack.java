/*
 * Reports how a share ended: failure with a debug string, success with a ParamsContainer of
 * output, or cancellation.
 */
package com.zenvovo.platform.android.plugin.callback;

import com.zenvovo.platform.android.game.proxy.data.ParamsContainer;

/**
 * 分享回调接口
 */
public interface IZenvovoShareCallBack {

	void onFailed(String debug);

	void onSuccess(ParamsContainer output);

	void onCancel();
}
