/*
 * Registers an account at the backend through LoginModel, then calls
 * BindingHelper.checkBindingState twice with one Check callback: with the account's access token
 * it must report success with the account's user name, and with another token it must report
 * failure.
 */
package com.dalvevo.common.feature;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dalvevo.common.CommonTestBase;
import com.dalvevo.common.feature.binding.BindingCallback;
import com.dalvevo.common.feature.binding.BindingHelper;
import com.dalvevo.common.login.bean.BaseUserInfoResponse;
import com.dalvevo.core.model.LoginModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * Binding on behalf of the game: the binding state of the game's user is read with the user's
 * token, and a wrong token is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingTest extends CommonTestBase {

    @Test
    public void bindingStateNeedsTheUsersToken() throws Exception {
        final BlockingQueue<String> registered = new ArrayBlockingQueue<>(1);
        LoginModel.register(context, 103, "binder1", "secret1", "", "", "", "", new HashMap<String, String>(),
                (tag, code, data) -> registered.add(data));
        // The register callback's data is a JSON string; userId and accessToken are read from it
        // for both checks.
        JSONObject account = new JSONObject(await(registered));

        // Capacity two, one slot per check; each await removes its outcome, so the second check's
        // result is read on its own.
        final BlockingQueue<String> outcomes = new ArrayBlockingQueue<>(2);
        BindingCallback.Check check = new BindingCallback.Check() {
            @Override public void onSuccess(BaseUserInfoResponse.BaseUserInfoBean info) { outcomes.add("ok " + info.getUserName()); }
            @Override public void onFailed(String msg) { outcomes.add("failed"); }
        };
        BindingHelper.checkBindingState(context, account.getString("userId"), account.getString("accessToken"), check);
        // onSuccess prefixes the user name with "ok ", so "ok binder1" also proves the right
        // account was read.
        assertEquals("ok binder1", await(outcomes));

        BindingHelper.checkBindingState(context, account.getString("userId"), "not-the-token", check);
        assertEquals("failed", await(outcomes));
    }
}
