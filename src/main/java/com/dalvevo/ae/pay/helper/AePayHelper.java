/*
 * Looks up localized strings by prefixing a key with the SDK language code, after that code is
 * converted to an older underscore form.
 */
package com.dalvevo.ae.pay.helper;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

public class AePayHelper {

    public static String getString(Context context, String key) {
        // For example, "zh-CN" becomes "zh_CH" and then "zh_ch" after lowercasing, so key "title"
        // reads resource "zh_ch_title". An empty language logs an error and returns an empty
        // string.
        String language = getOldLanguage(context).toLowerCase();
        if (!TextUtils.isEmpty(language)) {
            return ResourceUtil.getStringByName(context, language + "_" + key);
        } else {
            LogUtil.e("sdk has not set the value of language,please check it!");
            return "";
        }
    }

    //将sdk语言码转换为旧格式,如 zh-CN 转为 zh_CH
    public static String getOldLanguage(Context context) {
        String result = ConfigUtil.getSdkLanguage(context);
        // Only id-ID and zh-CN get special codes; every other code just has its hyphens swapped,
        // so en-US becomes en_US.
        switch (result) {
            case "id-ID":
                result = "en_ID";
                break;
            case "zh-CN":
                result = "zh_CH";
                break;
            default:
                result = result.replace('-', '_');
        }
        return result;
    }
}
