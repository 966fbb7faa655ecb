package com.dalvevo.third;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.third.bean.AdmobReward;
import com.dalvevo.third.firebase.AdReward;
import com.dalvevo.third.firebase.AdmobApi;
import com.dalvevo.third.firebase.AdmobCallback;
import com.dalvevo.third.firebase.AdmobManager;
import com.dalvevo.util.LogUtil;

/**
 * Static gateway to the Admob SDK. It has no init method: the availability check alone sets the
 * status, once, on first use with a non-null context.
 */
public class AdmobProxy {

	private static final String TAG = AdmobProxy.class.getSimpleName();

	private static final String SDK_INVALID_MSG = "Admob SDK is not available";

	/**
	 * Admob 状态<br/>
	 * Admob status
	 */
	private static Status mAdmobStatus = Status.NULL;

	/**
	 * 判断 Admob SDK 是否可用<br/>
	 * Judge whether admob SDK is available
	 * @param context 上下文<br/>
	 *                context
	 * @return true：可用，false ：不可用。<br/>
	 *                 available，false ：unavailable
	 */
	public static boolean isAvailable(Context context){
		LogUtil.i(TAG, "isAvailable: Called!");
		if (context == null) {
			LogUtil.w(TAG, "isAvailable: context is null");
			return false;
		}
		if (Status.NULL.equals(mAdmobStatus)) {
			try {
				// NoClassDefFoundError gets its own catch because it is an Error. It is raised
				// when the classes behind AdmobManager cannot be loaded.
				boolean isAdmobAvailable = AdmobManager.isAvailable(context);
				LogUtil.d(TAG, "isAdmobAvailable: " + isAdmobAvailable);
				if (isAdmobAvailable) {
					mAdmobStatus = Status.OPEN;
				} else {
					mAdmobStatus = Status.CLOSE;
				}
			} catch (NoClassDefFoundError e) {
				LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());
			} catch (Exception e) {
				LogUtil.e(TAG, "init: Exception", e);
			} finally {
				// Any failure above settles on CLOSE, so the check is never repeated.
				if (Status.NULL.equals(mAdmobStatus)) {
					mAdmobStatus = Status.CLOSE;
				}
			}
		}
		if (Status.OPEN.equals(mAdmobStatus)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 加载激励视频广告<br/>
	 * load ad video
	 * @param activity 当前 activity<br/>
	 *                 activity
	 * @param adUnitId 激励视频广告 ID<br/>
	 *                 ad video id
	 * @param extra    额外参数<br/>
	 *                 Extra parameters
	 * @param callback Callback when loading ad video<br/>
	 *                 加载激励视频广告时回调
	 */
	public static void loadAdVideo(Activity activity, String adUnitId, String extra, final AdmobContract.AdVideoLoadCallback callback) {
		LogUtil.i(TAG, "loadAdVideo");
		// The callback gets onFail with no reason both for an unavailable SDK and for an empty
		// adUnitId, so callers cannot tell the two apart.
		if (!isAvailable(activity)) {
			LogUtil.w(TAG, SDK_INVALID_MSG);
			if (callback != null) {
				callback.onFail();
			}
			return;
		}
		// isEmpty also rejects a null adUnitId.
		if (TextUtils.isEmpty(adUnitId)) {
			LogUtil.w(TAG, "adUnitId is empty!");
			if (callback != null) {
				callback.onFail();
			}
			return;
		}
		// Every forwarding branch below tolerates a null callback.
		AdmobApi.loadAdVideo(activity, adUnitId, extra, new AdmobCallback.AdVideoLoadCallback() {
			@Override
			public void onSuccess() {
				LogUtil.i(TAG, "loadAdVideo : onSuccess");
				if (callback != null) {
					callback.onSuccess();
				}
			}

			@Override
			public void onFail() {
				LogUtil.i(TAG, "loadAdVideo : onFail");
				if (callback != null) {
					callback.onFail();
				}
			}
		});
	}

	/**
	 * 在 Activity 调用 onCreate 时调用该方法<br/>
	 * Call this method when activity calls onCreate
	 * @param activity 上下文<br/>
	 *                 context
	 */
	public static void onCreate(Activity activity) {
		LogUtil.i(TAG, "onCreate");
		if (isAvailable(activity)) {
			AdmobApi.onCreate(activity);
		} else {
			LogUtil.w(TAG, SDK_INVALID_MSG);
		}
	}

	/**
	 * 在 Activity 调用 onDestroy 时调用该方法<br/>
	 * Call this method when activity calls onDestroy
	 * @param activity 上下文<br/>
	 *                 context
	 */
	public static void onDestroy(Activity activity) {
		LogUtil.i(TAG, "onDestroy");
		// Lifecycle calls other than onCreate skip silently when the SDK is unavailable.
		if (isAvailable(activity)) {
			AdmobApi.onDestroy(activity);
		}
	}

	/**
	 * 在 Activity 调用 onPause 时调用该方法<br/>
	 * Call this method when activity calls onPause
	 * @param activity 上下文<br/>
	 *                 context
	 */
	public static void onPause(Activity activity) {
		LogUtil.i(TAG, "onPause");
		if (isAvailable(activity)) {
			AdmobApi.onPause(activity);
		}
	}

	/**
	 * 在 Activity 调用 onResume 时调用该方法。<br/>
	 * Call this method when activity calls onResume
	 * @param activity 上下文<br/>
	 *                 context
	 */
	public static void onResume(Activity activity) {
		LogUtil.i(TAG, "onResume");
		if (isAvailable(activity)) {
			AdmobApi.onResume(activity);
		}
	}

	/**
	 * 展示激励视频广告<br/>
	 * show ad video
	 * @param activity 当前 activity<br/>
	 *                 activity
	 * @param callback 展示激励视频广告时回调<br/>
	 *                 Callback when showing ad video
	 */
	public static void showAdVideo(Activity activity, final AdmobContract.AdVideoShowCallback callback) {
		LogUtil.i(TAG, "showAdVideo");
		if (!isAvailable(activity)) {
			LogUtil.w(TAG, SDK_INVALID_MSG);
			if (callback != null) {
				callback.onFail();
			}
			return;
		}
		AdmobApi.showAdVideo(activity, new AdmobCallback.AdVideoShowCallback() {
			@Override
			public void onRewarded(AdReward adReward) {
				LogUtil.i(TAG, "showAdVideo : onRewarded");
				if (callback != null) {
					// The SDK reward is mapped into the contract's own AdmobReward, carrying only
					// type and amount. Nothing is built when there is no callback.
					AdmobReward admobReward = new AdmobReward();
					admobReward.setType(adReward.getType());
					admobReward.setAmount(adReward.getAmount());
					callback.onRewarded(admobReward);
				}
			}

			@Override
			public void onClosed() {
				LogUtil.i(TAG, "showAdVideo : onClosed");
				if (callback != null) {
					callback.onClosed();
				}
			}

			@Override
			public void onFail() {
				LogUtil.i(TAG, "showAdVideo : onFail");
				if (callback != null) {
					callback.onFail();
				}
			}
		});
	}

}
