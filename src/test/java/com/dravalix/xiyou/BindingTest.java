package com.dravalix.xiyou;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.same;
import static org.mockito.Mockito.verify;

import com.dalvevo.entrance.impl.Customize;
import com.dalvevo.template.customize.contract.EsdkBindingContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Account and phone binding from PlatformInterface to ESDK.customize().
 */
@RunWith(RobolectricTestRunner.class)
public class BindingTest extends GameHarness {
    private Customize customize;

    @Override
    protected void mockFacades() throws Exception {
        customize = mockFacade("mCustomize", Customize.class);
    }

    @Test
    public void accountAndPhoneBindingReachEsdk() throws Exception {
        PlatformInterface.SetAreaInfo("s1", "Server One");
        PlatformInterface.SetRoleInfo("Hero", "r9");
        PlatformInterface.roleInfo.userID = "10001";

        PlatformInterface.EfunAccountBind();
        settle();
        verify(customize).binding(same(main), eq(EsdkBindingContract.BIND_ACCOUNT), any());

        PlatformInterface.EfunBindPhone("5550100", "1234");
        settle();
        verify(customize).bindingByCp(same(main), eq(EsdkBindingContract.BIND_PHONE_BY_CP), eq("5550100"), eq("1234"), any());
    }
}
