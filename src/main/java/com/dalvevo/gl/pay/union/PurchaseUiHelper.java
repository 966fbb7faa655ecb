package com.dalvevo.gl.pay.union;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 内购硬编码辅助类
 */
public class PurchaseUiHelper {
    private static PurchaseUiHelper mHelper;
    private static DisplayMetrics outMetrics;

    private PurchaseUiHelper() {
        outMetrics = new DisplayMetrics();
    }

    public static PurchaseUiHelper getInstance(Activity activity) {
        if (mHelper == null)
            mHelper = new PurchaseUiHelper();
        // Metrics are refreshed on every call, so the getters report the display of the most
        // recently passed activity, including after a rotation.
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return mHelper;
    }

    // 设备高度
    public int getPxHeight() {
        return outMetrics.heightPixels;
    }

    // 设备宽度
    public int getPxWidth() {
        return outMetrics.widthPixels;
    }

}
