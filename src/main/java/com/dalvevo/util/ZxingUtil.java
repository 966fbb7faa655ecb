package com.dalvevo.util;

import android.graphics.Rect;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public class ZxingUtil {

    /** The text of the code found in the frame region of a YUV camera picture, or null. */
    public static String decode(byte[] yuv, int width, int height, Rect frame) {
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(yuv, width, height,
                    frame.left, frame.top, frame.width(), frame.height(), false);
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (Exception e) {
            LogUtil.d("ZxingUtil", "no code found: " + e);
            return null;
        }
    }
}
