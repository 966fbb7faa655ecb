package com.dalvevo.ae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalvevo.ae.login.ui.PageContainer;
import com.dalvevo.common.base.BaseView;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.entrance.ESDK;
import com.dalvevo.template.account.contract.EsdkChangeAccountCallback;
import com.dalvevo.template.account.contract.EsdkChangeAccountResult;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.account.contract.EsdkLoginCallback;
import com.dalvevo.template.account.contract.EsdkLoginResult;
import com.dalvevo.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Login in each UI version (e_config_login_version): v4 (qualifier mcc001) and v5-1 (mcc002) open
 * the index page of their UI; v5-2, the shipped value, signs a new device in as a guest and
 * opens its own page on change account. Each version's member and phone pages are its own.
 */
public class AeLoginTest extends AeTestBase {

    private static final String V4 = "com.dalvevo.ae.login.ui.ui4.fragment.";
    private static final String V51 = "com.dalvevo.ae.login.ui.ui5.ae.fragment.";
    private static final String V52 = "com.dalvevo.ae.login.ui.ui5.aegb.fragment.";

    private final String[] result = new String[1];

    @Before
    public void gameActivityCreated() throws Exception {
        // the last-tap times of a previous test's pages (a new process starts with none)
        for (String c : new String[]{"ae.login.ui.ui4.fragment.BaseFragment", "ae.login.ui.ui5.aegb.fragment.BaseFragment", "gl.login.utils.GlHelper"}) {
            Field f = Class.forName("com.dalvevo." + c).getDeclaredField("lastClickTime");
            f.setAccessible(true);
            f.setLong(null, 0L);
        }
        // the game's activity hands its onCreate to the SDK, which reads the login switches
        ESDK.base().onCreate(activity, null);
    }

    private void login() {
        ESDK.account().login(activity, new EsdkLoginCallback() {
            @Override
            public void onSuccess(EsdkLoginResult r) {
                result[0] = "success " + r.getCode() + " " + r.getLoginType();
            }

            @Override
            public void onFail(String message) {
                result[0] = "fail " + message;
            }
        });
    }

