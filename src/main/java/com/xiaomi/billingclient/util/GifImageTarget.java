/*
 * Glide target that shows a loaded GIF in the given ImageView and plays it three times.
 */
package com.xiaomi.billingclient.util;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public final class GifImageTarget extends SimpleTarget {

    public final ImageView imageView;

    public GifImageTarget(ImageView target) {
        this.imageView = target;
    }

    @Override
    public final void onResourceReady(
            Object resource, Transition transition) {
        // The cast requires a GifDrawable; any other resource throws. The loop count is set before
        // start so playback stops after three loops.
        GifDrawable drawable = (GifDrawable) resource;
        drawable.setLoopCount(3);
        imageView.setImageDrawable(drawable);
        drawable.start();
    }

}
