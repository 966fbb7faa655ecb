package com.dalvevo.gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalvevo.core.helper.CoreHelper;
import com.dalvevo.entrance.ESDK;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.account.contract.EsdkLoginCallback;
import com.dalvevo.template.account.contract.EsdkLoginResult;
import com.dalvevo.template.role.contract.EsdkRoleEntity;
import com.dalvevo.util.ConfigUtil;
import com.dravalix.xiyou.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

/**
 * GL region (the shipped one), English, against the stand-in backend; the templates pick their
 * module again.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GlTestBase {

    protected BackendServer server;
    protected Activity activity;

    @Before
    public void setUpGl() throws Exception {
        server = BackendServer.start();
        Context app = RuntimeEnvironment.getApplication();
        BackendServer.configure(app, server);
        Start.setUpDevice(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigUtil.SetRegion(activity, "GL");
        ConfigUtil.setSdkLanguage(activity, "en-US");
        String[][] singletons = {{"account.AccountTemplate", "mAccountTemplate"}, {"pay.PayTemplate", "mPayTemplate"},
                {"role.RoleTemplate", "mRoleTemplate"}, {"pf.PlatformTemplate", "mPlatform"},
                {"customize.binding.BindingTemplate", "mBindingTemplate"}, {"base.BaseTemplate", "mBaseTemplate"}};
        for (String[] s : singletons) {
            Field f = Class.forName("com.dalvevo.template." + s[0]).getDeclaredField(s[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        // the last-tap times of a previous test's pages (a new process starts with none)
        for (String c : new String[]{"login.ui.ae.fragment.BaseFragment", "login.ui.aegb.fragment.BaseFragment", "login.utils.GlHelper"}) {
            Field f = Class.forName("com.dalvevo.gl." + c).getDeclaredField("lastClickTime");
            f.setAccessible(true);
            f.setLong(null, 0L);
        }
        ESDK.base().onCreate(activity, null);
        waitFor(() -> !CoreHelper.getDomain(app, "efunLoginPreferredUrl").isEmpty());
    }

    @After
    public void tearDownGl() {
        ESDK.base().onDestroy(activity); // the game's activity ends: the platform is taken down
        server.stop();
    }

    /**
     * What the game does first: login (a first login signs in as guest), then hands the SDK the
     * account its server checked (the stand-in's first account) and the role.
     */
    protected void signIn() throws InterruptedException {
        String[] code = new String[1];
        ESDK.account().login(activity, new EsdkLoginCallback() {
            @Override
            public void onSuccess(EsdkLoginResult r) {
                code[0] = r.getCode();
            }

            @Override
            public void onFail(String message) {
                code[0] = message;
            }
        });
        waitFor(() -> code[0] != null);
        assertEquals("e1000", code[0]);
        ESDK.account().loginAuth(activity, new EsdkLoginAuthEntity("10000001", "1700000000", "", "sign", "token", "login"));
        ESDK.role().login(activity, new EsdkRoleEntity("s1", "Server 1", "r1", "Hero", "10"));
    }

    /** Runs the main looper (its clock too, so frames are drawn) until the condition holds, 10 s at most. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** The next activity {@code from} started, checked for its class, then created and shown. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** A tap some seconds after the last one, as a user makes them (the pages drop taps within 1 s). */
    protected static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        view.performClick();
    }

    /** The fragment added under {@code tag}, once it is there. */
    protected static Fragment shown(FragmentActivity page, String tag) throws InterruptedException {
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag(tag) != null
                && page.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return page.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
