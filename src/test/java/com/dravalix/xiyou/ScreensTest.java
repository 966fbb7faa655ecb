package com.dravalix.xiyou;

import static org.junit.Assert.assertTrue;

import com.dalvevo.gl.pf.module.FragmentContainerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The SDK's screens: entering the game starts the floating menu; customer service opens its page;
 * the message state answers the game from the user's red dots (a guest's unbound phone).
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends GameHarness {

    @Test
    public void customerServiceOpensAndMessageStateAnswers() throws Exception {
        login();
        enterGame();
        waitFor(() -> requested("/cdkg/get.shtml")); // the floating menu's pages, customer service among them
        PlatformInterface.OpenCustomerSystem();
        opened(FragmentContainerActivity.class);
        waitFor(() -> requested("/v2/cs_checkReplyCount.shtml"));

        PlatformInterface.EfunGetMessageState();
        assertTrue(new JSONObject(await("EfunGetMessageStateResult")).getBoolean("state"));
    }
}
