/*
 * Checks WechatProxy's login and friend share on a bare Robolectric activity, where each callback
 * writes its outcome into a one-slot array that the assertions then read. The steps must run in
 * order. The first login happens before any WeChat package is installed and must fail. Once the
 * package is installed, each request leaves as an activity started in that package. Each reply is
 * played back by creating WechatEntryActivity with an answer intent, which reaches the callback of
 * the request still waiting.
 */
package com.dalvevo.third;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.dalvevo.third.bean.WechatUser;
import com.dalvevo.third.wechat.WechatEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** WeChat login and share through WechatProxy: refused without the WeChat app, answered through the entry screen with it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WechatTest {

    /**
     * Builds the reply intent WechatEntryActivity reads: a command type and an error code. The
     * test answers the login with type 1 and the shares with type 2.
     */
    private static Intent wechatAnswer(int command, int errCode) {
        return new Intent().putExtra("_wxapi_command_type", command).putExtra("_wxapi_baseresp_errcode", errCode);
    }

    @Test
    public void loginAndShareNeedTheAppAndItsAnswer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WechatProxy.init(activity);
        // A one-slot array, because the anonymous callback can only capture effectively final
        // locals. It ends up holding either a WechatUser or a boxed Integer code, depending on
        // which callback ran.
        final Object[] out = new Object[1];
        WechatContract.LoginCallback login = new WechatContract.LoginCallback() {
            @Override public void onSuccess(WechatUser user) { out[0] = user; }
            @Override public void onFail(int code, String msg) { out[0] = code; }
        };
        WechatProxy.login(activity, login);
        // With no WeChat package present, onFail runs before login returns and stores 103. The
        // Integer in out[0] then equals the boxed literal.
        assertEquals(103, out[0]);

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x28000000);
        shadowOf(activity.getPackageManager()).installPackage(wechat);

        // Cleared so that the later casts to WechatUser cannot succeed or fail because of the 103
        // left by the refused call.
        out[0] = null;
        WechatProxy.login(activity, login);
        Intent toWechat = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWechat.getComponent().getPackageName());
        // Error code 0 together with the token and language extras is turned into the WechatUser
        // that is handed to onSuccess.
        Robolectric.buildActivity(WechatEntryActivity.class, wechatAnswer(1, 0)
                .putExtra("_wxapi_sendauth_resp_token", "code-1").putExtra("_wxapi_sendauth_resp_lang", "en")).create();
        assertEquals("code-1", ((WechatUser) out[0]).getCode());
        assertEquals("en", ((WechatUser) out[0]).getLanguage());

        final Object[] shared = new Object[1];
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // The share request is read back from the started intent, where title, description and
        // page URL appear as separate extras.
        WechatProxy.shareFriend(activity, picture, "Title", "Join the guild", "https://example.com/event", null,
                new WechatContract.ShareCallback() {
            @Override public void onSuccess() { shared[0] = "ok"; }
            @Override public void onFail(int code, String msg) { shared[0] = code; }
            @Override public void onCanceled() { shared[0] = "cancel"; }
        });
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", link.getComponent().getPackageName());
        assertEquals("Title", link.getStringExtra("_wxobject_title"));
        assertEquals("Join the guild", link.getStringExtra("_wxobject_description"));
        assertEquals("https://example.com/event", link.getStringExtra("_wxwebpageobject_webpageUrl"));
        // Error code -2 reaches onCanceled.
        Robolectric.buildActivity(WechatEntryActivity.class, wechatAnswer(2, -2)).create();
        assertEquals("cancel", shared[0]);
        // The same callback is expected to hear this second reply too; error code -4 arrives as
        // onFail with code 301.
        Robolectric.buildActivity(WechatEntryActivity.class, wechatAnswer(2, -4)).create();
        assertEquals(301, shared[0]);
    }
}
