/*
 * Static entry point for login and sharing. init reads the consumer key and secret from string
 * resources by name, sets up the SDK, and creates the auth client that TwitterActivity uses, so it
 * must run before login. login and share store the callback and share data in package-level static
 * fields, then start TwitterActivity with an "action" extra that picks the flow. The activity
 * reads those fields back, and each new call replaces any callback or share data still pending.
 */
package com.dalvevo.third.twitter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.dalvevo.util.ResourceUtil;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

public class TwitterApi {
    private static String ACTION = "action";
    private static String LOGIN = "login";
    private static String SHARE = "share";
    /**
     * Read by TwitterActivity.share after the activity starts; replaced on every share call.
     */
    static TwitterShareBean twitterShareBean;
    static TwitterCallback.LoginCallback loginCallback;
    static TwitterCallback.ShareCallback shareCallback;
    static TwitterAuthClient authClient;

    public static void init(Context context) {
        String consumerKey = ResourceUtil.getStringByName(context, "e_config_twitter_key");
        String consumerSecret = ResourceUtil.getStringByName(context, "e_config_twitter_secret");
        Twitter.initialize(new TwitterConfig.Builder(context)
                .logger(new DefaultLogger(Log.INFO))
                .twitterAuthConfig(new TwitterAuthConfig(consumerKey, consumerSecret))
                .debug(false)
                .build());
        authClient = new TwitterAuthClient();
    }

    public static void login(Activity activity, TwitterCallback.LoginCallback callback) {
        TwitterApi.loginCallback = callback;
        Intent intent = new Intent(activity, TwitterActivity.class);
        intent.putExtra(ACTION, LOGIN);
        activity.startActivity(intent);
    }

    public static void share(Activity activity, Bitmap bitmap, String content, String linkUrl, TwitterCallback.ShareCallback callback) {
        TwitterApi.shareCallback = callback;
        twitterShareBean = new TwitterShareBean();
        twitterShareBean.setBitmap(bitmap);
        twitterShareBean.setShareContent(content);
        twitterShareBean.setLinkUrl(linkUrl);
        twitterShareBean.setShareCallback(callback);
        Intent intent = new Intent(activity, TwitterActivity.class);
        intent.putExtra(ACTION, SHARE);
        activity.startActivity(intent);
    }

}
