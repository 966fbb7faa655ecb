/*
 * Prepares each Robolectric test with a fresh BackendServer, a device set up by Start, an
 * activity, and the SDK's region, language, platform and game code written through ConfigUtil
 * before Initialize.init runs. Four static template fields are cleared by reflection in between,
 * so they do not carry over from an earlier test. signIn runs the SDK login, a backend
 * registration, loginAuth and role login in that order, and records that it did so that tearDown
 * can destroy the platform. waitFor and next pump the main looper, so callbacks and activity
 * starts posted there can be observed.
 */
package com.dalvevo.ae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalvevo.common.manage.Initialize;
import com.dalvevo.core.helper.CoreHelper;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.entrance.ESDK;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.account.contract.EsdkLoginCallback;
import com.dalvevo.template.account.contract.EsdkLoginResult;
import com.dalvevo.template.role.contract.EsdkRoleEntity;
import com.dalvevo.util.ConfigUtil;
import com.dravalix.xiyou.Start;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

/**
 * AE region (SEA, platform "eth"), English, against the stand-in backend; the templates pick their
 * module again.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AeTestBase {

    protected BackendServer server;
    protected Activity activity;
    /**
     * Set only as the last step of signIn; tearDownAe reads it to decide whether destroyPlatform
     * must run, so a test that never signs in skips that call.
     */
    private boolean signedIn;

    @Before
    public void setUpAe() throws Exception {
        server = BackendServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // configure takes the server instance returned just above, so it has to follow start.
        BackendServer.configure(app, server);
        Start.setUpDevice(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // These settings are all written before the template fields are cleared and before
        // Initialize.init runs at the end of setup.
        ConfigUtil.SetRegion(activity, "SEA");
        ConfigUtil.setSdkLanguage(activity, "en-US");
        ConfigUtil.setPlatform(activity, "eth");
        ConfigUtil.setGameCode(activity, "aetest");
        // Each pair is a class name relative to com.dalvevo.template and the name of a static
        // field in it; a wrong name makes Class.forName or getDeclaredField throw and fails setup.
        String[][] singletons = {{"account.AccountTemplate", "mAccountTemplate"}, {"pay.PayTemplate", "mPayTemplate"},
                {"role.RoleTemplate", "mRoleTemplate"}, {"pf.PlatformTemplate", "mPlatform"}};
        for (String[] s : singletons) {
            Field f = Class.forName("com.dalvevo.template." + s[0]).getDeclaredField(s[1]);
            f.setAccessible(true);
            // For a static field the first argument, the receiver, is ignored; the second is the
            // value, so the field is reset to null.
            f.set(null, null);
        }
        Initialize.init(activity);
        // Setup blocks until the domain stored under "efunLoginPreferredUrl" is non-empty, and
        // fails through waitFor's assertion after 10 s if it never appears.
        waitFor(() -> !CoreHelper.getDomain(app, "efunLoginPreferredUrl").isEmpty());
    }

    @After
    public void tearDownAe() {
        if (signedIn) {
            // the role login started the platform; its singletons outlive the test
            ESDK.platform().destroyPlatform(activity);
        }
        server.stop();
    }

    /**
     * The game's sign-in: the SDK login (a new device signs in as a guest under v5-2), then
     * loginAuth with the user id, timestamp and sign the backend hands out for an account, then the
     * role.
     */
    protected void signIn() throws Exception {
        // Single-element arrays let the callbacks write a result from inside anonymous classes and
        // lambdas, which may only capture effectively final locals; null means no answer yet.
        String[] login = new String[1];
        ESDK.account().login(activity, new EsdkLoginCallback() {
            @Override
            public void onSuccess(EsdkLoginResult result) {
                login[0] = result.getCode();
            }

            @Override
            public void onFail(String message) {
                // The failure message is stored in the same slot as the success code, so a failed
                // login shows its message in the assertEquals below.
                login[0] = message;
            }
        });
        waitFor(() -> login[0] != null);
        assertEquals("e1000", login[0]);
        String[] auth = new String[1];
        // Registers a new account at the backend; the callback's data is the JSON string whose
        // fields feed loginAuth.
        LoginModel.register(activity, 103, "aegamer", "secret1", "", "", "", "", new HashMap<>(),
                (tag, code, data) -> auth[0] = data);
        waitFor(() -> auth[0] != null);
        // getString throws JSONException if any of the five keys is absent, which fails the test
        // before loginAuth is called.
        JSONObject data = new JSONObject(auth[0]);
        ESDK.account().loginAuth(activity, new EsdkLoginAuthEntity(data.getString("userId"), data.getString("timestamp"),
                data.getString("expired"), data.getString("sign"), data.getString("accessToken"), "login"));
        // The role login is not awaited; signedIn is set right after it is issued.
        ESDK.role().login(activity, new EsdkRoleEntity("s1", "Server 1", "r1", "Hero", "10"));
        signedIn = true;
    }

    /** Runs the main looper until the condition holds, 10 s at most. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked first, so one that already holds returns without touching the
        // looper; otherwise each round asserts the deadline, runs queued main-thread tasks and
        // sleeps 20 ms, giving roughly 500 rounds before "timed out".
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
        // The intent is captured by assignment inside the lambda; getNextStartedActivity removes
        // it from the shadow's queue, so consecutive calls see consecutive starts.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        // The activity is built from the started intent, so its extras reach the new activity.
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }
}
