package com.dravalix.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dalvevo.third.Status;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

/**
 * Starts the app as the start command does (Start.launch against the stand-in backend); a test
 * then makes the game's PlatformInterface calls and checks what the game received or what the
 * backend was asked.
 */
public abstract class GameHarness {
    protected BackendServer server;
    protected MainActivity main;

    @Before
    public void startApp() throws Exception {
        // a new process starts with none of the SDK's singletons; the tests share one sandbox
        String[][] singletons = {{"template.account.AccountTemplate", "mAccountTemplate"}, {"template.pay.PayTemplate", "mPayTemplate"},
                {"template.role.RoleTemplate", "mRoleTemplate"}, {"template.pf.PlatformTemplate", "mPlatform"},
                {"template.customize.binding.BindingTemplate", "mBindingTemplate"}, {"template.base.BaseTemplate", "mBaseTemplate"}};
        for (String[] s : singletons) {
            Field f = Class.forName("com.dalvevo." + s[0]).getDeclaredField(s[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        for (String c : new String[]{"login.ui.ae.fragment.BaseFragment", "login.ui.aegb.fragment.BaseFragment", "login.utils.GlHelper"}) {
            Field f = Class.forName("com.dalvevo.gl." + c).getDeclaredField("lastClickTime");
            f.setAccessible(true);
            f.setLong(null, 0L);
        }
        // nor the outside modules' probes, which depend on what the device has installed
        for (String proxy : new String[]{"BillingProxy", "BillingSubsProxy", "GoogleProxy", "XiaomiProxy"}) {
            for (Field f : Class.forName("com.dalvevo.third." + proxy).getDeclaredFields()) {
                if (f.getType() == Status.class) {
                    f.setAccessible(true);
                    f.set(null, Status.NULL);
                }
            }
        }
        UnityPlayer.SENT.clear();
        server = BackendServer.start();
        main = Start.launch(server);
    }

    @After
    public void stopApp() {
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().callActivityOnDestroy(main); // the game ends: the SDK takes its platform down
        server.stop();
    }

    /** The last message the game received under that method name, or null. */
    protected static String sent(String method) {
        String last = null;
        for (String[] message : UnityPlayer.SENT) {
            if (message[1].equals(method)) {
                last = message[2];
            }
        }
        return last;
    }

    /** The message the game receives under that method name, waited for (10 s at most). */
    protected static String await(String method) throws InterruptedException {
        waitFor(() -> sent(method) != null);
        return sent(method);
    }

    /** Whether the backend was asked for a path ending so. */
    protected boolean requested(String path) {
        return server.requests().stream().anyMatch(r -> r.endsWith(path));
    }

    /** Runs the app (its looper, its answers, the screens it opens) until the condition holds, 10 s at most. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 20);
            Start.settle();
        }
    }

    /** The next activity the app started, checked for its class, then created and shown. */
    protected <T extends Activity> T opened(Class<T> type) throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < 500 && (started = shadowOf(main).getNextStartedActivity()) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(type.getName(), started == null ? null : started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** The first view of that type under {@code root}. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return (T) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A tap some seconds after the last one, as a user makes them (the SDK's pages drop taps within 1 s). */
    protected static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        view.performClick();
    }

    /** Enters the game with a role, as the game does after login. */
    protected static void enterGame() {
        PlatformInterface.SetAreaInfo("s1", "Server One");
        PlatformInterface.SetRoleInfo("Hero", "r9", "mage", 100, 200, 12, 1700000000L);
        PlatformInterface.DealMessage(PlatformInterface.PLATFORM_DEAL_TYPE.PDT_TOTAL_ENTERGAME.ordinal(), "");
    }

    /** Logs in as the game does at start: a new device signs in as a guest. */
    protected static String login() throws InterruptedException {
        PlatformInterface.doSdkLogin();
        return await("LoginSuccess");
    }
}
