/*
 * Holds the forum activity listener, which is generic in the type of activity info passed when a
 * status changes.
 */
package com.zenvovo.platform.android.plugin.callback;

/**
 * 论坛中活动回调接口
 */
public class IZenvovoForumCallBack {

	/**
	 * 活动状态改变回调
	 *
	 * @param <RESULT> 变化的活动信息类型
	 */
	public interface OnActivityStatusChangedListener<RESULT> {

		public void onActivityChanged(RESULT activityInfo);
	}
}
