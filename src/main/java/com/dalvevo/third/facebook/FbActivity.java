/*
 * Runs a Facebook login or game request inside its own short-lived activity and forwards the
 * result to static FbApi methods. Callers use the static login or request helpers, which pack the
 * job into intent extras and start this activity; onCreate reads the action extra and dispatches.
 * The SDK's result returns through onActivityResult into the CallbackManager, which calls the
 * registered FacebookCallback. Every success, cancel or error path calls FbApi and then finish().
 * A login flagged for friends reports to a separate pair of FbApi methods from a plain login.
 */
package com.dalvevo.third.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalvevo.util.LogUtil;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;

import java.util.ArrayList;

/**
 * Transparent screen that runs a Facebook login or game request and reports the outcome to FbApi.
 * Extra "action" picks the job; a login for the friend list reports to the friend-request
 * callbacks.
 */
public class FbActivity extends Activity {
    private static final String TAG = "FbActivity";
    private static final String ACTION = "action";
    private static final String ACTION_LOGIN = "login";
    private static final String ACTION_REQUEST = "request";
    private static final String PERMISSIONS = "permissions";
    private static final String FOR_FRIENDS = "for_friends";

    /**
     * Shared by both flows; this same instance must receive onActivityResult, or the registered
     * callbacks never fire.
     */
    private CallbackManager mCallbackManager;

    static void login(Context context, ArrayList<String> permissions, boolean forFriends) {
        Intent intent = new Intent(context, FbActivity.class);
        // NEW_TASK is needed because the context may not be an Activity, and starting an activity
        // from a non-activity context without it throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ACTION, ACTION_LOGIN);
        intent.putStringArrayListExtra(PERMISSIONS, permissions);
        intent.putExtra(FOR_FRIENDS, forFriends);
        context.startActivity(intent);
    }

    static void request(Context context, String title, String message, String filter, ArrayList<String> recipients) {
        Intent intent = new Intent(context, FbActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ACTION, ACTION_REQUEST);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("filter", filter);
        intent.putStringArrayListExtra("recipients", recipients);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before dispatch so that login and request can register their callbacks against
        // it.
        mCallbackManager = CallbackManager.Factory.create();
        Intent intent = getIntent();
        String action = intent.getStringExtra(ACTION);
        LogUtil.i(TAG, "action: " + action);
        if (ACTION_LOGIN.equals(action)) {
            login(intent.getStringArrayListExtra(PERMISSIONS), intent.getBooleanExtra(FOR_FRIENDS, false));
        } else if (ACTION_REQUEST.equals(action)) {
            request(intent);
        } else {
            // A missing or unknown action closes the screen at once without calling FbApi, so no
            // callback fires.
            finish();
        }
    }

    private void login(ArrayList<String> permissions, final boolean forFriends) {
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                // forFriends selects which FbApi pair receives the result, letting one activity
                // serve both plain login and friend-list login.
                if (forFriends) {
                    FbApi.loginSuccessForRequestFriend(result);
                } else {
                    FbApi.loginSuccess(result);
                }
                finish();
            }

            @Override
            public void onCancel() {
                // Cancellation goes through the same failure path with the message "Cancel", so
                // the receiver can tell it from an error only by that text.
                fail("Cancel");
            }

            @Override
            public void onError(FacebookException e) {
                LogUtil.e(TAG, "login onError", e);
                fail(e.getMessage());
            }

            private void fail(String msg) {
                if (forFriends) {
                    FbApi.loginFailForRequestFriend(msg);
                } else {
                    FbApi.loginFail(msg);
                }
                finish();
            }
        });
        // A null permission list becomes an empty one. The callback is registered first because
        // the result arrives later through onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(this, permissions == null ? new ArrayList<String>() : permissions);
    }

    private void request(Intent intent) {
        GameRequestDialog dialog = new GameRequestDialog(this);
        dialog.registerCallback(mCallbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            @Override
            public void onSuccess(GameRequestDialog.Result result) {
                FbApi.requestSuccess(result);
                finish();
            }

            @Override
            public void onCancel() {
                // Cancel and error both go to requestFail; cancel is marked only by the message
                // "Cancel".
                FbApi.requestFail("Cancel");
                finish();
            }

            @Override
            public void onError(FacebookException e) {
                FbApi.requestFail(e.getMessage());
                finish();
            }
        });
        GameRequestContent.Builder builder = new GameRequestContent.Builder()
                .setTitle(intent.getStringExtra("title"))
                .setMessage(intent.getStringExtra("message"))
                .setRecipients(intent.getStringArrayListExtra("recipients"));
        String filter = intent.getStringExtra("filter");
        // Matches the filter extra against the enum constants by name, ignoring case; e.g. "abc"
        // would select a constant named ABC. A null or unmatched filter leaves the builder without
        // a filter.
        for (GameRequestContent.Filters f : GameRequestContent.Filters.values()) {
            if (f.name().equalsIgnoreCase(filter)) {
                builder.setFilters(f);
            }
        }
        dialog.show(builder.build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding here drives the FacebookCallback methods; without it neither flow would
        // report to FbApi or finish.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
