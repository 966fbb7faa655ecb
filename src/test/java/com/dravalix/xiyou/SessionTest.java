package com.dravalix.xiyou;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.same;
import static org.mockito.Mockito.verify;

import com.dalvevo.entrance.impl.Account;
import com.dalvevo.entrance.impl.Customize;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.account.contract.EsdkLoginCallback;
import com.dalvevo.template.account.contract.EsdkLoginResult;
import com.dalvevo.template.account.contract.EsdkLogoutCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.RobolectricTestRunner;

/**
 * Login, logout and account switch from PlatformInterface to ESDK.account(), and the answers the
 * game gets.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest extends GameHarness {
    private Account account;
    private Customize customize;

    @Override
    protected void mockFacades() throws Exception {
        account = mockFacade("mAccount", Account.class);
        customize = mockFacade("mCustomize", Customize.class);
    }

    @Test
    public void loginLogoutAndSwitchReachEsdkAndAnswerTheGame() throws Exception {
        // the bind state query after login reads the role the game last set
        PlatformInterface.SetAreaInfo("s1", "Server One");
        PlatformInterface.SetRoleInfo("Hero", "r9", "mage", 100, 200, 12, 1700000000L);
        PlatformInterface.doSdkLogin();
        settle();
        ArgumentCaptor<EsdkLoginCallback> login = ArgumentCaptor.forClass(EsdkLoginCallback.class);
        verify(account).login(same(main), login.capture());

        EsdkLoginResult result = new EsdkLoginResult();
        result.setSessionToken("tok-1");
        result.setLoginType("efun");
        login.getValue().onSuccess(result);
        settle();
        JSONObject toGame = new JSONObject(sent("LoginSuccess"));
        assertEquals("tok-1:::en_US", toGame.getString("token"));
        // the login JSON goes back to the SDK with the same user id
        ArgumentCaptor<EsdkLoginAuthEntity> auth = ArgumentCaptor.forClass(EsdkLoginAuthEntity.class);
        verify(account).loginAuth(same(main), auth.capture());
        assertEquals(toGame.getString("userID"), auth.getValue().getUserId());
        assertEquals(toGame.getString("userID"), PlatformInterface.roleInfo.userID);
        // the bind state is asked at once, and the login type is kept for the game
        verify(customize).checkBinding(same(main), any());
        assertEquals("efun", PlatformInterface.GetEfunAccountType());

        PlatformInterface.GameToPlatformLogout();
        settle();
        ArgumentCaptor<EsdkLogoutCallback> logout = ArgumentCaptor.forClass(EsdkLogoutCallback.class);
        verify(account).logout(same(main), logout.capture());
        logout.getValue().onFinish();
        assertEquals("", sent("PlatformToGameLogout"));

        PlatformInterface.EfunChangeAccount();
        settle();
        verify(account).changeAccount(same(main), any());
    }
}
