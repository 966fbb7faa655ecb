package com.dalvevo.ae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.dalvevo.ae.login.ui.PageContainer;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.entrance.ESDK;
import com.dalvevo.template.account.contract.EsdkChangeAccountCallback;
import com.dalvevo.template.account.contract.EsdkChangeAccountResult;
import com.dalvevo.template.account.contract.EsdkLoginCallback;
import com.dalvevo.template.account.contract.EsdkLoginResult;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/**
 * Login in each UI version (e_config_login_version): v4 (qualifier mcc001) and v5-1 (mcc002) open
 * the index page of their UI; v5-2, the shipped value, signs a new device in as a guest and
 * changes account on its own page.
 */
public class AeLoginTest extends AeTestBase {

    private final String[] result = new String[1];

    private void login() {
        ESDK.account().login(activity, new EsdkLoginCallback() {
            @Override
            public void onSuccess(EsdkLoginResult r) {
                result[0] = "success " + r.getCode() + " " + r.getLoginType();
            }

            @Override
            public void onFail(String message) {
                result[0] = "fail " + message;
            }
        });
    }

    private static Fragment shown(PageContainer page, String tag) throws InterruptedException {
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return page.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    @Config(qualifiers = "mcc001")
    public void v4IndexThenEmptyAccountIsRefused() throws Exception {
        login();
        PageContainer page = next(activity, PageContainer.class);
        assertTrue(shown(page, "index_fragment") instanceof com.dalvevo.ae.login.ui.ui4.fragment.IndexFragment);

        page.addFragmentWithAnimate(new com.dalvevo.ae.login.ui.ui4.fragment.AccountLoginFragment(), "efun_login_fragment");
        com.dalvevo.ae.login.ui.ui4.view.AccountLoginView view = (com.dalvevo.ae.login.ui.ui4.view.AccountLoginView)
                shown(page, "efun_login_fragment").getView();
        view.getEtAccount().setText("");
        view.getBtnLogin().performClick();
        assertEquals("Please enter your account", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "mcc002")
    public void v51IndexThenAccountLoginPage() throws Exception {
        // an account login cannot finish in this build: saving the account goes through CipherUtil,
        // whose key is kept encoded in the shipped build and is not bundled here
        login();
        PageContainer page = next(activity, PageContainer.class);
        assertTrue(shown(page, "index_fragment") instanceof com.dalvevo.ae.login.ui.ui5.ae.fragment.IndexFragment);

        page.addFragmentWithAnimate(new com.dalvevo.ae.login.ui.ui5.ae.fragment.AccountLoginFragment(), "efun_login_fragment");
        assertTrue(shown(page, "efun_login_fragment").getView() instanceof com.dalvevo.ae.login.ui.ui5.ae.view.AccountLoginView);
    }

    @Test
    public void v52GuestLoginThenChangeAccountPage() throws Exception {
        login();
        waitFor(() -> result[0] != null);
        assertEquals("success e1000 mac", result[0]);

        ESDK.account().changeAccount(activity, new EsdkChangeAccountCallback() {
            @Override
            public void onSuccess(EsdkChangeAccountResult r) {
            }

            @Override
            public void onFail(String message) {
            }
        });
        PageContainer page = next(activity, PageContainer.class);
        assertTrue(shown(page, "index_fragment") instanceof com.dalvevo.ae.login.ui.ui5.aegb.fragment.SwitchAccountFragment);
    }
}
