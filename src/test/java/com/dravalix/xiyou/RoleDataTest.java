package com.dravalix.xiyou;

import static org.junit.Assert.assertTrue;

import com.dalvevo.entrance.ESDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The game's role data and events: create role, enter game and level up reach the backend's role
 * log and the ad tracker; the game's own events are tracked the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class RoleDataTest extends GameHarness {

    /** Whether Adjust tracked the event of that token (assets/efunad_android_xiyou.json maps event names to tokens). */
    private static boolean tracked(String token) {
        return ShadowLog.getLogsForTag("Adjust").stream().anyMatch(l -> l.msg.startsWith("Event tracked: " + token));
    }

    @Test
    public void roleEventsReachTheBackendAndTheTracker() throws Exception {
        login();
        PlatformInterface.SetAreaInfo("s1", "Server One");
        PlatformInterface.SetRoleInfo("Hero", "r9", "mage", 100, 200, 12, 1700000000L);
        PlatformInterface.DealMessage(PlatformInterface.PLATFORM_DEAL_TYPE.PDT_TOTAL_CREATEROLE.ordinal(), "");
        PlatformInterface.DealMessage(PlatformInterface.PLATFORM_DEAL_TYPE.PDT_TOTAL_ENTERGAME.ordinal(), "");
        PlatformInterface.DealMessage(PlatformInterface.PLATFORM_DEAL_TYPE.PDT_LEVEL_CHANGE.ordinal(), "#25");
        waitFor(() -> tracked("qdtpmo") && tracked("migziu") && tracked("fwylib")); // createdRole, loginRole, upgradeRole
        waitFor(() -> requested("/role/event"));
        assertTrue(requested("/userEvent/uploadWithSession.shtml"));
    }

    @Test
    public void gameEventIsTracked() throws Exception {
        login();
        PlatformInterface.SetAreaInfo("s1", "Server One");
        PlatformInterface.SetRoleInfo("Hero", "r9");
        PlatformInterface.EfunEventPost("finishguide", "step", "3");
        waitFor(() -> tracked("cypslj")); // finishguide
        waitFor(() -> requested("/userEvent/uploadWithSession.shtml"));
    }

    @Test
    public void eventWithoutParamsIsTracked() throws Exception {
        login();
        ESDK.feature().track(main, 15, "finishguide", null);
        waitFor(() -> tracked("cypslj")); // finishguide
    }
}
