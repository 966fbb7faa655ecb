/*
 * Declares the events an advertising plugin reports, each tagged with the ad channel string; the
 * failure callbacks also carry a debug info string for the cause.
 */
package com.zenvovo.platform.android.plugin.callback;

/**
 * 广告回调接口
 */
public interface IZenvovoAdvertisingCallBack {
	/*
	视频广告加载完成，可以开始显示广告
	 */
	void onVideoADLoaded(String adsChannel);

	/*
	CPAD广告是否可以领取
	 */
	void onCPADLoaded(String adsChannel);

	/*
	发放奖励
	 */
	void onADAwardSuccess(String adsChannel);

	void onADAwardFailed(String adsChannel,String debugInfo);

	void onADClose(String adsChannel);

	void onADClick(String adsChannel);

	void onADComplete(String adsChannel);

	/*
	展示广告，成功会有时机回调：具体事件由各自广告来约定
	 */
	void onShowSuccess(String adsChannel);

	/*
	展示广告，失败会有时机回调：具体事件由各自广告来约定
	 */
	void onShowFailed(String adsChannel, String debugInfo);

	/*
	预加载事件
	 */
	void onPreloadSuccess(String adsChannel);
	void onPreloadFailed(String adsChannel,String debugInfo);
}
