/*
 * Covers the network-check screen and manager under Robolectric. The first test has
 * ApmApi.openNetCheck start NetCheckActivity from a host, builds that activity from the recorded
 * intent, and checks its title, start button, hidden result views and RadarView. The second runs a
 * NetCheckManager task whose URL contains a space and only requires that onResult is eventually
 * called.
 */
package com.dalvevo.common.apm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvevo.common.R;
import com.dalvevo.common.apm.netcheck.NetCheckManager;
import com.dalvevo.common.apm.netcheck.NetCheckResult;
import com.dalvevo.common.apm.netcheck.ui.NetCheckActivity;
import com.dalvevo.common.widget.RadarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The network-check screen opened by ApmApi: its texts come from the resources and the results
 * stay hidden until a check has run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetCheckScreenTest {

    @Test
    public void openNetCheckShowsTheScreenReadyToStart() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ApmApi.openNetCheck(host, false, false);
        // The intent comes from the host's shadow; if no activity was started it is null and the
        // next line throws.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(NetCheckActivity.class.getName(), intent.getComponent().getClassName());

        NetCheckActivity screen = Robolectric.buildActivity(NetCheckActivity.class, intent).setup().get();
        assertEquals("Network check", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        Button start = screen.findViewById(R.id.btn_start);
        assertEquals("Start", start.getText().toString());
        assertEquals(View.VISIBLE, start.getVisibility());
        // Both the result container and the copy button must be GONE before any check has been
        // started.
        assertEquals(View.GONE, screen.findViewById(R.id.ns_result).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_copy_result).getVisibility());
        assertTrue(screen.findViewById(R.id.radar) instanceof RadarView);
    }

    @Test
    public void checkWithAMisspelledUrlStillDeliversItsResult() throws Exception {
        // The latch is counted down only in onResult, so progress reports alone do not satisfy it;
        // await returns false after 20 s, which fails the assertion.
        final CountDownLatch done = new CountDownLatch(1);
        NetCheckManager.getInstance(Robolectric.buildActivity(Activity.class).setup().get()).newTask(
                "127.0.0.1", "", "http://game example.com/", false, new NetCheckManager.Callback() {
                    @Override public void onProgress(int progress) { }
                    @Override public void onResult(NetCheckResult result) { done.countDown(); }
                });
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }
}
