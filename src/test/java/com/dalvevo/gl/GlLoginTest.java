package com.dalvevo.gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;

import com.dalvevo.entrance.ESDK;
import com.dalvevo.gl.login.ui.PageContainer;
import com.dalvevo.gl.login.ui.aegb.fragment.AccountLoginFragment;
import com.dalvevo.gl.login.ui.aegb.fragment.SwitchAccountFragment;
import com.dalvevo.gl.login.ui.aegb.view.AccountLoginView;
import com.dalvevo.gl.login.ui.aegb.view.SwitchAccountView;
import com.dalvevo.template.account.contract.EsdkChangeAccountCallback;
import com.dalvevo.template.account.contract.EsdkChangeAccountResult;
import com.dalvevo.template.account.contract.EsdkLoginCallback;
import com.dalvevo.template.account.contract.EsdkLoginResult;
import com.dalvevo.template.account.contract.EsdkLogoutCallback;
import com.dalvevo.util.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;


/**
 * GL login (v5-2 guest flow): a first login signs in as guest on its own; change account opens the
 * switch-account page, which logs in, refuses an empty account, and reports a cancel on back;
 * logout marks the session ended.
 */
public class GlLoginTest extends GlTestBase {

    private final String[] result = new String[1];

    private void login() {
        ESDK.account().login(activity, new EsdkLoginCallback() {
            @Override
            public void onSuccess(EsdkLoginResult r) {
                result[0] = "success " + r.getCode();
            }

            @Override
            public void onFail(String message) {
                result[0] = "fail " + message;
            }
        });
    }

    /** changeAccount opens the switch-account page as the root of PageContainer. */
    private PageContainer switchAccountPage() throws Exception {
        ESDK.account().changeAccount(activity, new EsdkChangeAccountCallback() {
            @Override
            public void onSuccess(EsdkChangeAccountResult r) {
                result[0] = "success " + r.getCode();
            }

            @Override
            public void onFail(String message) {
                result[0] = "fail " + message;
            }
        });
        PageContainer page = next(activity, PageContainer.class);
        assertTrue(shown(page, "index_fragment") instanceof SwitchAccountFragment);
        return page;
    }

    private AccountLoginView accountPage(PageContainer page) throws Exception {
        SwitchAccountView switchView = (SwitchAccountView) shown(page, "index_fragment").getView();
        tap(switchView.getBtnEfunLogin());
        assertTrue(shown(page, "efun_login_fragment") instanceof AccountLoginFragment);
        return (AccountLoginView) shown(page, "efun_login_fragment").getView();
    }

    @Test
    public void firstLoginSignsInAsGuestAndLogoutEndsIt() throws Exception {
        login();
        waitFor(() -> result[0] != null);
        assertEquals("success e1000", result[0]);
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("thirdPlateLogin")));

        String[] out = new String[1];
        ESDK.account().logout(activity, new EsdkLogoutCallback() {
            @Override
            public void onFinish() {
                out[0] = "finish";
            }

            @Override
            public void onError(String message) {
                out[0] = "error " + message;
            }
        });
        waitFor(() -> out[0] != null);
        assertEquals("finish", out[0]);
        assertEquals(2, SPUtil.getInt(activity, "Efun.db", "login_status"));
    }

    @Test
    public void changeAccountPageLogsInAsGuest() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PageContainer page = switchAccountPage();
        tap(((SwitchAccountView) shown(page, "index_fragment").getView()).getBtnMacLogin());
        waitFor(() -> result[0] != null);
        assertEquals("success e1000", result[0]);
        assertTrue(page.isFinishing());
    }

    @Test
    public void emptyAccountIsRefusedWithoutARequest() throws Exception {
        AccountLoginView view = accountPage(switchAccountPage());
        int before = server.requests().size();
        view.getEtAccount().setText("  ");
        view.getEtPassword().setText("secret1");
        tap(view.getBtnLogin());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please enter your account", shadowOf(dialog).getMessage().toString());
        assertEquals(before, server.requests().size());
    }

    @Test
    public void backOnFirstPageCancelsAndCloses() throws Exception {
        PageContainer page = switchAccountPage();
        page.onBackPressed();
        assertTrue(page.isFinishing());
        waitFor(() -> result[0] != null);
        assertEquals("fail onCancel", result[0]);
    }
}
