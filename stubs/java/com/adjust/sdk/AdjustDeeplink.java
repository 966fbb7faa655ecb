package com.adjust.sdk;

import android.net.Uri;

/**
 * Stand-in for the Adjust SDK (com.adjust.sdk:adjust-android): a deep link that opened the app.
 */
public class AdjustDeeplink {
    final Uri deeplink;

    public AdjustDeeplink(Uri deeplink) {
        this.deeplink = deeplink;
    }
}
