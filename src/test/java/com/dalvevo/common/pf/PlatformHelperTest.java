/*
 * Checks that member info read from the backend belongs to the account that asked for it. A user
 * is registered through LoginModel, and userId, sign and timestamp are taken from the JSON data of
 * its answer. These are passed to PlatformHelper.getMemberInfo. Both calls answer through
 * callbacks that feed one-slot queues, which are read with await.
 */
package com.dalvevo.common.pf;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dalvevo.common.CommonTestBase;
import com.dalvevo.common.pf.bean.MemberInfo;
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
 * The platform helper reads the member page data of the logged-in user from the backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlatformHelperTest extends CommonTestBase {

    @Test
    public void memberInfoIsThatOfTheUser() throws Exception {
        // Capacity 1, since only the register callback's data string is expected.
        final BlockingQueue<String> registered = new ArrayBlockingQueue<>(1);
        LoginModel.register(context, 103, "member1", "secret1", "", "", "", "", new HashMap<String, String>(),
                (tag, code, data) -> registered.add(data));
        JSONObject account = new JSONObject(await(registered));
        String userId = account.getString("userId");

        // Holds either the MemberInfo or the failure message. The cast below fails the test with a
        // ClassCastException if a String arrived.
        final BlockingQueue<Object> answers = new ArrayBlockingQueue<>(1);
        // in the order the platform managers pass them: version, login type, role, server, sign, time, user
        PlatformHelper.getMemberInfo(context, "1", "efun", "r1", "s1", account.getString("sign"),
                account.getString("timestamp"), userId, 0, new PlatformCallback.MemberInfoCallback() {
                    @Override public void onSuccess(MemberInfo memberInfo, long delay) { answers.add(memberInfo); }
                    @Override public void onFail(String msg) { answers.add(msg); }
                });
        Object answer = await(answers);
        MemberInfo info = (MemberInfo) answer;
        // The code must match and the uid must equal the registered userId, which ties the answer
        // to this account.
        assertEquals("1000", info.getCode());
        assertEquals(userId, info.getResult().getUserInfo().getUid());
    }
}
