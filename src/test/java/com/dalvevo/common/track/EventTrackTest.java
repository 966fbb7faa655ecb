/*
 * Sends a created-role event through EventTrack.track and waits until the server has logged a
 * request to userEvent/uploadWithSession.shtml. LogEventTrack is given the user id and sign first;
 * the event carries that same user id.
 */
package com.dalvevo.common.track;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalvevo.common.CommonTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A role event goes through EventTrack to the session-based server log and is uploaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventTrackTest extends CommonTestBase {

    @Test
    public void roleEventIsUploadedWithASession() throws Exception {
        // User info is set before tracking, so the upload under test is the session-based one that
        // needs a user and sign.
        LogEventTrack.setUserInfo("10000001", "sign-1");
        EventEntity entity = new EventEntity.Builder(EventConst.CREATED_ROLE)
                .setUserId("10000001")
                .setServerInfo("s1", "Server 1")
                .setRoleInfo("r1", "Hero", "3")
                .setTrackChannel(0)
                .build();
        EventTrack.track(context, entity);

        // Polls for up to 10000 ms, idling the main looper every 50 ms. If the upload never came,
        // the final assertion prints every logged request.
        long end = System.currentTimeMillis() + 10000;
        while (!requested("userEvent/uploadWithSession.shtml") && System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(server.requests().toString(), requested("userEvent/uploadWithSession.shtml"));
    }
}
