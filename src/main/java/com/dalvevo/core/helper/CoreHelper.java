package com.dalvevo.core.helper;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.ndk.ABC;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.StringUtil;

/**
 * The SDK's domains and switches. InitTask fetches the version file and the domain inventory of
 * the game from the dynamic URL; both are kept in the sdk data file in the app's files dir (through
 * ABC), and the models read their base URLs from it here.
 */
public class CoreHelper {

    /**
     * Base URL stored under key (such as "efunLoginPreferredUrl"), ending with "/" so that a path
     * can be appended; "" when the domain inventory has none.
     */
    public static String getDomain(Context context, String key) {
        String domain = getDomainValue(context, key);
        if (!TextUtils.isEmpty(domain) && !domain.endsWith("/")) {
            domain += "/";
        }
        return domain;
    }

    /**
     * Any value of the domain inventory (such as "privacypolicy", "dataEncrypt"); "" when absent.
     */
    public static String getDomainValue(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return "";
        }
        String value = ABC.rogers(context, key);
        return value == null ? "" : value;
    }

    /**
     * A value of the version file (such as "qxdlswitch"); "" when absent.
     */
    public static String getVersionValue(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return "";
        }
        String value = ABC.thor(context, key);
        return value == null ? "" : value;
    }

    public static void saveDomainFile(Context context, String data) {
        ABC.spider(context, data);
    }

    /**
     * Stores the version file.
     *
     * @return true when it is new, so the domain inventory must be fetched again
     */
    public static boolean saveDomainVersionFile(Context context, String data) {
        return ABC.stark(context, data);
    }

    /**
     * The game's sign of a request: MD5 of the game code and the request's signature, "" when the
     * request has no signature.
     */
    public static String getGameSign(Context context, String signature) {
        if (context == null || TextUtils.isEmpty(signature)) {
            return "";
        }
        return StringUtil.getMD5(ConfigUtil.getGameCode(context) + signature);
    }
}
