/*
 * After switching the language, opens the switch-account page and compares a button's text with
 * the app's resource string for that language.
 */
package com.dravalix.xiyou;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import com.dalvevo.gl.login.ui.PageContainer;
import com.dalvevo.gl.login.ui.aegb.view.SwitchAccountView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Language: after the game switches it, the SDK's pages show their texts in that language and the
 * backend is told.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest extends GameHarness {

    @Test
    public void switchedLanguageShowsOnTheSdkPages() throws Exception {
        login();
        PlatformInterface.EfunSetLanguage("ZH_TW");
        // Waits for the backend update so the switch has been applied before the page is built.
        waitFor(() -> requested("/firebase/updateLanguage.shtml"));
        PlatformInterface.EfunChangeAccount();
        PageContainer page = opened(PageContainer.class);
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("index_fragment") != null);
        SwitchAccountView view = (SwitchAccountView) page.getSupportFragmentManager().findFragmentByTag("index_fragment").getView();
        Resources res = main.getResources();
        // The expected text is looked up by resource name with the zh_tw_ prefix rather than
        // written out, so it follows the app's resources.
        assertEquals(res.getString(res.getIdentifier("zh_tw_gl_mac_login", "string", main.getPackageName())),
                view.getBtnMacLogin().getTv().getText().toString());
    }
}
