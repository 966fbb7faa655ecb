/*
 * Holds two absolute service addresses and one relative config path as public static strings that
 * are not final, so they can be reassigned at runtime.
 */
package com.xiaomi.billingclient.constants;

public final class UrlConstants {
   public static String MESSAGE_URL = "https://iap.miglobalpay.com/message";
   public static String couponPopUrl = "https://iap.miglobalpay.com/iappop/couponpop";
   public static String loadConfigPath = "sdk/v1/loadConfig";
}
