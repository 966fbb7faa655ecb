/*
 * Runs the SDK's two bind flows after a guest login through GameHarness. One test walks the bind
 * pages from the choose page to confirmation; the other calls the phone bind directly with a code
 * the backend never issued.
 */
package com.dravalix.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalvevo.gl.login.ui.PageContainer;
import com.dalvevo.gl.login.ui.aegb.view.BindAccountView;
import com.dalvevo.gl.login.ui.aegb.view.ChooseBindMethodView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Binding: the game's account bind opens the bind page, where a guest binds a member name and
 * password; a phone bind with a code the backend never sent is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingTest extends GameHarness {

    @Test
    public void guestBindsAMemberAccount() throws Exception {
        login();
        PlatformInterface.SetAreaInfo("s1", "Server One");
        PlatformInterface.SetRoleInfo("Hero", "r9");
        PlatformInterface.EfunAccountBind();
        PageContainer page = opened(PageContainer.class);
        // The pages add their fragments asynchronously, so waitFor keeps settling the app until
        // the tag is present.
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("choose_bind_method_fragment") != null);
        // tap moves the clock two seconds first, otherwise the page drops a click that comes
        // within one second of the last.
        tap(((ChooseBindMethodView) page.getSupportFragmentManager().findFragmentByTag("choose_bind_method_fragment").getView()).getBtnEfunLogin());
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("bind_efun_account_fragment") != null);
        BindAccountView bind = (BindAccountView) page.getSupportFragmentManager().findFragmentByTag("bind_efun_account_fragment").getView();
        bind.getEtAccount().setText("hero2026");
        bind.getEtPassword().setText("secret1");
        tap(bind.getBtnConfirm());
        await("EfunAccountBindCallback");
        // The backend's last logged-in user must be the one it holds for the new name, so the
        // guest is now that member.
        assertEquals(server.lastLoginUserId(), server.userIdOf("hero2026"));
    }

    @Test
    public void phoneBindWithAWrongCodeIsRefused() throws Exception {
        login();
        PlatformInterface.EfunBindPhone("5550100", "0000");
        JSONObject answer = new JSONObject(await("EfunCallBack"));
        assertEquals("Bind", answer.getString("msgType"));
        // optBoolean also yields false if "state" is missing, so this rejects an absent state as
        // well as a false one.
        assertFalse(answer.optBoolean("state"));
        assertFalse(PlatformInterface.GetEfunBindPhone());
        // The request was sent, so the refusal came from the backend's answer.
        assertTrue(requested("/userAssist/bindPhone.shtml"));
    }
}
