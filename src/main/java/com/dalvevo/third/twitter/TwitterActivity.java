/*
 * Runs one login or share request on behalf of TwitterApi, picked by the "action" extra, and
 * finishes itself once the request is handed off or fails. The request data and callbacks come
 * from static fields in TwitterApi, so TwitterApi.init and the matching TwitterApi call must come
 * first. Login goes through the shared auth client, and its result arrives in onActivityResult,
 * which forwards it back to that client. Share saves any bitmap to the cache, then opens the SDK
 * composer when a session exists, or a composer intent when none does.
 */
package com.dalvevo.third.twitter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.dalvevo.util.LogUtil;
import com.dalvevo.util.PackageUtil;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.tweetcomposer.ComposerActivity;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

public class TwitterActivity extends FragmentActivity {

    /**
     * Request code of the session-based composer; onActivityResult reports nothing for this code
     * and just finishes.
     */
    private static int SHARE_TWITTER_NATIVE_REQUEST_CODE = 1002;
    private static int SHARE_TWITTER_REQUEST_CODE = 1001;
    private static final String TAG = TwitterActivity.class.getSimpleName();

    /**
     * Writes the bitmap as a quality-100 JPEG named by the current millisecond under
     * cacheDir/twitter, creating that folder first. Returns null only when the stream throws an
     * IOException.
     */
    private static File saveBitmap(Context context, Bitmap bitmap) {
        LogUtil.i(TAG, "saveBitmap: Called!");
        File file = new File(context.getCacheDir(), "twitter");
        if (!file.exists()) {
            file.mkdir();
        }
        String timeStamp = System.currentTimeMillis() + ".jpeg";
        File f = new File(file, timeStamp);
        try (FileOutputStream fos = new FileOutputStream(f)) {
            // A compress failure still returns the file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            return f;
        } catch (IOException e) {
            LogUtil.w(TAG, "saveBitmap: "+e.getMessage(),e);
            return null;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtil.i(TAG, "onCreate: Called!");
        super.onCreate(savedInstanceState);
        // Any action other than "login" or "share", including a missing extra, finishes at once
        // without calling a callback.
        String action = getIntent().getStringExtra("action");
        if ("login".equals(action)) {
            login();
        } else if ("share".equals(action)) {
            share();
        } else {
            LogUtil.d("twitter activity no action");
            finish();
        }
    }

    private void login() {
        LogUtil.i(TAG, "login: Called!");
        TwitterApi.authClient.authorize(TwitterActivity.this, new Callback<TwitterSession>() {

            @Override
            public void success(Result<TwitterSession> result) {
                // The numeric user id becomes its decimal string, so 12345 gives "12345".
                String id = "" + result.data.getId();
                String token = result.data.getAuthToken().token;
                String secret = result.data.getAuthToken().secret;
                String userName = result.data.getUserName();
                TwitterUser twitterUser = new TwitterUser(id, token, secret, userName);
                if (TwitterApi.loginCallback != null) {
                    TwitterApi.loginCallback.onSuccess(twitterUser);
                }
                TwitterActivity.this.finish();
            }

            @Override
            public void failure(TwitterException exception) {
                TwitterApi.loginCallback.onFail(
                        (exception != null ? "error:" + exception.getMessage() : "twitter login error!")
                );
                TwitterActivity.this.finish();

            }
        });
    }

    private void share() {
        LogUtil.i(TAG, "share: Called!");
        TwitterShareBean twitterShareBean = TwitterApi.twitterShareBean;
        TwitterSession session = null;
        // If the SDK core lookup throws, session stays null and the share falls back to the
        // session-free composer below.
        try {
            session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        } catch (Exception e) {
            LogUtil.d("twitter分享获取不到session");
        }
        // Any exception in this block, such as a malformed link from new URL, reports onFail to
        // the share callback and finishes the activity.
        try {
            File file = null;
            if (twitterShareBean.getBitmap() != null) {
                file = saveBitmap(TwitterActivity.this, twitterShareBean.getBitmap());
            }
            if (session != null) {
                ComposerActivity.Builder builder = new ComposerActivity.Builder(TwitterActivity.this)
                        .session(session);
                if (file != null) {
                    builder.image(Uri.fromFile(file));
                }
                if (!TextUtils.isEmpty(twitterShareBean.getShareContent())) {
                    builder.text(twitterShareBean.getShareContent());
                }
                startActivityForResult(builder.createIntent(), SHARE_TWITTER_NATIVE_REQUEST_CODE);
            } else {
                TweetComposer.Builder builder = new TweetComposer.Builder(TwitterActivity.this);
                if (file != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri imageUri = FileProvider.getUriForFile(this,
                                PackageUtil.getPackageName(this) + ".twitter.fileprovider", file);
                        builder.image(imageUri);
                    } else {
                        builder.image(Uri.fromFile(file));
                    }
                }
                if (!TextUtils.isEmpty(twitterShareBean.getShareContent())) {
                    builder.text(twitterShareBean.getShareContent());
                }
                if (!TextUtils.isEmpty(twitterShareBean.getLinkUrl())) {
                    builder.url(new URL(twitterShareBean.getLinkUrl()));
                }
                startActivityForResult(builder.createIntent(), SHARE_TWITTER_REQUEST_CODE);
            }
        } catch (Exception e) {
            LogUtil.w(TAG, "share: "+e.getMessage(),e);
            TwitterApi.shareCallback.onFail("something exception");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i(TAG, "onActivityResult: Called!");
        // A return from the session-free composer is reported as success with tweet id "-1",
        // whatever the result code is. Auth results go back to the auth client so it can finish
        // the authorize callback.
        if (requestCode == SHARE_TWITTER_REQUEST_CODE && TwitterApi.shareCallback != null) {
            TwitterApi.shareCallback.onSuccess("-1");
        } else if (requestCode == TwitterApi.authClient.getRequestCode()) {
            TwitterApi.authClient.onActivityResult(requestCode, resultCode, data);
        }
        // Every result, matched or not, finishes this activity.
        finish();
    }
}
