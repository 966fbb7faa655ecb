/*
 * Static helpers that read the current display metrics and configuration from a Context's
 * resources to convert dp to pixels, report the screen and status bar sizes, and test for large
 * screens and for orientation. They keep no state, so each call reflects the configuration at that
 * moment.
 */
package com.dalvevo.gl.pf.utils.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与方向工具
 */
public class ScreenUtil {

    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The + 0.5f rounds positive values to the nearest pixel before the cast truncates, e.g.
        // 10 dp at density 2.75 gives 27.5 + 0.5 = 28. Negative values are truncated toward zero
        // instead.
        return (int) (dp * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The width follows the current orientation, so it changes when the device rotates.
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getStatusHeight(Context context) {
        int statusHeight = 0;
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the system dimension resource cannot be found.
        if (id > 0) statusHeight = resources.getDimensionPixelSize(id);
        return statusHeight;
    }

    public static boolean isTablet(Context context) {
        // Both the LARGE and XLARGE size buckets count as tablets, because the masked value is
        // compared with >=.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isPortrait(Context context) {
        // With an undefined orientation this method and isLandscape both return false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
