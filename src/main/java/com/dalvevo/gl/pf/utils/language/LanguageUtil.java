/*
 * Looks up localized strings by resource name: getOldLanguage rewrites the configured SDK language
 * tag to underscore form, and getString lowercases it and puts it before the requested name.
 */
package com.dalvevo.gl.pf.utils.language;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.ResourceUtil;

public class LanguageUtil {
    public static String getString(Context context, String name){
        String language = getOldLanguage(context).toLowerCase();
        // An empty setting falls back to en_us.
        language = TextUtils.isEmpty(language) ? "en_us" : language;
        String key = language + "_" + name;
        return ResourceUtil.getStringByName(context,key);
    }

    public static String getOldLanguage(Context context){
        String language = ConfigUtil.getSdkLanguage(context);
        switch (language){
            case "id-ID":
                language = "en_ID";
                break;
            case "zh-CN":
                language = "zh_CH";
                break;
            default:
                // For example "en-US" becomes "en_US", and getString then looks up "en_us_" plus
                // the name.
                language = language.replace('-','_');
        }
        return language;
    }
}
