/*
 * Checks whether Twitter sharing is switched on and configured in resources, and exposes fixed
 * version strings.
 */
package com.dalvevo.third.twitter;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

public class TwitterManager {

  private static final String TAG = TwitterManager.class.getSimpleName();

  private static final String VERSION = "2.0.5";

  private static final String SDK_VERSION = "3.1.1";

  /**
   * 判断是否配置了twitter分享所需要的信息,并且打开了开关
   */
  public static boolean isAvailable(Context context) {
    // The checks run in order and stop at the first failure: a null context, a false availability
    // flag, an empty key, then an empty secret each return false.
    if (context == null) {
      LogUtil.w(TAG, "isAvailable : context == null");
      return false;
    }
    if (!ResourceUtil.getBoolByName(context, "e_config_twitter_available")) {
      return false;
    }
    String key = ResourceUtil.getStringByName(context, "e_config_twitter_key");
    if (TextUtils.isEmpty(key)) {
      return false;
    }
    String secret = ResourceUtil.getStringByName(context, "e_config_twitter_secret");
    if (TextUtils.isEmpty(secret)) {
      return false;
    }
    return true;
  }


  public static String getSdkVersion() {
    return SDK_VERSION;
  }


  public static String getVersion() {
    return VERSION;
  }
}
