/*
 * Keeps a lazily created singleton and one static DisplayMetrics that every getInstance call
 * refreshes from the given activity's display, so the width and height getters return pixels from
 * the latest call.
 */
package com.dalvevo.ae.pay.union;

import android.app.Activity;
import android.util.DisplayMetrics;

public class PurchaseUiHelper {

    private static PurchaseUiHelper mHelper;

    private static DisplayMetrics outMetrics = new DisplayMetrics();

    private PurchaseUiHelper() {
    }


    public static PurchaseUiHelper getInstance(Activity activity) {
        if (mHelper == null) {
            mHelper = new PurchaseUiHelper();
        }
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return mHelper;
    }

    public int getPxWidth() {
        return outMetrics.widthPixels;
    }

    public int getPxHeight() {
        return outMetrics.heightPixels;
    }

}
