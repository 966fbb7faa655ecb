package com.dalvevo.third;

import android.content.Context;
import android.os.Bundle;

import com.dalvevo.third.appsflyer.AppsflyerApi;
import com.dalvevo.third.appsflyer.AppsflyerManager;
import com.dalvevo.util.LogUtil;

/**
 * Static gateway to the Appsflyer SDK. The status goes from NULL to OPEN or CLOSE on the first
 * check and then stays there.
 */
public class AppsflyerProxy {

	private static final String TAG = AppsflyerProxy.class.getSimpleName();

	private static final String SDK_INVALID_MSG = "Appsflyer SDK is not available";

	/**
	 * Appsflyer 状态<br/>
	 * Appsflyer status
	 */
	private static Status mAppsflyerStatus = Status.NULL;

	/**
	 * 获取 Appsflyer id
	 * @param context 上下文<br/>
	 *                context
	 * @return Appsflyer id
	 */
	public static String getAppsflyerId(Context context) {
		LogUtil.i(TAG, "getAppsflyerId: Called!");
		if (isAvailable(context)) {
			return AppsflyerApi.getAppsflyerId(context);
		} else {
			LogUtil.w(TAG, "getAppsflyerId: " + SDK_INVALID_MSG);
		}
		// Returns an empty string, not null, when the SDK is unavailable.
		return "";
	}

	/**
	 * 初始化<br/>
	 * Initialization
	 * @param context 上下文<br/>
	 *                context
	 */
	public static void init(final Context context) {
		LogUtil.i(TAG, "init");
		boolean isAvailable = false;
		// NoClassDefFoundError is caught separately because it is an Error. It is raised when the
		// classes behind AppsflyerManager cannot be loaded.
		try {
			LogUtil.d(TAG, "version: " + AppsflyerManager.getVersion());
			isAvailable = AppsflyerManager.isAvailable(context);
			if (isAvailable) {
				mAppsflyerStatus = Status.OPEN;
			} else {
				mAppsflyerStatus = Status.CLOSE;
			}
		} catch (NoClassDefFoundError e) {
			LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());
		} catch (Exception e) {
			LogUtil.e(TAG, "init: Exception", e);
		} finally {
			// Settling on CLOSE keeps isAvailable from calling init again, which would otherwise
			// happen on every call.
			if (Status.NULL.equals(mAppsflyerStatus)) {
				mAppsflyerStatus = Status.CLOSE;
			}
		}
		LogUtil.d(TAG, "mAdjustStatus: " + mAppsflyerStatus);
		// Uses the local flag, so a throw in the try skips both AppsflyerApi.init and the token
		// request. Unlike the Adjust proxy, the push token is only requested when the SDK is
		// available.
		if (isAvailable) {
			AppsflyerApi.init(context);
			FirebaseProxy.getToken(context, new FirebaseContract.TokenCallback() {
				@Override
				public void onFail(String errorMsg) {
					LogUtil.w(TAG, "get push token fail: " + errorMsg);
				}

				@Override
				public void onSuccess(String token) {
					// This goes through isAvailable again. The status is already settled by then,
					// so init is not re-entered.
					setPushToken(context, token);
				}
			});
		} else {
			LogUtil.w(TAG, "init: " + SDK_INVALID_MSG);
		}
	}

	/**
	 * Appsflyer 是否可用<br/>
	 * Appsflyer availability
	 * @param context 上下文<br/>
	 *                context
	 * @return true：可用，false ：不可用<br/>
	 *                 available，false ：unavailable
	 */
	public static boolean isAvailable(Context context){
		LogUtil.i(TAG, "isAvailable: Called!");
		if (context == null) {
			LogUtil.w(TAG, "isAvailable: context is null");
			return false;
		}
		if(Status.NULL.equals(mAppsflyerStatus)){
			init(context);
		}
		if(Status.OPEN.equals(mAppsflyerStatus)){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Set push token
	 * @param context 上下文 context
	 * @param pushToken pushToken
	 */
	public static void setPushToken(Context context, String pushToken) {
		LogUtil.i(TAG, "setPushToken");
		if (isAvailable(context)) {
			AppsflyerApi.setPushToken(context, pushToken);
		} else {
			LogUtil.w(TAG, "setPushToken: " + SDK_INVALID_MSG);
		}
	}

	/**
	 * 事件监测<br/>
	 * Event detection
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
	 * @param eventToken 事件 token
	 * @param bundle    支持传递不同的值
	 *                  bundle
	 */
	public static void trackEvent(Context context, String eventToken, Bundle bundle) {
		LogUtil.i(TAG, "trackEvent");
		LogUtil.d(TAG, "trackEvent eventToken : " + eventToken);
		if (isAvailable(context)) {
			AppsflyerApi.trackEvent(context, eventToken, bundle);
		} else {
			LogUtil.w(TAG, "trackEvent: " + SDK_INVALID_MSG);
		}
	}

	/**
	 * Revenue information:Amount, Currency<br/>
	 * Revenue 事件监测<br/>
	 * 事件监测（付费行为，需传递收益金额及币种种类）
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
				// The amount is parsed here, so "4.99" is sent as 4.99. A null or non-numeric
				// amount throws; the exception is logged and the event is not sent.
				AppsflyerApi.trackRevenueEvent(context, eventToken, Double.parseDouble(amount), currency);
			} catch (Exception e) {
				LogUtil.e(TAG, e.getMessage(), e);
			}

		} else {
			LogUtil.w(TAG, "trackRevenueEvent: " + SDK_INVALID_MSG);
		}
	}

}
