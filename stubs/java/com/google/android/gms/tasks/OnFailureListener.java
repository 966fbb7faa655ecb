package com.google.android.gms.tasks;

/**
 * Stand-in for Google Play services (play-services-tasks): a failure listener.
 */
public interface OnFailureListener {
    void onFailure(Exception e);
}
