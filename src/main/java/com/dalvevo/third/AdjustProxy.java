package com.dalvevo.third;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.dalvevo.third.adjust.AdjustApi;
import com.dalvevo.third.adjust.AdjustManager;
import com.dalvevo.util.LogUtil;

/**
 * Static gateway to the Adjust SDK. Every public call goes through isAvailable, so the SDK check
 * runs on first use. The status is NULL until then, and OPEN or CLOSE for the rest of the process.
 */
public class AdjustProxy {

	private static final String TAG = AdjustProxy.class.getSimpleName();

	private static final String SDK_INVALID_MSG = "Adjust SDK is not available";

	/**
	 * Adjust 状态<br/>
	 * Adjust status
	 */
	private static Status mAdjustStatus = Status.NULL;

	/**
	 * Deeplink 打开事件监测<br/>
	 * Deeplink open event tracking
	 * @param activity 当前 app 内启动的 activity
	 *                 activity launched in the current app
	 */
	public static void appWillOpenUrl(Activity activity) {
		LogUtil.i(TAG, "appWillOpenUrl");
		if (isAvailable(activity)) {
			AdjustApi.appWillOpenUrl(activity);
		} else {
			LogUtil.w(TAG, "appWillOpenUrl: " + SDK_INVALID_MSG);
		}
	}

	/**
	 * 获取 Adjust ID
	 * @return Adjust ID
	 */
	public static String getAdjustId(Context context) {
		LogUtil.i(TAG, "getAdjustId: Called!");
		if (isAvailable(context)) {
			return AdjustApi.getAdjustId();
		} else {
			LogUtil.w(TAG, "getAdjustId: " + SDK_INVALID_MSG);
		}
		// An unavailable SDK yields an empty string, never null, from this branch.
		return "";
	}

	/**
	 * 初始化
	 * @param context 上下文
	 */
	public static void init(final Context context) {
		LogUtil.i(TAG, "init");
		boolean isAvailable = false;
		// NoClassDefFoundError is an Error, not an Exception, so it needs its own catch. It
		// surfaces when the classes behind AdjustManager cannot be loaded.
		try {
			LogUtil.d(TAG, "version: " + AdjustManager.getVersion());
			isAvailable = AdjustManager.isAvailable(context);
			if (isAvailable) {
				mAdjustStatus = Status.OPEN;
			} else {
				mAdjustStatus = Status.CLOSE;
			}
		} catch (NoClassDefFoundError e) {
			LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());
		} catch (Exception e) {
			LogUtil.e(TAG, "init: Exception", e);
		} finally {
			// Leaving NULL here would make isAvailable run init again on every call. Forcing CLOSE
			// also keeps the token callback below, which goes through isAvailable, from
			// re-entering init.
			if (Status.NULL.equals(mAdjustStatus)) {
				mAdjustStatus = Status.CLOSE;
			}
		}
		LogUtil.d(TAG, "mAdjustStatus: " + mAdjustStatus);
		// Uses the local flag, so a throw inside the try skips AdjustApi.init even though the
		// status is already settled.
		if (isAvailable) {
			AdjustApi.init(context);
		} else {
			LogUtil.w(TAG, "init: " + SDK_INVALID_MSG);
		}

		// The push token is requested whether or not Adjust is available. setPushToken checks
		// again and only logs when it is not.
		FirebaseProxy.getToken(context, new FirebaseContract.TokenCallback() {
			@Override
			public void onFail(String errorMsg) {
				LogUtil.w(TAG, "get push token fail: " + errorMsg);
			}

			@Override
			public void onSuccess(String token) {
				setPushToken(context, token);
			}
		});
	}

	/**
	 * Adjust 是否可用
	 * @return true：可用，false ：不可用
	 *         available，false ：unavailable
	 */
	public static boolean isAvailable(Context context) {
		LogUtil.i(TAG, "isAvailable: Called!");
		if (context == null) {
			LogUtil.w(TAG, "isAvailable: context is null");
			return false;
		}

		// The first call with a non-null context triggers init. A null context returns earlier and
		// leaves the status unchecked.
		if (Status.NULL.equals(mAdjustStatus)) {
			init(context);
		}

		if (Status.OPEN.equals(mAdjustStatus)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * onPause 接入方法，接入生命周期 onPause 方法<br/>
	 * onPause access method, access life cycle onPause method
	 * @param context 上下文
	 */
	public static void onPause(Context context) {
	}

	/**
	 * onResume 接入方法，接入生命周期 onResume 方法<br/>
	 * onResume access method, access life cycle onResume method
	 * @param context 上下文
	 */
	public static void onResume(Context context) {
	}

	/**
	 * Set push token
	 *
	 * @param context 上下文 context
	 * @param pushToken pushToken
	 */
	public static void setPushToken(Context context, String pushToken) {
		LogUtil.i(TAG, "setPushToken");
		if (isAvailable(context)) {
			AdjustApi.setPushToken(context, pushToken);
		} else {
			LogUtil.w(TAG, "setPushToken: " + SDK_INVALID_MSG);
		}
	}

	/**
	 * 事件监测
	 * @param context    上下文 context
	 * @param eventToken 事件 token eventToken
	 */
	public static void trackEvent(Context context, String eventToken) {
		LogUtil.i(TAG, "trackEvent: Called!");
		trackEvent(context, eventToken, null);
	}

	/**
	 * provide different values for each session of an event, Dynamic callback parameters
	 * <p/>
	 * 事件监测
	 * @param context    上下文 context
	 * @param eventToken 事件 token eventToken
	 * @param bundle    动态回调参数
	 *                   Dynamic callback parameters
	 */
	public static void trackEvent(Context context, String eventToken, Bundle bundle) {
		LogUtil.i(TAG, "trackEvent");
		LogUtil.d(TAG, "trackEvent eventToken : " + eventToken);
		if (isAvailable(context)) {
			AdjustApi.trackEvent(eventToken, bundle);
		} else {
			LogUtil.w(TAG, "trackEvent: " + SDK_INVALID_MSG);
		}
	}


	/**
	 * Revenue information:Amount, Currency<br/>
	 * Revenue 事件监测<br/>
	 * 事件监测（付费行为）
	 * @param context    上下文 context
	 * @param eventToken 事件 token eventToken
	 * @param amount    收益金额 amount
	 * @param currency   收益货币种类 currency
	 */
	public static void trackRevenueEvent(Context context, String eventToken, String amount, String currency) {
		LogUtil.i(TAG, "trackRevenueEvent");
		LogUtil.d(TAG, "trackRevenueEvent eventToken : " + eventToken);
		if (isAvailable(context)) {
			try {
				// The amount is parsed here, so "12.50" becomes 12.5. A null or non-numeric amount
				// throws; the exception is logged and the event is dropped.
				AdjustApi.trackRevenueEvent(eventToken, Double.parseDouble(amount), currency);
			} catch (Exception e) {
				LogUtil.e(TAG, e.getMessage(), e);
			}

		} else {
			LogUtil.w(TAG, "trackRevenueEvent: " + SDK_INVALID_MSG);
		}
	}

}
