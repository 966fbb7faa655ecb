/*
 * Entry point for startup work: logs the device UUID, runs the advertising tasks outside the CN
 * region, then always starts InitTask's remote configuration fetch.
 */
package com.dalvevo.common.manage;

import android.app.Activity;

import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.LogUtil;

public class Initialize {

	private static String TAG = "Initialize";

	private static void handleActionInit(final Activity context) {
		LogUtil.i(TAG, "handleActionInit: Called!");
		// A null region also fails this equals check, so the advertising steps run.
		if (!"CN".equals(ConfigUtil.getRegion(context))) {
			String appPlatform = ConfigUtil.getAppPlatform(context);
			AdsTask.initAdvertisingId(context);
			if ("e00131".equals(appPlatform)) {
				AdsTask.checkRuReferrer(context);
			} else {
				AdsTask.checkReferrer(context);
			}
		}
		InitTask.init(context);
	}

	public static void init(final Activity context) {
		LogUtil.d("eid: " + DeviceUtil.getUUID(context));
		handleActionInit(context);
	}
}
