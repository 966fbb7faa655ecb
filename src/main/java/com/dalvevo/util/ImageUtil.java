/*
 * Logs whether each requested permission was granted. It pairs the two arrays by index up to the
 * shorter one and does nothing when either array is null.
 */
package com.dalvevo.util;

import android.content.pm.PackageManager;

public class ImageUtil {

    public static void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; permissions != null && grantResults != null && i < permissions.length && i < grantResults.length; i++) {
            LogUtil.d("ImageUtil", "permission " + permissions[i] + (grantResults[i] == PackageManager.PERMISSION_GRANTED ? " granted" : " denied"));
        }
    }
}
