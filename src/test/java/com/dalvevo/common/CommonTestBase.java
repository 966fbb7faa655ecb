/*
 * Gives each test a fresh BackendServer, the application context, a set-up activity and a finished
 * Initialize.init, and stops the server after the test. Subclasses use requested to see which
 * paths the server received and await to wait on queues that main-thread callbacks fill.
 */
package com.dalvevo.common;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;

import com.dalvevo.common.manage.Initialize;
import com.dalvevo.core.helper.CoreHelper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import stubserver.BackendServer;

/**
 * Starts the stand-in backend and the SDK's own bootstrap (Initialize) against it.
 */
public abstract class CommonTestBase {
    protected BackendServer server;
    protected Context context;
    protected Activity activity;

    @Before
    public void startBackend() throws InterruptedException {
        server = BackendServer.start();
        context = RuntimeEnvironment.getApplication();
        BackendServer.configure(context, server);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Initialize.init(activity);
        long end = System.currentTimeMillis() + 10000;
        // Unlike AeTestBase.waitFor this loop does not fail on timeout: after 10 s setup simply
        // goes on, even if the domain is still empty.
        while (CoreHelper.getDomain(context, "efunLoginPreferredUrl").isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Whether the backend got a request for the path, by any method. */
    protected boolean requested(String path) {
        for (String request : server.requests()) {
            // A recorded request has to end with a space and the path, so "GET /login" matches
            // requested("login"); passing a path that starts with a slash would never match.
            if (request.endsWith(" /" + path)) return true;
        }
        return false;
    }

    protected static <T> T await(BlockingQueue<T> queue) throws InterruptedException {
        // answers come on the main thread: run its looper while waiting
        long end = System.currentTimeMillis() + 10000;
        T value;
        // Each poll blocks up to 20 ms and, if empty, the main looper runs once; after 10 s value
        // stays null and the assertion reports "no answer".
        while ((value = queue.poll(20, TimeUnit.MILLISECONDS)) == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("no answer", value);
        return value;
    }
}
