/*
 * Opens a phone-binding web page for an account. The URL joins a configured domain with the
 * caller's uid, sign and timestamp plus the SDK language and game code. When an installed activity
 * can handle the Custom Tabs intent, the page opens in a Custom Tab; otherwise a plain ACTION_VIEW
 * intent is sent. The result tells whether an activity was launched.
 */
package com.dalvevo.ae.feature;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabsIntent;

import com.dalvevo.common.manage.DomainHelper;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

import java.util.List;

public class PhoneBind {

    private static final String TAG = "PhoneBind";

    public static boolean showPhoneBindView(Activity activity, String uid, String timestamp, String sign) {
        LogUtil.i(TAG, "showPhoneBindView: Called!");
        // The page name is appended straight after this domain, so the domain must already end
        // with a slash.
        String domain = DomainHelper.getDomain(activity, "efunPlatformWebPreferredUrl");
        if (TextUtils.isEmpty(domain)) {
            LogUtil.w(TAG, "phoneBind: domain is empty");
            return false;
        }

        // Parameters are appended as given, in the fixed order uid, sign, timestamp, language,
        // gameCode. For uid U, sign S and timestamp T the result is domain +
        // "bindPhone.html?uid=U&sign=S&timestamp=T&language=L&gameCode=G".
        StringBuilder builder = new StringBuilder();
        builder.append(domain);
        builder.append("bindPhone.html?");//path
        builder.append("uid=");
        builder.append(uid);//uid
        builder.append("&sign=");
        builder.append(sign);//sign
        builder.append("&timestamp=");
        builder.append(timestamp);//timestamp
        builder.append("&language=");
        builder.append(ConfigUtil.getSdkLanguage(activity));//language
        builder.append("&gameCode=");
        builder.append(ConfigUtil.getGameCode(activity));//gameCode

        try {
            String bindPhoneUrl = builder.toString();
            // Log without the query so the sign stays out of the log
            LogUtil.i(TAG, "phoneBind: bindPhoneUrl-->" + domain + "bindPhone.html");

            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().enableUrlBarHiding().build();
            PackageManager packageManager = activity.getPackageManager();
            //queryIntentActivities与resolveActivity方法相似，该方法会返回所有能与之相匹配的Activity，而不会像resolveActivity方法那样考虑对Activity的优先级排序功能。
            List<ResolveInfo> activityList = packageManager.queryIntentActivities(customTabsIntent.intent, PackageManager.MATCH_DEFAULT_ONLY);

            // An empty list means no installed browser handles Custom Tabs, so the plain view
            // intent is used instead. If nothing handles that either, startActivity throws and the
            // catch returns false.
            if (activityList.size() > 0) {
                customTabsIntent.launchUrl(activity, Uri.parse(bindPhoneUrl));
            } else {
                Uri uri = Uri.parse(bindPhoneUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // Reached only after one of the two launches returned without throwing.
        return true;
    }
}
