package com.google.android.play.core.review;

import android.content.Context;

/**
 * Stand-in for Play In-App Review (com.google.android.play:review): the factory.
 */
public final class ReviewManagerFactory {
    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}
