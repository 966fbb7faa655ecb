package com.google.android.play.core.review;

/**
 * Stand-in for Play In-App Review (com.google.android.play:review): a granted review flow.
 */
public final class ReviewInfo {
    ReviewInfo() {
    }
}
