package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.GameRequestContent;

import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Facebook SDK (facebook-gamingservices): the game request dialog. It shows nothing: a request from a logged-in user with a message is sent to the recipients given, with a request id made here; without a login or a message it fails.
 */
public class GameRequestDialog {
    private FacebookCallback<Result> callback;

    public GameRequestDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        this.callback = callback;
    }

    public void show(final GameRequestContent content) {
        final FacebookCallback<Result> cb = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (cb == null) {
                return;
            }
            if (AccessToken.getCurrentAccessToken() == null) {
                cb.onError(new FacebookException("Attempted to show a game request without a logged-in user"));
            } else if (content.getMessage() == null || content.getMessage().isEmpty()) {
                cb.onError(new FacebookException("Must specify a message for the game request"));
            } else {
                cb.onSuccess(new Result(UUID.randomUUID().toString().replace("-", ""), content.getRecipients()));
            }
        });
    }

    public static final class Result {
        private final String requestId;
        private final List<String> recipients;

        Result(String requestId, List<String> recipients) {
            this.requestId = requestId;
            this.recipients = recipients;
        }

        public String getRequestId() {
            return requestId;
        }

        public List<String> getRequestRecipients() {
            return recipients;
        }
    }
}