    private static Fragment shown(PageContainer page, String tag) throws InterruptedException {
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag(tag) != null
                && page.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return page.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The fragment under tag, checked for the UI version's class; returns its view. */
    private static View page(PageContainer page, String tag, String pkg, String name) throws InterruptedException {
        Fragment fragment = shown(page, tag);
        assertEquals(pkg + name, fragment.getClass().getName());
        return fragment.getView();
    }

    /** A view of the page through its getter (the three UI versions' views share getter names). */
    private static View get(View view, String getter) throws Exception {
        return (View) view.getClass().getMethod(getter).invoke(view);
    }

    private static void type(View view, String getter, String text) throws Exception {
        ((TextView) get(view, getter)).setText(text);
    }

    /** The login page of the UI version: v4 and v5-1 at login, v5-2 after the guest login, on change account. */
    private PageContainer loginPage(String pkg) throws Exception {
        login();
        if (pkg.equals(V52)) {
            waitFor(() -> result[0] != null);
            assertEquals("success e1000 mac", result[0]);
            result[0] = null;
            ESDK.account().changeAccount(activity, new EsdkChangeAccountCallback() {
                @Override
                public void onSuccess(EsdkChangeAccountResult r) {
                    result[0] = "success " + r.getCode() + " " + r.getLoginType();
                }

                @Override
                public void onFail(String message) {
                    result[0] = "fail " + message;
                }
            });
        }
        PageContainer page = next(activity, PageContainer.class);
        page(page, "index_fragment", pkg, pkg.equals(V52) ? "SwitchAccountFragment" : "IndexFragment");
        return page;
    }

    /**
     * A login button of the index page. The v4 page listens on the images of its first three
     * buttons and shows the others as small icons (getBtnMac for getBtnMacLogin).
     */
    private static View loginButton(PageContainer page, String pkg, String button) throws Exception {
        View index = shown(page, "index_fragment").getView();
        View login = get(index, button);
        if (!pkg.equals(V4)) {
            return login;
        }
        return login != null ? (View) login.getClass().getMethod("getImg").invoke(login) : get(index, button.replace("Login", ""));
    }

    private static void tapLogin(PageContainer page, String pkg, String button) throws Exception {
        loginButton(page, pkg, button).performClick();
    }

    private void loggedIn(String type) throws InterruptedException {
        waitFor(() -> result[0] != null);
        assertEquals("success e1000 " + type, result[0]);
    }

    /** Taps the button, then the positive button of the dialog it opens. */
    private static void tapAndConfirm(View button) throws InterruptedException {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        button.performClick();
        // the loading dialog has no button
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getVisibility() == View.VISIBLE);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private void serverAccount(String name) throws InterruptedException {
        String[] auth = new String[1];
        LoginModel.register(activity, 103, name, "secret1", "", "", "", "", new HashMap<>(), (tag, code, data) -> auth[0] = data);
        waitFor(() -> auth[0] != null);
    }

    /** Guest: the v4 page first reminds that guest progress stays on the device. */
    private void guest(String pkg) throws Exception {
        PageContainer page = loginPage(pkg);
        View mac = loginButton(page, pkg, "getBtnMacLogin");
        if (pkg.equals(V4)) {
            tapAndConfirm(mac);
        } else {
            mac.performClick();
        }
        loggedIn("mac");
    }

    /** Member: forgot password opens the version's account page; register; the new member is logged in. */
    private void memberRegister(String pkg) throws Exception {
        PageContainer page = loginPage(pkg);
        tapLogin(page, pkg, "getBtnEfunLogin");
        View login = page(page, "efun_login_fragment", pkg, "AccountLoginFragment");
        get(login, "getBtnPassword").performClick();
        page(page, "enter_efun_account_fragment", pkg, "EnterAccountFragment");
        page.onBackPressed();
        get(shown(page, "efun_login_fragment").getView(), "getBtnMember").performClick();
        View register = page(page, "efun_register_fragment", pkg, "AccountRegisterFragment");
        // the button's label reads on its fill
        View button = get(register, "getBtnRegister");
        int fill = ((BitmapDrawable) button.getBackground()).getBitmap().getPixel(0, 0);
        assertTrue(ColorUtils.calculateContrast(((TextView) get(button, "getTv")).getCurrentTextColor(), fill) >= 3);
        type(register, "getEtAccount", "aemember1");
        type(register, "getEtPassword", "secret1");
        tapAndConfirm(get(register, "getBtnRegister"));
        loggedIn("efun");
    }

    /** Member login with a name and password the backend knows. */
    private void memberLogin(String pkg) throws Exception {
        serverAccount("aemember2");
        PageContainer page = loginPage(pkg);
        tapLogin(page, pkg, "getBtnEfunLogin");
        View login = page(page, "efun_login_fragment", pkg, "AccountLoginFragment");
        type(login, "getEtAccount", "aemember2");
        type(login, "getEtPassword", "secret1");
        get(login, "getBtnLogin").performClick();
        loggedIn("efun");
    }

    /** Phone: the area picked from the list, then the number; a new one registers with code and password. */
    private void phone(String pkg, boolean known) throws Exception {
        PageContainer page = loginPage(pkg);
        tapLogin(page, pkg, "getBtnPhoneLogin");
        View enter = page(page, "enter_phone_account_fragment", pkg, "EnterPhoneAccountFragment");
        get(enter, "getSpinner").performClick();
        View picker = page(page, "select_area_fragment", V52, "SelectAreaFragment");
        waitFor(() -> find(picker, ListView.class) != null);
        ListView areas = find(picker, ListView.class);
        areas.performItemClick(null, areas.getHeaderViewsCount(), 0);
        enter = shown(page, "enter_phone_account_fragment").getView();
        TextView code = (TextView) get(get(enter, "getSpinner"), "getEtCountryCode");
        waitFor(() -> code.getText().length() > 0);
        String number = code.getText() + "-" + (known ? "812345678" : "898765432");
        if (known) {
            serverAccount(number);
        }
        type(enter, "getEtPhoneNumber", number.substring(number.indexOf('-') + 1));
        get(enter, "getBtnNext").performClick();
        if (known) {
            View password = page(page, "enter_phone_password_fragment", pkg, "EnterPhonePasswordFragment");
            type(password, "getEtPassword", "secret1");
            get(password, "getBtnLogin").performClick();
        } else {
            View register = page(page, "phone_register_fragment", pkg, "PhoneRegisterFragment");
            // the get-code label has no format argument left unfilled, before and during the countdown
            TextView label = (TextView) get(get(register, "getBtnVercode"), "getTv");
            assertFalse(label.getText().toString().contains("%"));
            get(register, "getBtnVercode").performClick();
            waitFor(() -> server.verifyCodeFor(number) != null);
            waitFor(() -> label.getText().toString().endsWith(")"));
            assertFalse(label.getText().toString().contains("%"));
            type(register, "getEtVercode", server.verifyCodeFor(number));
            type(register, "getEtPassword", "secret1");
            tapAndConfirm(get(register, "getBtnRegister"));
        }
        loggedIn("phonelogin");
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "mcc001")
    public void v4IndexThenEmptyAccountIsRefused() throws Exception {
        PageContainer page = loginPage(V4);
        tapLogin(page, V4, "getBtnEfunLogin");
        View view = page(page, "efun_login_fragment", V4, "AccountLoginFragment");
        type(view, "getEtAccount", "");
        get(view, "getBtnLogin").performClick();
        assertEquals("Please enter your account", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "mcc001")
    public void v4Guest() throws Exception {
        guest(V4);
    }

    @Test
    @Config(qualifiers = "mcc002")
    public void v51Guest() throws Exception {
        guest(V51);
    }

    /** The guest sign-in of a new device (v5-2) is one login in the stored count. */
    @Test
    public void v52GuestLoginCountsOnce() throws Exception {
        login();
        loggedIn("mac");
        assertEquals(1, SPUtil.getInt(activity, "Efun.db", "login_count"));
    }

    @Test
    @Config(qualifiers = "mcc001")
    public void v4MemberRegister() throws Exception {
        memberRegister(V4);
    }

    @Test
    @Config(qualifiers = "mcc002")
    public void v51MemberRegister() throws Exception {
        memberRegister(V51);
    }

    @Test
    public void v52MemberRegister() throws Exception {
        memberRegister(V52);
    }

    /** A page's loading dialog is its own: a page opened while it shows does not keep it from closing. */
    @Test
    public void v52LoadingClosesAfterAnotherPageOpened() throws Exception {
        PageContainer page = loginPage(V52);
        BaseView index = (BaseView) shown(page, "index_fragment");
        index.showLoading();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        tapLogin(page, V52, "getBtnEfunLogin");
        shown(page, "efun_login_fragment");
        index.hideLoading();
        assertFalse(loading.isShowing());
    }

    @Test
    @Config(qualifiers = "mcc001")
    public void v4MemberLogin() throws Exception {
        memberLogin(V4);
    }

    @Test
    @Config(qualifiers = "mcc002")
    public void v51MemberLogin() throws Exception {
        memberLogin(V51);
    }

    @Test
    public void v52MemberLogin() throws Exception {
        memberLogin(V52);
    }

    @Test
    @Config(qualifiers = "mcc001")
    public void v4PhoneRegister() throws Exception {
        phone(V4, false);
    }

    @Test
    @Config(qualifiers = "mcc002")
    public void v51PhoneRegister() throws Exception {
        phone(V51, false);
    }

    @Test
    public void v52PhoneRegister() throws Exception {
        phone(V52, false);
    }

    @Test
    @Config(qualifiers = "mcc001")
    public void v4PhoneLogin() throws Exception {
        phone(V4, true);
    }

    @Test
    @Config(qualifiers = "mcc002")
    public void v51PhoneLogin() throws Exception {
        phone(V51, true);
    }

    @Test
    public void v52PhoneLogin() throws Exception {
        phone(V52, true);
    }

    /** v5-1: a signed-in guest who logs in again meets the welcome page on its background. */
    @Test
    @Config(qualifiers = "mcc002")
    public void v51WelcomePageShowsItsBackground() throws Exception {
        guest(V51);
        ESDK.account().loginAuth(activity, new EsdkLoginAuthEntity("1", "0", "0", "sign", "token", "login"));
        login();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // the welcome page hands a guest over to the index page at once; its view is kept as it is made
        ActivityController<PageContainer> controller = Robolectric.buildActivity(PageContainer.class, started[0]);
        View[] welcome = new View[1];
        controller.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                if ("welcome_fragment".equals(f.getTag())) {
                    welcome[0] = v;
                }
            }
        }, false);
        controller.setup();
        assertTrue(((ViewGroup) welcome[0]).getChildAt(0).getBackground() != null);
    }
}
