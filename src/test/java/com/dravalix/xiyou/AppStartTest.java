package com.dravalix.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.ArgumentMatchers.same;
import static org.mockito.Mockito.verify;

import com.zenvovo.platform.android.game.proxy.ZenvovoActivityStubImpl;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Launcher → SplashActivity → MainActivity → aggregator init with PlatformInterface → EfunSDK → ESDK.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends GameHarness {
    @Test
    public void launchInitsAggregatorWithPlatformInterfaceAndSdk() throws Exception {
        assertSame(main, MainActivity.mainActivity);
        assertSame(main, PlatformInterface.mainAitivity);
        assertTrue(MainActivity.bisSDKLogin);
        // the channel read its keys from funcellconfig.xml during applicationInit
        assertEquals("PAY_GOOGLE", ZenvovoActivityStubImpl.getInstance().efunPayType);
        verify(base).onCreate(same(main), isNull());
        verify(base).onResume(main);

        assertEquals("efun", PlatformInterface.getPlatformName());
        assertEquals(1, PlatformInterface.GetPlatformID());
        assertEquals("xiyou", PlatformInterface.getClientId());
        assertEquals("efun", new JSONObject(PlatformInterface.getEveData()).getString("PlatformType"));
    }
}
