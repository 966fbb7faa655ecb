/*
 * Covers the first guest login, the game's logout and the account switch, checking the messages
 * the game receives and the user the backend logged in.
 */
package com.dravalix.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.dalvevo.gl.login.ui.PageContainer;
import com.dalvevo.gl.login.ui.aegb.view.SwitchAccountView;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Login, logout and account switch (the switch page's guest login), from the game's call to the
 * answer the game gets.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest extends GameHarness {

    @Test
    public void firstLoginSignsInAsGuestAndHandsTheGameTheBackendsUser() throws Exception {
        assertEquals("efun", PlatformInterface.getPlatformName());
        // login returns the LoginSuccess message text.
        JSONObject toGame = new JSONObject(login());
        assertTrue(requested("/thirdPlateLogin.shtml"));
        String userId = server.lastLoginUserId();
        // The userID handed to the game must be the one the backend logged in.
        assertEquals(userId, toGame.getString("userID"));
        JSONObject info = new JSONObject(await("EfunLoginInfo"));
        assertEquals(userId, info.getString("userId"));
        // A guest login is reported with type "mac".
        assertEquals("mac", info.getString("type"));
    }

    @Test
    public void logoutAndSwitchTellTheGame() throws Exception {
        String userId = new JSONObject(login()).getString("userID");
        PlatformInterface.GameToPlatformLogout();
        assertEquals("", await("PlatformToGameLogout"));

        // Cleared so await finds only the switch's messages, not the logout sent just before.
        UnityPlayer.SENT.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PlatformInterface.EfunChangeAccount();
        PageContainer page = opened(PageContainer.class);
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("index_fragment") != null);
        // The guest login on the switch page signs in on the same device again.
        tap(((SwitchAccountView) page.getSupportFragmentManager().findFragmentByTag("index_fragment").getView()).getBtnMacLogin());
        // The switch first tells the game of a logout, then sends LoginSuccess with the guest's
        // unchanged userID.
        assertEquals("", await("PlatformToGameLogout"));
        assertEquals(userId, new JSONObject(await("LoginSuccess")).getString("userID")); // the same guest
    }
}
