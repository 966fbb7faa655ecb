/*
 * Static helpers for the login screens: region checks through ConfigUtil, localized string lookup,
 * a click debouncer, email masking and validation, and clipboard and keyboard access. getString
 * builds resource names from getOldLanguage, so both depend on the SDK language in ConfigUtil, and
 * toast shows whatever getString finds. lastClickTime is the only state, and every caller of
 * isFastClick shares it.
 */
package com.dalvevo.gl.login.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

public class GlHelper {

    /**
     * Time of the last accepted click in milliseconds. It starts at 0, so the first call is always
     * accepted.
     */
    private static long lastClickTime;
    private static final int CLICK_TIME = 500;

    public static void toast(Context context, String name) {
        Toast.makeText(context, getString(context, name), Toast.LENGTH_SHORT).show();
    }

    public static boolean isGl(Context context) {
        return "GL".equals(ConfigUtil.getRegion(context));
    }

    public static boolean isQ(Context context) {
        String region = ConfigUtil.getRegion(context);
        return "VN".equals(region)
                || "EVN".equals(region)
                || "VNCS".equals(region)
                || "QSEA".equals(region)
                || "QSA".equals(region);
    }

    public static boolean isQru(Context context) {
        return "QRU".equals(ConfigUtil.getRegion(context));
    }

    public static boolean isTransparentBox(Context context) {
        return ResourceUtil.getBoolByName(context, "e_config_is_transparent_box");
    }

    /**
     * Returns true for a click within 500 ms of the last accepted one. Rejected clicks do not move
     * the window, so clicks at t, t+300 and t+600 give false, true, false.
     */
    public static boolean isFastClick() {
        boolean flag;
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) < CLICK_TIME) {
            flag = true;
        } else {
            flag = false;
            lastClickTime = currentTime;
        }
        return flag;
    }

    public static String maskEmail(String email) {
        if (!TextUtils.isEmpty(email) && email.contains("@")) {
            int atIndex = email.indexOf("@");
            String localPart = email.substring(0, atIndex);
            String domain = email.substring(atIndex);
            if (localPart.length() <= 2) {
                return localPart.substring(0, localPart.isEmpty() ? 0 : 1) + "***" + domain;
            } else {
                return localPart.substring(0, 2) + "***" + localPart.substring(localPart.length() - 1) + domain;
            }
        }
        return email;
    }

    public static String getString(Context context, String name) {
        String language = getOldLanguage(context).toLowerCase();
        String string = "";
        if (TextUtils.isEmpty(language)) {
            LogUtil.e("sdk has not set the value of language,please check it!");
            return string;
        }
        // In the GL region a name with the "_gl" suffix wins over the shared one, e.g.
        // "en_us_login_gl" is tried before "en_us_login".
        if (isGl(context)) {
            string = ResourceUtil.getStringByName(context, language + "_" + name + "_gl");
            if (!TextUtils.isEmpty(string)) {
                return string;
            }
        }
        string = ResourceUtil.getStringByName(context, language + "_" + name);
        return string;
    }

    public static void copy(Context context, String copyContent) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("uuid", copyContent);
        clipboard.setPrimaryClip(clip);
    }

    public static void hideSoftKeyboard(Context context, IBinder token) {
        // Any failure here, such as a null service, is caught and only logged.
        try {
            InputMethodManager inputMethodManager = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            LogUtil.d("hide soft keyboard error!");
        }
    }

    public static boolean matchEmailFormat(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        String pattern = "^[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+$";
        return str.matches(pattern);
    }

    public static boolean vaildPassword(String str) {
        // Accepts 6 to 16 characters, each a letter, digit or underscore.
        if (str.length() >= 6 && str.length() <= 16) {
            if (str.matches("^[a-zA-Z0-9_]+$")) {
                return true;
            }
        }
        return false;
    }

    public static String getOldLanguage(Context context) {
        String language = ConfigUtil.getSdkLanguage(context);
        // "zh-CN" becomes "zh_CH" and "id-ID" becomes "en_ID"; any other code just swaps hyphens
        // for underscores, e.g. "en-US" becomes "en_US".
        switch (language) {
            case "zh-CN":
                language = "zh_CH";
                break;
            case "id-ID":
                language = "en_ID";
                break;
            default:
                language = language.replace('-', '_');
                break;
        }
        return language;
    }

    public static String getLoginUiType(Context mContext) {
        // Passes "v5-2" as the default to ResourceUtil and lowercases whatever comes back.
        return ResourceUtil.getStringByName(mContext, "e_config_login_version", "v5-2").toLowerCase();
    }

}
