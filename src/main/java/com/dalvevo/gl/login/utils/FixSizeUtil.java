/*
 * Turns ratio values into pixel sizes: the entry at position scales a base dimension, and the
 * entry two places later converts that result into the other dimension. getSize takes the base
 * from the screen through GlUiHelper, which needs an Activity context. getAnnouncementSize takes
 * the base width and height as arguments.
 */
package com.dalvevo.gl.login.utils;

import android.content.Context;

public class FixSizeUtil {
    private static FixSizeUtil fixSizeUtil;

    public static FixSizeUtil getInstance() {
        if (fixSizeUtil == null) {
            synchronized (FixSizeUtil.class) {
                if (fixSizeUtil == null) {
                    fixSizeUtil = new FixSizeUtil();
                }
            }
        }
        return fixSizeUtil;
    }

    public int[] getSize(Context context, double[] doubles, int position) {
        int pxWidth = GlUiHelper.getInstance(context).getPxWidth();
        int pxHeight = GlUiHelper.getInstance(context).getPxHeight();
        int[] result = new int[2];
        // Position 1 reads doubles[1] and doubles[3]. For example, a 1080 px wide screen with 0.5
        // and 0.6 gives {540, 324}.
        if (position == 1) {
            // 宽度是主， 高度根据比例计算出
            result[0] = (int) (pxWidth * doubles[position]);
            result[1] = (int) (result[0] * doubles[position + 2]);
        } else {
            // 高度是主， 宽度根据比例计算出
            result[1] = (int) (pxHeight * doubles[position]);
            result[0] = (int) (result[1] * doubles[position + 2]);
        }
        return result;
    }

    public int[] getAnnouncementSize(int width, int height, double[] doubles, int position) {
        int[] result = new int[2];
        result[0] = (int) (width * doubles[position]);
        result[1] = (int) (result[0] * doubles[position + 2]);
        if (position == 0) {
            result[1] = (int) (height * doubles[position]);
            result[0] = (int) (result[1] * doubles[position + 2]);
        }
        return result;
    }

}
