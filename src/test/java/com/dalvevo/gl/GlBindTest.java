/*
 * Drives ESDK.customize().binding for a signed-in guest and checks which fragment the
 * PageContainer shows. It then presses back and reads the failure the callback reports. bind
 * clears the shared result slot before each call, so each assertion sees only the latest callback.
 */
package com.dalvevo.gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalvevo.entrance.ESDK;
import com.dalvevo.gl.login.ui.PageContainer;
import com.dalvevo.gl.login.ui.aegb.fragment.BindEmailFragment;
import com.dalvevo.gl.login.ui.aegb.fragment.ChooseBindMethodFragment;
import com.dalvevo.template.customize.contract.EsdkBindingCallback;
import com.dalvevo.template.customize.contract.EsdkBindingContract;

import org.junit.Test;

/**
 * GL binding: a guest (mac) account gets the bind-method page; bind email opens its page; leaving
 * either page reports a failure to the game.
 */
public class GlBindTest extends GlTestBase {

    /**
     * Set by the binding callback to success, or to fail followed by a space and the message. It
     * is null until a callback fires.
     */
    private final String[] result = new String[1];

    private PageContainer bind(EsdkBindingContract type) throws Exception {
        result[0] = null;
        ESDK.customize().binding(activity, type, new EsdkBindingCallback() {
            @Override
            public void onSuccess(String s) {
                result[0] = "success";
            }

            @Override
            public void onFailed(String msg) {
                result[0] = "fail " + msg;
            }
        });
        // The binding call is expected to start a PageContainer, which is returned so the test can
        // inspect its fragment.
        return next(activity, PageContainer.class);
    }

    @Test
    public void guestBindsAccountAndEmail() throws Exception {
        signIn();

        PageContainer page = bind(EsdkBindingContract.BIND_ACCOUNT);
        assertTrue(shown(page, "choose_bind_method_fragment") instanceof ChooseBindMethodFragment);
        page.onBackPressed();
        // Leaving the bind-method page reports an empty message, so the text is fail and a single
        // space.
        assertEquals("fail ", result[0]);

        page = bind(EsdkBindingContract.BIND_EMAIL);
        assertTrue(shown(page, "bind_email_fragment") instanceof BindEmailFragment);
        page.onBackPressed();
        // Leaving the bind-email page reports cancel and also finishes the container.
        assertEquals("fail cancel", result[0]);
        assertTrue(page.isFinishing());
    }
}
