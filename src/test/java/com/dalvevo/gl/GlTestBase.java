package com.dalvevo.gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalvevo.common.manage.Initialize;
import com.dalvevo.core.helper.CoreHelper;
import com.dalvevo.util.ConfigUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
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
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigUtil.SetRegion(activity, "GL");
        ConfigUtil.setSdkLanguage(activity, "en-US");
        String[][] singletons = {{"account.AccountTemplate", "mAccountTemplate"}, {"pay.PayTemplate", "mPayTemplate"},
                {"role.RoleTemplate", "mRoleTemplate"}, {"pf.PlatformTemplate", "mPlatform"},
                {"customize.binding.BindingTemplate", "mBindingTemplate"}};
        for (String[] s : singletons) {
            Field f = Class.forName("com.dalvevo.template." + s[0]).getDeclaredField(s[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        Initialize.init(activity);
        waitFor(() -> !CoreHelper.getDomain(app, "efunLoginPreferredUrl").isEmpty());
    }

    @After
    public void tearDownGl() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, 10 s at most. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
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

    /** The fragment added under {@code tag}, once it is there. */
    protected static Fragment shown(FragmentActivity page, String tag) throws InterruptedException {
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag(tag) != null
                && page.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return page.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
