package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the Facebook SDK (facebook-login): the login manager. With no Facebook app or account here, a login grants the permissions asked for to a new user made on this device, with a token no Facebook server issued.
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final Set<String> granted = new HashSet<>(permissions);
        granted.add("public_profile");
        String id = UUID.randomUUID().toString().replace("-", "");
        final AccessToken token = new AccessToken("standin-" + id, String.valueOf(Math.abs(id.hashCode())), granted,
                new Date(System.currentTimeMillis() + 60L * 24 * 3600 * 1000));
        final FacebookCallback<LoginResult> cb = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            AccessToken.setCurrentAccessToken(token);
            if (cb != null) {
                cb.onSuccess(new LoginResult(token, granted, Collections.<String>emptySet()));
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
