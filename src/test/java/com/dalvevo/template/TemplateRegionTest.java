/*
 * Checks that ESDK calls reach the module chosen by the region stored through ConfigUtil. Modules
 * are told apart by their log tags, by the package of the activity they start, or by the error
 * message a default module reports. region stores a region, clears the cached account, role and
 * platform template singletons by reflection so the next call picks again, and clears the log.
 * logout and openScan make their call, idle the main looper once, and return whatever the callback
 * wrote, which stays null if no callback ran.
 */
package com.dalvevo.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalvevo.entrance.ESDK;
import com.dalvevo.template.account.AccountTemplate;
import com.dalvevo.template.account.contract.EsdkLoginCallback;
import com.dalvevo.template.account.contract.EsdkLoginResult;
import com.dalvevo.template.account.contract.EsdkLogoutCallback;
import com.dalvevo.template.pf.PlatformTemplate;
import com.dalvevo.template.role.RoleTemplate;
import com.dalvevo.template.role.contract.EsdkRoleEntity;
import com.dalvevo.util.ConfigUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/**
 * Each template picks its module by ConfigUtil region: GL → com.dalvevo.gl, SEA → com.dalvevo.ae,
 * an unknown region or one whose module is absent from this build (KR) → Default.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateRegionTest {

    private Activity activity;

    @Before
    public void setUp() {
        // Each test gets a plain, fully set-up activity of its own.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void region(String region) throws Exception {
        ConfigUtil.SetRegion(activity, region);
        // Account, role and platform templates keep what they picked; fresh ones pick again.
        reset(AccountTemplate.class, "mAccountTemplate");
        reset(RoleTemplate.class, "mRoleTemplate");
        reset(PlatformTemplate.class, "mPlatform");
        // The log is cleared so a match can only come from calls made after this region change.
        ShadowLog.clear();
    }

    private static void reset(Class<?> c, String field) throws Exception {
        // The fields are static, so each is read and set with a null receiver.
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    private boolean logged(String tag, String msg) {
        // Compares whole log messages under the tag exactly, not by substring.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (msg.equals(item.msg)) {
                return true;
            }
        }
        return false;
    }

    private String[] logout() {
        final String[] result = new String[1];
        ESDK.account().logout(activity, new EsdkLogoutCallback() {
            @Override
            public void onFinish() {
                result[0] = "finish";
            }

            @Override
            public void onError(String message) {
                result[0] = message;
            }
        });
        // Runs pending main-looper work, so a callback delivered through the looper is seen before
        // returning.
        ShadowLooper.idleMainLooper();
        return result;
    }

    private String[] openScan() {
        final String[] result = new String[1];
        ESDK.feature().openScan(activity, new EsdkLoginCallback() {
            @Override
            public void onSuccess(EsdkLoginResult r) {
                result[0] = "success";
            }

            @Override
            public void onFail(String message) {
                result[0] = message;
            }
        });
        ShadowLooper.idleMainLooper();
        return result;
    }

    @Test
    public void accountFollowsRegion() throws Exception {
        region("GL");
        assertEquals("finish", logout()[0]);
        assertTrue(logged("GlAccount", "logout: Called!"));

        region("SEA");
        assertEquals("finish", logout()[0]);
        assertTrue(logged("AeAccount", "logout: Called!"));

        // An unknown code and a region with no module in this build both fall back to the default
        // account, whose logout reports through onError.
        for (String other : new String[]{"XX", "KR"}) {
            region(other);
            assertEquals("Target class implements 'IAccount' was not support!", logout()[0]);
        }
    }

    @Test
    public void scanFollowsRegion() throws Exception {
        region("GL");
        // A GL scan calls neither callback; it only starts an activity in a gl package.
        assertNull(openScan()[0]);
        Intent gl = shadowOf(activity).getNextStartedActivity();
        assertTrue(gl.getComponent().getClassName().startsWith("com.dalvevo.gl."));

        // QSA resolves to the ae module, like SEA above.
        region("QSA");
        assertNull(openScan()[0]);
        Intent ae = shadowOf(activity).getNextStartedActivity();
        assertTrue(ae.getComponent().getClassName().startsWith("com.dalvevo.ae."));

        for (String other : new String[]{"XX", "TW"}) {
            region(other);
            assertEquals("Target class implements 'IScan' was not support!", openScan()[0]);
            // Besides reporting the error, the default scan starts no activity.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void customerServiceFollowsRegion() throws Exception {
        // RUTO reaches the gl module, VN the ae one, and JP the default, each recognised by its
        // own log line.
        region("RUTO");
        ESDK.feature().customerService(activity, "1");
        assertTrue(logged("Esdk", "GlCustomerService showCustomerService: Called!"));

        region("VN");
        ESDK.feature().customerService(activity, "1");
        assertTrue(logged("Esdk", "AeCustomerService showCustomerService: Called!"));

        region("JP");
        ESDK.feature().customerService(activity, "1");
        assertTrue(logged("DefaultCustomerService", "Target class implements 'ICustomerService' was not support!"));
    }

    @Test
    public void roleFollowsRegion() throws Exception {
        // Each row pairs a region code with the log tag its role module logs under.
        String[][] cases = {{"QRU", "GlFunctionRole"}, {"EVN", "AeFunctionRole"}, {"XX", "DefaultFunctionRole"}};
        for (String[] c : cases) {
            region(c[0]);
            // A role is created first so logout has one to clear; getRoleInfo must then return
            // null.
            ESDK.role().create(activity, new EsdkRoleEntity("s1", "Server 1", "r1", "Role 1", "1"));
            ESDK.role().logout(activity);
            ShadowLooper.idleMainLooper();
            assertTrue(c[1], logged(c[1], "logout: Called!"));
            assertNull(RoleTemplate.getInstance().getRoleInfo(activity));
        }
    }
}
