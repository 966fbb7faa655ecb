/*
 * Decrypts string resources or text with CipherUtil's DES routines and one fixed key held in the
 * class; enCode logs a resource's text beside its encrypted form.
 */
package com.dalvevo.gl.pf.utils.security;

import android.content.Context;

import com.dalvevo.util.CipherUtil;
import com.dalvevo.util.LogUtil;

public class DESCoder {

    /**
     * 默认密码
     */
    private static final String secretKey = "CHANGEME";

    public static String deCode(Context context, int res) {
        return deCode(context, context.getString(res));
    }

    public static String deCode(Context context, String text) {
        // Any failure is printed and swallowed, so callers get an empty string instead of an
        // exception.
        String result = "";
        try {
            result = CipherUtil.decryptDES(text, secretKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void enCode(Context context, int res) {
        String text = context.getString(res);
        LogUtil.e("明文：" + text);
        LogUtil.e("密文：" + CipherUtil.encryptDES(text, secretKey));
    }
}
