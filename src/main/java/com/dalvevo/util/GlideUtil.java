/*
 * Loads an image URL into a view through Glide, and does nothing when the context or the view is
 * null.
 */
package com.dalvevo.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtil {

    public static void loadUrl(Context ctx, String url, ImageView target) {
        if (ctx == null || target == null) {
            return;
        }
        Glide.with(ctx).load(url).into(target);
    }
}
