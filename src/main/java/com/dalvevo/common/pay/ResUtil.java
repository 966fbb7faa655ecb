/*
 * Converts the SDK language setting to an underscore form and looks up string resources. It
 * prefers a name prefixed with that language and falls back to the bare key.
 */
package com.dalvevo.common.pay;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.ResourceUtil;

public class ResUtil {

    /**
     * 获取旧版本语言表示方式, 例如 zh_CH 、 en_ID
     */
    public static String getOldLanguage(Context context) {
        String language = ConfigUtil.getSdkLanguage(context);
        switch (language) {
            case "id-ID":
                return "en_ID";
            case "zh-CN":
                return "zh_CH";
            default:
                // Every other tag only swaps hyphens for underscores, so "en-US" becomes "en_US".
                return language.replace('-', '_');
        }
    }

    /**
     * 获取val, 优先查找 多语言(多语言格式例如zh_ch_XXXX、en_id_XXXX)
     */
    public static String getString(Context context, String key) {
        String oldLanguage = getOldLanguage(context).toLowerCase();
        String newKey = oldLanguage + "_" + key;
        String ret = ResourceUtil.getStringByName(context, newKey);
        // For language "zh-CN" and key "pay_title", the first lookup is "zh_ch_pay_title". An
        // empty result falls back to plain "pay_title".
        if (TextUtils.isEmpty(ret)) {
            ret = ResourceUtil.getStringByName(context, key);
        }
        return ret;
    }
}
