package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for Twitter Kit for Android 3 (com.twitter.sdk.android): the tweet composer (com.twitter.sdk.android:tweet-composer). Its intent goes to the Twitter app when it is installed, else to the web intent page, as the kit does.
 */
public class TweetComposer {

    public static class Builder {
        private final Context context;
        private String text;
        private URL url;
        private Uri imageUri;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            this.context = context;
        }

        /**
         * Unlike the kit, this stub accepts null here and in url and image, and a second call
         * overwrites the first. The kit throws IllegalArgumentException on null and
         * IllegalStateException when a value is already set.
         */
        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public Builder image(Uri imageUri) {
            this.imageUri = imageUri;
            return this;
        }

        public Intent createIntent() {
            StringBuilder sb = new StringBuilder(text == null ? "" : text);
            if (url != null) {
                sb.append(sb.length() == 0 ? "" : " ").append(url);
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
            if (imageUri != null) {
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                intent.setType("image/jpeg");
            } else {
                intent.setType("text/plain");
            }
            for (android.content.pm.ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
                if (info.activityInfo.packageName.startsWith("com.twitter.android")) {
                    intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                    return intent;
                }
            }
            try {
                String web = "https://twitter.com/intent/tweet?text=" + URLEncoder.encode(text == null ? "" : text, "UTF-8")
                        + "&url=" + URLEncoder.encode(url == null ? "" : url.toString(), "UTF-8");
                return new Intent(Intent.ACTION_VIEW, Uri.parse(web));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
