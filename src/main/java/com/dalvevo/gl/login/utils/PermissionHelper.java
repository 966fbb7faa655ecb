/*
 * Permission utilities and lookup of legal document links for the login screens. verifyPermissions
 * and hasSelfPermission test grant state. showPermissionDenyDialog follows a denied request with a
 * dialog that either asks again or opens the app's system settings. getUserProtocol and
 * getPrivacyPolicy pick a terms or privacy link from four sources in a fixed priority, and switch
 * it to the Chinese path for the zh_ch language.
 */
package com.dalvevo.gl.login.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.dalvevo.common.manage.AppInfo;
import com.dalvevo.common.manage.DomainHelper;
import com.dalvevo.common.manage.bean.AdvertisingAudit;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

public class PermissionHelper {

    private final static String TAG = "PermissionHelper";

    /**
     * True only when every result is granted; an empty array gives true.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasSelfPermission(Context context, String permission) {

        return ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void showPermissionDenyDialog(Fragment fragment, int requestCode, String[] permissions, int[] grantResults) {
        boolean willLook = true;
        final Activity activity = fragment.getActivity();
        // willLook stays true only while the system wants a rationale shown for each permission.
        // After the first false the remaining permissions are not checked, and with no permissions
        // it stays true.
        for (int i = 0; i < permissions.length; i++) {
            if (willLook) {
                willLook = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
            }
        }
        // Dialog texts come from resources named by the lowercased language prefix, e.g.
        // "zh_ch_gl_permission_title".
        String language = GlHelper.getOldLanguage(activity).toLowerCase();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(ResourceUtil.getStringIdByName(activity, language + "_gl_permission_title"));
        builder.setMessage(ResourceUtil.getStringIdByName(activity, language + "_gl_permission_msg"));
        // While a rationale is still allowed, the positive button repeats the request through the
        // fragment, so the result returns with the same requestCode. Otherwise the user must grant
        // the permission in the app details screen.
        if (willLook) {
            builder.setPositiveButton(ResourceUtil.getStringIdByName(activity, language + "_gl_permission_again"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            fragment.requestPermissions(permissions, requestCode);
                        }
                    });
        } else {
            builder.setPositiveButton(ResourceUtil.getStringIdByName(activity, language + "_gl_permission_setting"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // NEW_TASK lets the settings screen start in its own task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                            intent.setData(uri);
                            activity.startActivity(intent);
                        }
                    });
        }
        builder.setNegativeButton(ResourceUtil.getStringIdByName(activity, language + "_gl_permission_other"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // The dialog is shown only while the activity is neither finishing nor destroyed.
        if (GlUiHelper.isActivityAlive(activity)) {
            builder.show();
        }

    }

    /**
     * Picks the terms link in this order: the AdvertisingAudit terms link, the "useterms" dynamic
     * domain value, the e_config_user_protocol_url resource, then a default built from the
     * "efunDynamicPreUrl" domain. A null context gives an empty string.
     */
    public static String getUserProtocol(Context context, String language) {
        LogUtil.i(TAG, "getUserProtocol");
        if (context == null) {
            LogUtil.i(TAG, "getPrivacyPolicy:上下文为空");
            return "";
        }
        String old = DomainHelper.getDomain(context, "efunDynamicPreUrl");
        String linkFromDomain = DomainHelper.getDomainValue(context, "useterms");
        String linkFromConfig = ResourceUtil.getStringByName(context, "e_config_user_protocol_url");
        AdvertisingAudit advertisingAudit = AppInfo.getConfig(context, "advertisingAudit", AdvertisingAudit.class);
        String linkDefault;
        String region = ConfigUtil.getRegion(context);
        // The default path depends on the region: QRU and RUTO have their own pages, and every
        // other region uses the shared en_US page.
        if ("QRU".equals(region)) {
            linkDefault = old + "policy/qru/TKR/en_US/userterm_tkr.html";
        } else if ("RUTO".equals(region)) {
            linkDefault = old + "policy/yzcs/useterms.html";
        } else {
            linkDefault = old + "policy/all/en_US/service1.html";
        }

        LogUtil.d(TAG, "默认：" + linkDefault);
        String link;
        if (advertisingAudit != null && !TextUtils.isEmpty(advertisingAudit.getTermsLink())) {
            link = advertisingAudit.getTermsLink();
            LogUtil.d(TAG, "使用动态配置系统：" + link);
        } else if (!TextUtils.isEmpty(linkFromDomain)) {
            link = linkFromDomain;
            LogUtil.d(TAG, "使用动态域名：" + link);
        } else if (!TextUtils.isEmpty(linkFromConfig)) {
            link = linkFromConfig;
            LogUtil.d(TAG, "使用配置文件：" + link);
        } else {
            link = linkDefault;
        }
        // The test ignores case, so both "zh_CH" from getOldLanguage and its lowercased form
        // match. The replacement applies to whichever link was chosen, e.g.
        // ".../policy/all/en_US/service1.html" becomes ".../policy/all/zh_CH/service1.html". A
        // link without "en_US" comes back unchanged.
        if (!TextUtils.isEmpty(language) && "zh_ch".equalsIgnoreCase(language)) {
            link = link.replace("en_US", "zh_CH");
        }
        return link;
    }

    /**
     * Same selection as getUserProtocol, but it uses the AdvertisingAudit message terms, the
     * "privacypolicy" domain value, the e_config_privacy_protocol_url resource and the privacy
     * pages as defaults.
     */
    public static String getPrivacyPolicy(Context context, String language) {
        LogUtil.i(TAG, "getPrivacyPolicy");
        if (context == null) {
            LogUtil.i(TAG, "getPrivacyPolicy:上下文为空");
            return "";
        }
        String old = DomainHelper.getDomain(context, "efunDynamicPreUrl");
        String linkFromDomain = DomainHelper.getDomainValue(context, "privacypolicy");
        String linkFromConfig = ResourceUtil.getStringByName(context, "e_config_privacy_protocol_url");
        AdvertisingAudit advertisingAudit = AppInfo.getConfig(context, "advertisingAudit", AdvertisingAudit.class);
        String linkDefault;
        String region = ConfigUtil.getRegion(context);
        if ("QRU".equals(region)) {
            linkDefault = old + "policy/qru/TKR/en_US/policy_tkr.html";
        } else if ("RUTO".equals(region)) {
            linkDefault = old + "policy/yzcs/privacypolicy.html";
        } else {
            linkDefault = old + "policy/all/en_US/newprivacypolicy1.html";
        }

        LogUtil.d(TAG, "默认：" + linkDefault);
        String link;
        if (advertisingAudit != null && !TextUtils.isEmpty(advertisingAudit.getMessageTerms())) {
            link = advertisingAudit.getMessageTerms();
            LogUtil.d(TAG, "使用动态配置系统：" + link);
        } else if (!TextUtils.isEmpty(linkFromDomain)) {
            link = linkFromDomain;
            LogUtil.d(TAG, "使用动态域名：" + link);
        } else if (!TextUtils.isEmpty(linkFromConfig)) {
            link = linkFromConfig;
            LogUtil.d(TAG, "使用配置文件：" + link);
        } else {
            link = linkDefault;
        }

        // Replaces every "en_US" in the link, not only in the default path.
        if (!TextUtils.isEmpty(language) && "zh_ch".equalsIgnoreCase(language)) {
            link = link.replace("en_US", "zh_CH");
        }
        return link;
    }
}
