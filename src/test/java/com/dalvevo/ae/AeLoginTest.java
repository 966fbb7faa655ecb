package com.dalvevo.ae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.dalvevo.ae.login.ui.PageContainer;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.entrance.ESDK;
import com.dalvevo.template.account.contract.EsdkLoginCallback;
import com.dalvevo.template.account.contract.EsdkLoginResult;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/**
 * Login in each UI version: v4 and v5-1 open the index page of their UI in PageContainer, v5-2
 * (the shipped value) the account page of its guest flow.
 */
@Config(shadows = ShadowLoginUiType.class, instrumentedPackages = "com.dalvevo.gl.login.utils")
public class AeLoginTest extends AeTestBase {

    private final String[] result = new String[1];

    private PageContainer login(String version) throws Exception {
        ShadowLoginUiType.version = version;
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
        PageContainer page = next(activity, PageContainer.class);
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("index_fragment") != null);
        return page;
    }

    private static Fragment shown(PageContainer page, String tag) throws InterruptedException {
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return page.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void v4IndexThenEmptyAccountIsRefused() throws Exception {
        PageContainer page = login("v4");
        assertTrue(shown(page, "index_fragment") instanceof com.dalvevo.ae.login.ui.ui4.fragment.IndexFragment);

        page.addFragmentWithAnimate(new com.dalvevo.ae.login.ui.ui4.fragment.AccountLoginFragment(), "efun_login_fragment");
        com.dalvevo.ae.login.ui.ui4.view.AccountLoginView view = (com.dalvevo.ae.login.ui.ui4.view.AccountLoginView)
                shown(page, "efun_login_fragment").getView();
        view.getEtAccount().setText("");
        view.getBtnLogin().performClick();
        assertEquals("Please enter your account", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void v51AccountLoginReachesTheGame() throws Exception {
        String[] registered = new String[1];
        LoginModel.register(activity, 103, "aeplayer", "secret1", "", "", "", "", new HashMap<>(),
                (tag, code, data) -> registered[0] = code + "");
        waitFor(() -> registered[0] != null);

        PageContainer page = login("v5-1");
        assertTrue(shown(page, "index_fragment") instanceof com.dalvevo.ae.login.ui.ui5.ae.fragment.IndexFragment);

        page.addFragmentWithAnimate(new com.dalvevo.ae.login.ui.ui5.ae.fragment.AccountLoginFragment(), "efun_login_fragment");
        com.dalvevo.ae.login.ui.ui5.ae.view.AccountLoginView view = (com.dalvevo.ae.login.ui.ui5.ae.view.AccountLoginView)
                shown(page, "efun_login_fragment").getView();
        view.getEtAccount().setText("aeplayer");
        view.getEtPassword().setText("secret1");
        view.getBtnLogin().performClick();
        waitFor(() -> result[0] != null);
        assertEquals("success e1000", result[0]);
    }

    @Test
    public void v52OpensGuestFlowAccountPage() throws Exception {
        PageContainer page = login("v5-2");
        assertTrue(shown(page, "index_fragment") instanceof com.dalvevo.ae.login.ui.ui5.aegb.fragment.SwitchAccountFragment);
    }
}
