/*
 * Builds a Robolectric activity, asks each listed channel proxy whether its module can be used
 * with it, and expects none to answer yes. The names of any proxies that do answer yes are
 * collected, so a failing assertion names all of them at once. It then drives one login through
 * HmsProxy to check that the absent module answers through the callback's failure path with a
 * fixed message. It ends with a separate probe of XiaomiProxy. The same activity is passed to
 * every probe.
 */
package com.dalvevo.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;

import com.dalvevo.third.bean.HmsUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel modules this build does not bundle: each proxy finds its module missing, reports it
 * unavailable, and a call through it fails with the proxy's own message instead of crashing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AbsentModulesTest {

    @Test
    public void everyAbsentModuleIsReportedUnavailable() {
        // setup() drives the activity through create, start and resume, so every proxy is handed a
        // started Activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Names are collected instead of asserting each probe on its own, so one failure shows
        // every proxy that claimed to be available; with two bundled modules the assertion would
        // print, for example, [admob, kakao].
        List<String> available = new ArrayList<>();
        if (AdmobProxy.isAvailable(activity)) available.add("admob");
        if (AlipayProxy.isAvailable(activity)) available.add("alipay");
        if (AppsflyerProxy.isAvailable(activity)) available.add("appsflyer");
        if (AptoideProxy.isAvailable(activity)) available.add("aptoide");
        if (BerryProxy.isAvailable(activity)) available.add("berry");
        if (BuglyProxy.isAvailable(activity)) available.add("bugly");
        if (CafeProxy.isAvailable(activity)) available.add("cafe");
        if (DmmProxy.isAvailable(activity)) available.add("dmm");
        if (HmsProxy.isAvailable(activity)) available.add("hms");
        if (HonorProxy.isAvailable(activity)) available.add("honor");
        if (KakaoProxy.isAvailable(activity)) available.add("kakao");
        if (LDProxy.isAvailable(activity)) available.add("ld");
        if (LineProxy.isAvailable(activity)) available.add("line");
        if (NaverGameProxy.isAvailable(activity)) available.add("navergame");
        if (OaidProxy.isAvailable(activity)) available.add("oaid");
        if (QqProxy.isAvailable(activity)) available.add("qq");
        if (RuStoreProxy.isAvailable(activity)) available.add("rustore");
        if (SYProxy.isAvailable(activity)) available.add("sy");
        if (SamsProxy.isAvailable(activity)) available.add("sams");
        if (TstoreProxy.isAvailable(activity)) available.add("tstore");
        if (WeiboProxy.isAvailable(activity)) available.add("weibo");
        // Comparing with an empty list rather than calling isEmpty() puts the offending names into
        // the assertion message.
        assertEquals(new ArrayList<String>(), available);

        // A one-element array is used because the anonymous callback can only write to an
        // effectively final local. It stays null if onFailure never runs, which makes the
        // assertion below fail.
        final String[] failure = new String[1];
        HmsProxy.login(activity, new HmsContract.LoginCallback() {
            @Override public void onSuccess(HmsUser user) { }
            @Override public void onFailure(String msg) { failure[0] = msg; }
        });
        // No looper is run between the login call and this check, so the failure must be reported
        // synchronously.
        assertEquals("Hms SDK is not available", failure[0]);
        // Xiaomi is probed on its own, outside the collected list.
        assertFalse(XiaomiProxy.isAvailable(activity));
    }
}
