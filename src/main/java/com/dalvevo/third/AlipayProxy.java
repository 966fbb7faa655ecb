package com.dalvevo.third;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.dalvevo.third.alipay.AlipayApi;
import com.dalvevo.third.alipay.AlipayCallback;
import com.dalvevo.third.alipay.AlipayManager;
import com.dalvevo.third.alipay.AlipayResultBean;
import com.dalvevo.third.bean.AlipayResult;
import com.dalvevo.util.LogUtil;

/**
 * Static gateway to the Alipay SDK. The status is checked once and then kept for the life of the
 * process.
 */
public class AlipayProxy {

	private static final String TAG = AlipayProxy.class.getSimpleName();

	private static final String SDK_INVALID_MSG = "Alipay SDK is not available";

	/**
	 * 支付宝状态<br/>
	 * Alipay status
	 */
	private static Status mAlipayStatus = Status.NULL;

	/**
	 * 初始化<br/>
	 * Initialization
	 */
	public static void init(Context context) {
		LogUtil.i(TAG, "init");
		// A null context returns before the status is set, so a later call with a valid context
		// still runs the check.
		if (context == null) {
			LogUtil.w(TAG, "init: context is null");
			return;
		}
		boolean isAvailable = false;
		// NoClassDefFoundError is caught separately because it is an Error. It is raised when the
		// classes behind AlipayManager cannot be loaded.
		try {
			LogUtil.d(TAG, "version: " + AlipayManager.getVersion());
			LogUtil.d(TAG, "sdk version: " + AlipayManager.getSdkVersion());
			isAvailable = AlipayManager.isAvailable(context);
			if (isAvailable) {
				mAlipayStatus = Status.OPEN;
			} else {
				mAlipayStatus = Status.CLOSE;
			}
		} catch (NoClassDefFoundError e) {
			LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());
		} catch (Exception e) {
			LogUtil.e(TAG, "init: Exception", e);
		} finally {
			// Failures settle on CLOSE, so isAvailable does not call init again.
			if (Status.NULL.equals(mAlipayStatus)) {
				mAlipayStatus = Status.CLOSE;
			}
		}
		LogUtil.d(TAG, "mWechatStatus: " + mAlipayStatus);
		if (isAvailable) {
			AlipayApi.init(context);
		} else {
			LogUtil.w(TAG, "init: " + SDK_INVALID_MSG);
		}
	}

	/**
	 * 支付宝是否可用<br/>
	 * Alipay availability
	 * @param context 上下文<br/>
	 *                context
	 * @return true：可用，false ：不可用<br/>
	 *                 available，false ：unavailable
	 */
	public static boolean isAvailable(Context context){
		if (context == null) {
			LogUtil.w(TAG, "isAvailable: context is null");
			return false;
		}
		if (Status.NULL.equals(mAlipayStatus)) {
			init(context);
		}
		return Status.OPEN.equals(mAlipayStatus);
	}

	/**
	 * 调起支付宝支付<br/>
	 * Alipay
	 * @param activity 当前 activity<br/>
	 *                 current activity
	 * @param orderInfo 订单信息<br/>
	 *                 order information
	 * @param payCallback 支付回调<br/>
	 *                    payment callback
	 */
	public static void pay(final Activity activity, String orderInfo, final AlipayContract.PayCallback payCallback) {
		LogUtil.i(TAG, "pay");
		// When the SDK is unavailable, the caller's onFail receives SDK_INVALID_MSG as the
		// message.
		if (!isAvailable(activity)) {
			LogUtil.w(TAG, "pay: " + SDK_INVALID_MSG);
			if (payCallback != null) {
				payCallback.onFail(SDK_INVALID_MSG);
			}
			return;
		}
		AlipayApi.pay(activity, orderInfo, new AlipayCallback.PayCallback() {
			@Override
			public void onSuccess(AlipayResultBean alipayResultBean) {
				if (payCallback != null) {
					payCallback.onSuccess(new AlipayResult(alipayResultBean));
				}
			}

			@Override
			public void onFail(String msg) {
				if (payCallback != null) {
					payCallback.onFail(msg);
				}
			}

		});
	}

	/**
	 * 拦截 Url，必要时调起支付宝<br/>
	 * Intercept the url and call Alipay if needed
	 * @param activity 当前 activity<br/>
	 *                 activity
	 * @param webView webView
	 * @param url 拦截的 Url<br/>
	 *            Intercepted Url
	 * @return 如果此处调起支付宝，返回 true<br/>
	 *                 If alipay is called here, return true
	 */
	public static boolean shouldInterceptUrl(Activity activity, WebView webView, String url) {
		// A false return means this method did not handle the url, and that includes the case
		// where the SDK is unavailable.
		if (isAvailable(activity)) {
			return AlipayApi.shouldInterceptUrl(activity, webView, url);
		} else {
			LogUtil.w(TAG, "pay: " + SDK_INVALID_MSG);
			return false;
		}
	}


}
