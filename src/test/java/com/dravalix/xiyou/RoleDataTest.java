package com.dravalix.xiyou;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.same;
import static org.mockito.Mockito.verify;

import android.os.Bundle;

import com.dalvevo.entrance.impl.Feature;
import com.dalvevo.entrance.impl.Role;
import com.dalvevo.template.role.contract.EsdkRoleEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's role data: entering the game reaches ESDK.role().login, a level change reaches
 * ESDK.feature().track, each with the server and role the game set.
 */
@RunWith(RobolectricTestRunner.class)
public class RoleDataTest extends GameHarness {
    private Role role;
    private Feature feature;

    @Override
    protected void mockFacades() throws Exception {
        role = mockFacade("mRole", Role.class);
        feature = mockFacade("mFeature", Feature.class);
    }

    @Test
    public void enterGameAndLevelUpCarryTheRole() throws Exception {
        PlatformInterface.SetAreaInfo("s1", "Server One");
        PlatformInterface.SetRoleInfo("Hero", "r9", "mage", 100, 200, 12, 1700000000L);
        PlatformInterface.DealMessage(PlatformInterface.PLATFORM_DEAL_TYPE.PDT_TOTAL_ENTERGAME.ordinal(), "");
        settle();
        ArgumentCaptor<EsdkRoleEntity> entered = ArgumentCaptor.forClass(EsdkRoleEntity.class);
        verify(role).login(same(main), entered.capture());
        assertEquals("s1", entered.getValue().getServerCode());
        assertEquals("Server One", entered.getValue().getServerName());
        assertEquals("r9", entered.getValue().getRoleId());
        assertEquals("Hero", entered.getValue().getRoleName());
        assertEquals("12", entered.getValue().getRoleLevel());

        PlatformInterface.DealMessage(PlatformInterface.PLATFORM_DEAL_TYPE.PDT_LEVEL_CHANGE.ordinal(), "#25");
        settle();
        ArgumentCaptor<Bundle> levelUp = ArgumentCaptor.forClass(Bundle.class);
        verify(feature).track(same(main), eq(15), eq("upgradeRole"), levelUp.capture());
        assertEquals("25", levelUp.getValue().getString("roleLevel"));
        assertEquals("r9", levelUp.getValue().getString("roleId"));
        assertEquals("s1", levelUp.getValue().getString("serverCode"));
    }
}
