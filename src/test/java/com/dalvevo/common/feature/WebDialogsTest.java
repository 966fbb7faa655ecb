/*
 * Against CommonTestBase's backend, opens CountDownDialog and then shares through MultiShareApi,
 * expecting the countdown's close callback and the share's onFail with "Remote Config Close!", and
 * finally that no dialog has been shown.
 */
package com.dalvevo.common.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.dalvevo.common.CommonTestBase;
import com.dalvevo.common.feature.web.CountDownDialog;
import com.dalvevo.common.share.MultiShareApi;
import com.dalvevo.common.share.contract.ShareListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * The remote-config driven dialogs when the backend configures no page: the caller is told at
 * once and no dialog is left open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebDialogsTest extends CommonTestBase {

    @Test
    public void unconfiguredPagesCloseAtOnce() throws Exception {
        // One queue serves both calls; each await takes the next outcome in order.
        final BlockingQueue<String> outcomes = new ArrayBlockingQueue<>(3);
        CountDownDialog.show(activity, () -> outcomes.add("countdown closed"));
        assertEquals("countdown closed", await(outcomes));
        MultiShareApi.share(activity, null, new ShareListener() {
            // onSuccess records "shared", so a share that succeeds shows up as that text in the
            // failed assertion.
            @Override public void onSuccess(String msg) { outcomes.add("shared"); }
            @Override public void onFail(String msg) { outcomes.add(msg); }
        });
        assertEquals("Remote Config Close!", await(outcomes));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
