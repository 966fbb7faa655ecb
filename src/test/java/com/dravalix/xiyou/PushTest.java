package com.dravalix.xiyou;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Push: a login ties the device's push token to the user and tells the backend the push state.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends GameHarness {

    @Test
    public void loginTiesTheDeviceToTheUser() throws Exception {
        login();
        waitFor(() -> requested("/firebase/userIdToken.shtml") && requested("/topiceSwitch.shtml"));
    }
}
