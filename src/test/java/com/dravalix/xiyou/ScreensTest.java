package com.dravalix.xiyou;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.same;
import static org.mockito.Mockito.verify;

import com.dalvevo.entrance.impl.Customize;
import com.dalvevo.entrance.impl.Feature;
import com.dalvevo.entrance.impl.Web;
import com.dalvevo.template.customize.contract.EsdkRedPointCallback;
import com.dalvevo.template.feature.contract.EsdkLanguageEnum;
import com.dalvevo.template.web.contract.EsdkReCommendType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.RobolectricTestRunner;

/**
 * The SDK screens the game opens, the language, the message state and the exit prompt, from
 * PlatformInterface to ESDK.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends GameHarness {
    private Feature feature;
    private Web web;
    private Customize customize;

    @Override
    protected void mockFacades() throws Exception {
        feature = mockFacade("mFeature", Feature.class);
        web = mockFacade("mWeb", Web.class);
        customize = mockFacade("mCustomize", Customize.class);
    }

    @Test
    public void screensLanguageMessageStateAndExitReachEsdk() throws Exception {
        PlatformInterface.SetAreaInfo("s1", "Server One");
        PlatformInterface.SetRoleInfo("Hero", "r9", "mage", 100, 200, 12, 1700000000L);
        PlatformInterface.setVipLevel(3);

        PlatformInterface.EfunOpenAccountCenter();
        PlatformInterface.OpenCustomerSystem();
        PlatformInterface.EfunOpenAnnounce();
        PlatformInterface.EfunOpenAppComment("k", "v");
        PlatformInterface.EfunOpenAdsWall();
        PlatformInterface.EfunOpenAuthority();
        PlatformInterface.EfunNaverGameHome(1);
        PlatformInterface.EfunSetLanguage("IN_ID");
        settle();
        verify(feature).userCenter(same(main), any());
        verify(feature).customerService(main, "3");
        verify(web).announceDialog(same(main), any());
        verify(web).recommendDialog(same(main), eq(EsdkReCommendType.ORIGINAL), any());
        verify(web).adsWallDialog(same(main), any());
        verify(web).permissionDialog(same(main), any());
        verify(feature).openNaverGameHome(same(main), any());
        verify(feature).setLanguage(main, EsdkLanguageEnum.id_ID);

        PlatformInterface.EfunGetMessageState();
        settle();
        ArgumentCaptor<EsdkRedPointCallback> redPoint = ArgumentCaptor.forClass(EsdkRedPointCallback.class);
        verify(customize).redPoint(same(main), redPoint.capture());
        redPoint.getValue().onResult(2);
        assertTrue(new JSONObject(sent("EfunGetMessageStateResult")).getBoolean("state"));

        assertFalse(PlatformInterface.ExitGame());
        settle();
        verify(feature).exitGame(same(main), any());
    }
}
