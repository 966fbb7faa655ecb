/*
 * Runs the login presenters against CommonTestBase's backend. Each test attaches a view that
 * records the callbacks it gets into a blocking queue and reads them one at a time with await.
 * Covered: LoginPresenter register, wrong password, login and detach; BaseUserInfoPresenter lookup
 * by name; how TopUpBean is built; AnnouncementHelper and AnnouncementPresenter; and
 * ThirdLoginPresenter guest login first registering a device and then logging it in.
 */
package com.dalvevo.common.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.dalvevo.common.CommonTestBase;
import com.dalvevo.common.login.bean.AnnouncementBean;
import com.dalvevo.common.login.bean.BaseUserInfoResponse;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.bean.TopUpBean;
import com.dalvevo.common.login.contract.AnnouncementContract;
import com.dalvevo.common.login.contract.BaseUserInfoContract;
import com.dalvevo.common.login.contract.LoginContract;
import com.dalvevo.common.login.contract.ThirdLoginContract;
import com.dalvevo.common.login.presenter.AnnouncementPresenter;
import com.dalvevo.common.login.presenter.BaseUserInfoPresenter;
import com.dalvevo.common.login.presenter.LoginPresenter;
import com.dalvevo.common.login.presenter.ThirdLoginPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * The login presenters (account, register, guest) against the stand-in backend, the announcement
 * check, and the joined top-up prompt of the views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginPresentersTest extends CommonTestBase {

    /** A login screen that records what the presenter tells it. */
    private class FakeLoginView implements LoginContract.View {
        /**
         * Capacity ten; add throws if more callbacks arrive than are taken, and each await takes
         * the oldest.
         */
        final BlockingQueue<String> events = new ArrayBlockingQueue<>(10);
        /**
         * Holds the last bean from loginSucceed so the test can check its code and session token
         * after "succeed".
         */
        LoginResultBean result;

        /**
         * An inner class, so it hands the presenter the test's activity from CommonTestBase.
         */
        @Override public Context context() { return activity; }
        @Override public void showLoading() { }
        @Override public boolean hideLoading() { return true; }
        @Override public void toast(CharSequence content) { }
        @Override public void loginSucceed(LoginResultBean bean) { result = bean; events.add("succeed"); }
        @Override public void accountCancel(String username, String cancelDate, String reason) { events.add("cancel"); }
        @Override public void loginFailed(String msg) { events.add("failed"); }
        @Override public void onAnnouncement(String msg) { events.add("announcement"); }
        @Override public void showBehavior(String behaviorType) { events.add("behavior"); }
        @Override public void loadCaptcha(byte[] bytes) { }
        @Override public void showCaptcha() { events.add("captcha"); }
        @Override public void undoCancelSucceed(String account) { }
        @Override public void undoCancelFailed(String msg) { }
        @Override public void onAccountBlocked(String msg) { events.add("blocked"); }
        /**
         * A wrong password has to land here rather than in loginFailed, since the test waits for
         * "wrongPassword".
         */
        @Override public void onPasswordWrong(String msg) { events.add("wrongPassword"); }
    }

    @Test
    public void registerThenLoginGivesSessionAndWrongPasswordIsRefused() throws Exception {
        FakeLoginView view = new FakeLoginView();
        LoginPresenter presenter = new LoginPresenter();
        presenter.attachView(view);

        // Registration reports through loginSucceed as well, so it is read as "succeed".
        presenter.register("player7", "secret7", "", new HashMap<String, String>());
        assertEquals("succeed", await(view.events));

        presenter.login("player7", "wrong", "", "", new HashMap<String, String>());
        assertEquals("wrongPassword", await(view.events));

        presenter.login("player7", "secret7", "", "", new HashMap<String, String>());
        assertEquals("succeed", await(view.events));
        // After the correct password the bean must carry code "e1000" and a non-empty session
        // token.
        assertEquals("e1000", view.result.getCode());
        assertFalse(view.result.getSessionToken().isEmpty());

        // a detached view hears nothing more
        presenter.detachView();
        presenter.login("player7", "secret7", "", "", new HashMap<String, String>());
        // About 500 ms of looper runs, 25 rounds of 20 ms; the queue must still be empty
        // afterwards, which only shows nothing arrived within that window.
        for (int i = 0; i < 25; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(view.events.isEmpty());
    }

    @Test
    public void baseUserInfoReadsTheAccountByName() throws Exception {
        FakeLoginView loginView = new FakeLoginView();
        LoginPresenter loginPresenter = new LoginPresenter();
        loginPresenter.attachView(loginView);
        loginPresenter.register("player8", "secret8", "", new HashMap<String, String>());
        assertEquals("succeed", await(loginView.events));

        // One slot for the single lookup below.
        final BlockingQueue<BaseUserInfoResponse.BaseUserInfoBean> infos = new ArrayBlockingQueue<>(1);
        BaseUserInfoPresenter presenter = new BaseUserInfoPresenter();
        presenter.attachView(new BaseUserInfoContract.View() {
            @Override public Context context() { return activity; }
            @Override public void showLoading() { }
            @Override public boolean hideLoading() { return true; }
            @Override public void toast(CharSequence content) { }
            @Override public void setBaseUserInfo(BaseUserInfoResponse.BaseUserInfoBean bean) { infos.add(bean); }
        });
        // Looks up the account registered just above by its user name.
        presenter.getBaseUserInfo("player8");
        assertEquals("player8", await(infos).getUserName());
    }

    @Test
    public void topUpMessageReachesAViewThatOnlyTakesTheBean() {
        final TopUpBean[] shown = new TopUpBean[1];
        // Only onTopUp(TopUpBean) is overridden, so the call below goes through the interface's
        // onTopUp(String, boolean), which must pass the message on in a bean.
        LoginContract.View beanView = new FakeLoginView() {
            @Override public void onTopUp(TopUpBean bean) { shown[0] = bean; }
        };
        beanView.onTopUp("please top up", true);
        assertEquals("please top up", shown[0].getMessage());

        LoginResultBean result = new LoginResultBean("{\"code\":\"eaa112\",\"message\":\"refund\"}");
        // The bean is built from a login result with code "eaa112"; the test expects pfUnSupport
        // set and the result's message carried over.
        TopUpBean guest = TopUpBean.createBean(result, "dev-1", "mac");
        assertTrue(guest.isPfUnSupport());
        assertEquals("refund", guest.getMessage());
    }

    @Test
    public void announcementCheckLetsTheLoginGoOnWithoutAnnouncement() throws Exception {
        final BlockingQueue<String> outcome = new ArrayBlockingQueue<>(1);
        // onAllowLogin and onFailed both record "go", so either lets the test pass; only an
        // announcement fails it.
        AnnouncementHelper.checkAnnouncement(context, new AnnouncementHelper.AnnouncementCallback() {
            @Override public void onAnnouncement(AnnouncementBean bean) { outcome.add("announcement"); }
            @Override public void onAllowLogin() { outcome.add("go"); }
            @Override public void onFailed() { outcome.add("go"); }
        });
        assertEquals("go", await(outcome));

        // the login screens' presenter answers its view as well
        AnnouncementPresenter presenter = new AnnouncementPresenter();
        presenter.attachView(new AnnouncementContract.View() {
            @Override public Context context() { return activity; }
            @Override public void showLoading() { }
            @Override public boolean hideLoading() { return true; }
            @Override public void toast(CharSequence content) { }
            // An announcement bean with null data counts as no announcement.
            @Override public void onAnnouncementSuccess(AnnouncementBean bean) { outcome.add(bean.getData() == null ? "go" : "announcement"); }
            @Override public void onAnnouncementFail() { outcome.add("go"); }
        });
        // outcome has one slot, already emptied by the await above, so the presenter's answer can
        // be added.
        presenter.loginAnnouncement();
        assertEquals("go", await(outcome));
    }

    @Test
    public void guestLoginKeepsOneAccountPerDevice() throws Exception {
        // Two slots, one for each thirdLogin call.
        final BlockingQueue<LoginResultBean> results = new ArrayBlockingQueue<>(2);
        ThirdLoginPresenter presenter = new ThirdLoginPresenter();
        presenter.attachView(new ThirdLoginContract.View() {
            @Override public Context context() { return activity; }
            @Override public void showLoading() { }
            @Override public boolean hideLoading() { return true; }
            @Override public void toast(CharSequence content) { }
            @Override public void loginSucceed(LoginResultBean bean) { results.add(bean); }
            @Override public void accountCancel(String username, String cancelDate, String reason) { }
            @Override public void onAnnouncement(String msg) { }
            @Override public void showBehavior(String behaviorType) { }
            @Override public void loginFailed(String msg) { }
            @Override public void showCaptcha() { }
            @Override public void onAccountBlocked(String msg) { }
        });
        // The first guest login for "device-42" must report event "register" with the login type
        // and device id echoed back.
        presenter.thirdLogin("mac", "device-42", new HashMap<String, String>());
        LoginResultBean first = await(results);
        assertEquals("register", first.getEvent());
        assertEquals("mac", first.getLoginType());
        assertEquals("device-42", first.getThirdPlateId());

        // The same type and device id a second time must report "login", so the device keeps the
        // account created by the first call.
        presenter.thirdLogin("mac", "device-42", new HashMap<String, String>());
        assertEquals("login", await(results).getEvent());
    }
}
