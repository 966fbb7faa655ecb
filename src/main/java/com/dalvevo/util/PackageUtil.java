/*
 * Reads facts about the app's own package: its name, its version code and name, its label and the
 * MD5 of its first signing certificate. Every PackageInfo lookup goes through info, which queries
 * the context's own package name with the flags asked for. The version and digest getters catch
 * any exception and return the empty string instead, while getPackageName and getLabel have no
 * such catch.
 */
package com.dalvevo.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class PackageUtil {

    private static PackageInfo info(Context ctx, int flags) throws PackageManager.NameNotFoundException {
        return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), flags);
    }

    public static String getPackageName(Context ctx) {
        return ctx.getPackageName();
    }

    public static String getVersionCode(Context ctx) {
        try {
            return String.valueOf(info(ctx, 0).versionCode);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getVersionName(Context ctx) {
        try {
            String name = info(ctx, 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getLabel(Context ctx) {
        return String.valueOf(ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()));
    }

    /** MD5 of the app's first signing certificate, upper-case hex; "" when it has none. */
    public static String getMD5(Context ctx) {
        try {
            Signature[] signatures = info(ctx, PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            // StringUtil.byteArrayToHex writes two lower-case digits per byte, so upper-casing the
            // 16-byte MD5 gives 32 upper-case hex characters.
            return StringUtil.byteArrayToHex(md.digest(signatures[0].toByteArray())).toUpperCase();
        } catch (Exception e) {
            return "";
        }
    }
}
