/*
 * Reports an app install through AdsModel at most once successfully per install and caches the
 * device advertising id. checkReferrer (Google Play) and checkRuReferrer (RuStore) first read an
 * install referrer when none is stored, save it through ConfigUtil, then call s2s, which sends the
 * report one second later on the main thread. s2s4cnAdsTask instead waits for an OAID or analytics
 * id and then calls s2s4cn, which sends at once. All paths share one persisted boolean under
 * INSTALL_STATISTICS in the esdk.db preferences: a reply containing "1000" sets it, and the check
 * methods and s2s4cn return early once it is set.
 */
package com.dalvevo.common.manage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.helper.NetHelper;
import com.dalvevo.core.model.AdsModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.plugin.PluginAnalytics;
import com.dalvevo.third.GoogleContract;
import com.dalvevo.third.GoogleProxy;
import com.dalvevo.third.RuStoreContract;
import com.dalvevo.third.RuStoreProxy;
import com.dalvevo.third.bean.InstallReferrer;
import com.dalvevo.third.bean.RuInstallReferrer;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.SPUtil;
import com.dalvevo.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

public class AdsTask {

    private static final String TAG = "AdsTask";
    /**
     * Preference key for the reported flag, computed once at class load through StringUtil.mix;
     * every read and write below uses this same key, so all paths see one flag.
     */
    public static final String INSTALL_STATISTICS = StringUtil.mix("install_statistics");

    /**
     * Fetches the advertising id only when DeviceUtil holds none; the result arrives through a
     * callback, so reading getADID right after this call may still give an empty value.
     */
    public static void initAdvertisingId(Context context) {
        LogUtil.i(TAG, "initAdvertisingId: Called!");
        // ad id
        if (TextUtils.isEmpty(DeviceUtil.getADID())) {
            GoogleProxy.getAdvertisingId(context,new GoogleContract.AdvertisingIdCallback() {
                @Override
                public void advertisingId(String advertisingId) {
                    LogUtil.i(TAG, "advertisingId: " + advertisingId);
                    DeviceUtil.setADID(advertisingId);
                }
            });
        }

    }

    static void checkReferrer(Context context) {
        LogUtil.i(TAG, "checkReferrer: Called!");
        LogUtil.i(TAG, "thread: " + Thread.currentThread().getId());
        // Once any report has succeeded, the referrer is not fetched again.
        if (SPUtil.getBoolean(context, "esdk.db", INSTALL_STATISTICS)) {
            LogUtil.i(TAG, "checkReferrer: s2s reported");
            return;
        }

        // Google play中获取Referrer
        if (TextUtils.isEmpty(ConfigUtil.getReferrer(context))) {
            // The referrer is fetched only when none is stored; a stored one goes straight to s2s
            // below.
            GoogleProxy.getInstallReferrer(context,new GoogleContract.ReferrerCallback() {
                @Override
                public void onReferrer(int responseCode, InstallReferrer referrer) {
                    LogUtil.i(TAG, "onReferrer: Called!");
                    LogUtil.i(TAG, "thread: " + Thread.currentThread().getId());
                    // builder stays empty when the response code is not 0 or the referrer text is
                    // empty, and that empty string is still encoded and stored.
                    StringBuilder builder = new StringBuilder();

                    // 0 表示获取成功
                    if (responseCode == 0) {
                        // Connection established.
                        if (referrer != null && !TextUtils.isEmpty(referrer.getInstallReferrer())) {
                            // referrer decode
                            try {
                                // A decode failure drops only the referrer text; the timestamps
                                // are still appended. For example "utm_source%3Dx" becomes
                                // "utm_source=x&referrerClickTime=…&appInstallTime=…&instantExperienceLaunched=…".
                                builder.append(URLDecoder.decode(referrer.getInstallReferrer(), "UTF-8")).append("&");
                            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                                LogUtil.e(TAG, "referrer decode" + e.getMessage());
                            }
                            builder.append("referrerClickTime=").append(referrer.getReferrerClickTimestampSeconds()).append("&");
                            builder.append("appInstallTime=").append(referrer.getInstallBeginTimestampSeconds()).append("&");
                            builder.append("instantExperienceLaunched=").append(referrer.getGooglePlayInstantParam());
                        }
                    } else {
                        LogUtil.w(TAG, "getInstallReferrer fail by code: " + responseCode);
                    }


                    try {
                        // URL 编码
                        String referrerEncode = URLEncoder.encode(builder.toString(), "UTF-8");
                        LogUtil.i(TAG, "Referrer encode: " + referrerEncode);
                        ConfigUtil.setReferrer(context, referrerEncode);
                    } catch (UnsupportedEncodingException e) {
                        LogUtil.e(TAG, "referrer encode" + e.getMessage());
                    }

                    // s2s runs whether or not the referrer was read, so a failed lookup still
                    // leads to a report.
                    s2s(context);
                }
            });
        } else {
            s2s(context);
        }
    }

