package com.twitter.sdk.android.tweetcomposer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.twitter.sdk.android.core.TwitterSession;

/**
 * Stand-in for Twitter Kit for Android 3 (com.twitter.sdk.android): the in-app composer (com.twitter.sdk.android:tweet-composer). No tweet can be posted here: the composer closes at once and reports the tweet cancelled, with the broadcast the kit sends.
 */
public class ComposerActivity extends Activity {
    public static final String TWEET_COMPOSE_CANCEL = "com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent cancel = new Intent(TWEET_COMPOSE_CANCEL);
        cancel.setPackage(getPackageName());
        sendBroadcast(cancel);
        finish();
    }

    public static class Builder {
        private final Context context;
        private TwitterSession session;
        private Uri imageUri;
        private String text;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null");
            }
            this.context = context;
        }

        public Builder session(TwitterSession session) {
            if (session == null) {
                throw new IllegalArgumentException("TwitterSession must not be null");
            }
            this.session = session;
            return this;
        }

        public Builder image(Uri imageUri) {
            this.imageUri = imageUri;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Intent createIntent() {
            if (session == null) {
                throw new IllegalStateException("Must set a TwitterSession");
            }
            Intent intent = new Intent(context, ComposerActivity.class);
            // Only the token string goes into this extra, while the kit puts the whole
            // TwitterAuthToken there.
            intent.putExtra("EXTRA_USER_TOKEN", session.getAuthToken().token);
            intent.putExtra("EXTRA_IMAGE_URI", imageUri);
            intent.putExtra("EXTRA_TEXT", text);
            return intent;
        }
    }
}
