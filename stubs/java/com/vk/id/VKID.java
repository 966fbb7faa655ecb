package com.vk.id;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vk.id.auth.VKIDAuthCallback;
import com.vk.id.auth.VKIDAuthParams;
import com.vk.id.logout.VKIDLogoutCallback;
import com.vk.id.logout.VKIDLogoutFail;
import com.vk.id.logout.VKIDLogoutParams;

import java.util.UUID;

/**
 * Stand-in for VK ID SDK 2 (com.vk.id:vkid): the SDK entry point, reached through its companion object as Java sees it. No VK server is reached: a sign-in grants the scopes asked for to a new user made on this device (no name or e-mail known), with a token no VK server issued; logout forgets that user.
 */
public class VKID {
    public static final Companion Companion_2 = new Companion();

    private AccessToken accessToken;

    public static final class Companion {
        private VKID instance;

        private Companion() {
        }

        public synchronized void init(Context context) {
            if (instance == null) {
                instance = new VKID();
            }
        }

        public synchronized VKID getInstance() {
            if (instance == null) {
                throw new IllegalStateException("VKID is not initialized. Call VKID.init(context) first.");
            }
            return instance;
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void authorize(Activity activity, final VKIDAuthCallback callback, VKIDAuthParams params) {
        String id = UUID.randomUUID().toString().replace("-", "");
        final AccessToken token = new AccessToken("standin-" + id, null, Math.abs((long) id.hashCode()),
                new VKIDUser("", "", null));
        post(() -> {
            accessToken = token;
            callback.onAuth(token);
        });
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public void logout(final VKIDLogoutCallback callback, Activity activity, VKIDLogoutParams params) {
        post(() -> {
            if (accessToken == null) {
                callback.onFail(new VKIDLogoutFail.NotAuthenticated("Not authorized"));
            } else {
                accessToken = null;
                callback.onSuccess();
            }
        });
    }
}
