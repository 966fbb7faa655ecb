/*
 * Singleton that caches the display metrics of the last Activity passed to getInstance and derives
 * sizes and orientation from them. It also hands out view ids and checks Activity state.
 * outMetrics is static, so each getInstance call remeasures the display and every holder of the
 * instance then sees the new size.
 */
package com.dalvevo.gl.login.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import java.util.concurrent.atomic.AtomicInteger;

public class GlUiHelper {
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);
    private static GlUiHelper efunHelper;
    private static DisplayMetrics outMetrics;

    private GlUiHelper() {
        outMetrics = new DisplayMetrics();
    }

    public static GlUiHelper getInstance(Context context) {
        if (efunHelper == null) {
            efunHelper = new GlUiHelper();
        }
        // The context is cast to Activity, so callers must pass one.
        init((Activity) context);
        return efunHelper;
    }

    private static void init(Activity activity) {
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
    }

    //为页面动态设置一个ViewId
    public static int generateViewId() {
        // Compare-and-set loop that retries until no other thread changed the counter between the
        // read and the update. It returns the value before the increment, so ids run 1, 2, …
        // 0x00FFFFFF and then 1 again.
        for (; ; ) {
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            //随机生产的int值不要和 apk中应有的ID冲突
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    public float getTextSize() {
        float textSize;
        // Uses 4% of the shorter side, e.g. 43.2 px for a 1080x1920 portrait screen.
        if (isPortrait()) {
            textSize = getPxWidth() * 0.04F;
        } else {
            textSize = getPxHeight() * 0.04F;
        }
        return textSize;
    }

    public int getPxWidth() {
        return outMetrics.widthPixels;
    }

    public int getPxHeight() {
        return outMetrics.heightPixels;
    }

    public boolean isPortrait() {
        double width = outMetrics.widthPixels;
        double height = outMetrics.heightPixels;
        // A square screen counts as portrait.
        return height > width || height >= width;
    }


    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        }
        // 先判断 Activity 是否已经 finish
        if (activity.isFinishing()) {
            return false;
        }
        // 在判断 Activity 是否被销毁（API 版本 >= 17）
        return !activity.isDestroyed();
    }

    public static boolean isAddToWindow(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (activity.getWindow() == null) {
            return false;
        }
        if (activity.getWindow().getDecorView() == null) {
            return false;
        }
        // A null window token means the decor view is not yet attached to a window.
        if (activity.getWindow().getDecorView().getWindowToken() == null) {
            return false;
        }
        return true;
    }

}