    /**
     * 上报数据
     */
    static void s2s(final Context context) {
        LogUtil.i(TAG, "s2s: Called!");
        LogUtil.i(TAG, "thread: " + Thread.currentThread().getId());
        // s2s does not check the reported flag itself; its callers check it first.
        if (context == null) {
            LogUtil.e(TAG, "installStatistics: context is null");
            return;
        }

        try {
            // s2s 延时1秒后执行
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdsModel.adsInstallStatistics(context, CoreConstants.RequestTag.TAG_225, new ModelCallback() {
                        @Override
                        public void onModelResult(int tag, int code, String data) {
                            LogUtil.i(TAG, data);
                            // The flag is set only when the raw reply text contains "1000"
                            // anywhere; an empty or other reply leaves it unset, so a later check
                            // call reports again.
                            if (!TextUtils.isEmpty(data) && data.contains("1000")) {
                                SPUtil.putBoolean(context, "esdk.db", INSTALL_STATISTICS, true);
                            }
                        }
                    });
                }
            }, 1000);

        } catch (Exception e) {
            LogUtil.e(TAG, "s2s Exception", e);
        }
    }


    /**
     * 上报数据 cn site
     */
    static void s2s4cn(final Context context) {
        LogUtil.i(TAG, "cn s2s: Called!");
        LogUtil.i(TAG, "thread: " + Thread.currentThread().getId());
        if (context == null) {
            LogUtil.e(TAG, "installStatistics: context is null");
            return;
        }

        // 判断是否已上报
        if (SPUtil.getBoolean(context, "esdk.db", INSTALL_STATISTICS)) {
            LogUtil.i(TAG, "checkReferrer: s2s reported");
            return;
        }

        try {
            // Unlike s2s, this sends immediately with no handler delay.
            AdsModel.attributionInstall(context, CoreConstants.RequestTag.TAG_225, new ModelCallback() {
                @Override
                public void onModelResult(int tag, int code, String data) {
                    LogUtil.i(TAG, data);
                    if (!TextUtils.isEmpty(data) && data.contains("1000")) {
                        SPUtil.putBoolean(context, "esdk.db", INSTALL_STATISTICS, true);
                    }
                }
            });

        } catch (Exception e) {
            LogUtil.e(TAG, "cn s2s Exception", e);
        }
    }

    /**
     * Accumulated wait in milliseconds for s2s4cnAdsTask; it is static, shared by every call and
     * never reset here, so once past the limit later calls report without waiting.
     */
    static int  retryTime = 0;
    /**
     * cn site
     */
    public static void s2s4cnAdsTask(final Context context) {
        if (SPUtil.getBoolean(context, "esdk.db", INSTALL_STATISTICS)) {//已上报
            LogUtil.i(TAG, "s2s4cn already reported");
            return;
        }
        String oaid = NetHelper.getOaid(context);
        String tdid = PluginAnalytics.getInstance().getAdid();
        LogUtil.i(TAG, "oaid = " + oaid + "; tdid = " + tdid);
        // Either id is enough to report.
        if (!TextUtils.isEmpty(oaid) || !TextUtils.isEmpty(tdid)) {
            s2s4cn(context);
        } else {// 未取到 id 时每 5 秒重试，累计超过 30 秒后直接上报
            // The limit is 60 * 500 = 30000 ms and is checked before adding 5000: the values 0,
            // 5000, …, 30000 all pass, so seven retries are scheduled and the eighth call, about
            // 35 seconds after the first, reports directly.
            if (retryTime <= (60 * 500)) {
                retryTime += 5 * 1000;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i(TAG, "retry time = " + retryTime);
                        // Each retry re-enters from the top, so the reported flag and both ids are
                        // checked again.
                        s2s4cnAdsTask(context);
                    }
                }, 5 * 1000);
            } else {
                s2s4cn(context);
            }
        }
    }

    static void checkRuReferrer(final Context context) {
        LogUtil.i(TAG, "checkRuReferrer: Called!");
        LogUtil.i(TAG, "thread: " + Thread.currentThread().getId());
        if (SPUtil.getBoolean(context, "esdk.db", INSTALL_STATISTICS)) {
            LogUtil.i(TAG, "checkRuReferrer: s2s reported");
            return;
        }
        // Same caching rule as checkReferrer: a stored referrer skips the RuStore lookup.
        if (TextUtils.isEmpty(ConfigUtil.getReferrer(context))) {
            RuStoreProxy.getInstallReferrer(context,new RuStoreContract.ReferrerCallback() {
                @Override
                public void onResult(RuInstallReferrer ruInstallReferrer) {
                    LogUtil.i(TAG, "onReferrer: Called!");
                    LogUtil.i(TAG, "thread: " + Thread.currentThread().getId());
                    // On a null RuStore result the stored referrer becomes an empty string;
                    // otherwise the five fields are joined by NetHelper.map2String.
                    String referrerBuilder = "";
                    if (ruInstallReferrer != null) {
                        HashMap<String, String> referrerPars = new HashMap<>();
                        referrerPars.put("referrerId", ruInstallReferrer.getReferrerId());
                        referrerPars.put("installAppTime", String.valueOf(ruInstallReferrer.getInstallAppTime()));
                        referrerPars.put("receivedTime", String.valueOf(ruInstallReferrer.getReceivedTime()));
                        referrerPars.put("packageName", ruInstallReferrer.getPackageName());
                        referrerPars.put("versionCode", String.valueOf(ruInstallReferrer.getVersionCode()));
                        referrerBuilder = NetHelper.map2String(referrerPars);
                    } else {
                        LogUtil.w(TAG, "getInstallReferrer fail!");
                    }
                    LogUtil.i(TAG, "Referrer encode: " + referrerBuilder);
                    ConfigUtil.setReferrer(context, referrerBuilder);
                    // As in checkReferrer, the report follows even when no referrer was obtained.
                    s2s(context);
                }
            });
        } else {
            s2s(context);
        }
    }
}
