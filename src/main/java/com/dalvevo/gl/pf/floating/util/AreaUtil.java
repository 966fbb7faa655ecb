/*
 * Maps settings to fixed results: isEfunPlatForm checks an area code against a fixed set of ten
 * codes, and getDoMain picks a base URL from the platform that ConfigUtil reports.
 */
package com.dalvevo.gl.pf.floating.util;

import android.content.Context;

import com.dalvevo.util.ConfigUtil;

public class AreaUtil {

    /**
     * 判断地区是否属于下列渠道
     * @param area
     * @return
     */
    public static boolean isEfunPlatForm(String area) {
        // Matching is exact and case-sensitive, so "GL" gives false, and a null area throws
        // NullPointerException, as any switch on a String does.
        switch (area) {
            case "gl":
            case "eru":
            case "en":
            case "ede":
            case "evn":
            case "eeu":
            case "csvn":
            case "eth":
            case "eid":
            case "sa":
                return true;

            default:
                return false;
        }
    }

    /**
     * 按平台返回对应的域名
     * @param context
     * @return
     */
    public static String getDoMain(Context context) {
        String platform = ConfigUtil.getPlatform(context);
        // Any other platform, including null, falls through to the default URL.
        if ("qru".equals(platform)) {
            return "https://m.portal-one.example/";
        } else if ("ruto".equals(platform)) {
            return "https://m.portal-two.example/";
        }

        return "https://m.portal-default.example/";
    }
}
