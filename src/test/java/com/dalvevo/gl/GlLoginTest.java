/*
 * Drives the account flows through ESDK against the local backend server that GlTestBase starts.
 * Each callback writes its outcome as text into a one-slot array, and waitFor polls until that
 * slot fills. changeAccount launches PageContainer; the helpers rebuild it from the started
 * intent, walk its pages by fragment tag, and click through tap so the pages' one-second tap guard
 * does not drop clicks. Other checks read the backend's recorded requests, values in the Efun.db
 * preferences and the newest alert dialog.
 */
package com.dalvevo.gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalvevo.entrance.ESDK;
import com.dalvevo.gl.login.ui.PageContainer;
import com.dalvevo.gl.login.ui.ae.view.EnterPhoneAccountView;
import com.dalvevo.gl.login.ui.aegb.fragment.AccountLoginFragment;
import com.dalvevo.gl.login.ui.aegb.fragment.SwitchAccountFragment;
import com.dalvevo.gl.login.ui.aegb.view.AccountLoginView;
import com.dalvevo.gl.login.ui.aegb.view.AccountRegisterView;
import com.dalvevo.gl.login.ui.aegb.view.PhoneRegisterView;
import com.dalvevo.gl.login.ui.aegb.view.SwitchAccountView;
import com.dalvevo.template.account.contract.EsdkChangeAccountCallback;
import com.dalvevo.template.account.contract.EsdkChangeAccountResult;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.account.contract.EsdkLoginCallback;
import com.dalvevo.template.account.contract.EsdkLoginResult;
import com.dalvevo.template.account.contract.EsdkLogoutCallback;
import com.dalvevo.util.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;


/**
 * GL login (v5-2 guest flow): a first login signs in as guest on its own; change account opens the
 * switch-account page, which logs in, registers a member, refuses empty fields, and reports a cancel
 * on back; logout marks the session ended.
 */
public class GlLoginTest extends GlTestBase {

    /**
     * Written by whichever callback fires. JUnit makes a new test instance for each method, so it
     * starts null, and waitFor treats any non-null value as the outcome having arrived. A test
     * that makes a second call must set it back to null first.
     */
    private final String[] result = new String[1];

    /**
     * Starts an ESDK login whose callback stores "success " plus the result code, or "fail " plus
     * the message. The call returns at once, so callers must wait on result.
     */
    private void login() {
        ESDK.account().login(activity, new EsdkLoginCallback() {
            @Override
            public void onSuccess(EsdkLoginResult r) {
                result[0] = "success " + r.getCode();
            }

            @Override
            public void onFail(String message) {
                result[0] = "fail " + message;
            }
        });
    }

    /** changeAccount opens the switch-account page as the root of PageContainer. */
    private PageContainer switchAccountPage() throws Exception {
        // This callback fills result only later: after a login from the page, or with the cancel
        // message when back is pressed on the root page.
        ESDK.account().changeAccount(activity, new EsdkChangeAccountCallback() {
            @Override
            public void onSuccess(EsdkChangeAccountResult r) {
                result[0] = "success " + r.getCode();
            }

            @Override
            public void onFail(String message) {
                result[0] = "fail " + message;
            }
        });
        // Robolectric records started activities but does not launch them, so next waits for the
        // intent, checks that it targets PageContainer, and creates the activity itself.
        PageContainer page = next(activity, PageContainer.class);
        // shown waits until the tagged fragment exists and has a view, so the type check does not
        // race the fragment transaction.
        assertTrue(shown(page, "index_fragment") instanceof SwitchAccountFragment);
        return page;
    }

    /**
     * Taps the account-login button on the switch page and returns the account form that replaces
     * it under its own tag.
     */
    private AccountLoginView accountPage(PageContainer page) throws Exception {
        SwitchAccountView switchView = (SwitchAccountView) shown(page, "index_fragment").getView();
        tap(switchView.getBtnEfunLogin());
        assertTrue(shown(page, "efun_login_fragment") instanceof AccountLoginFragment);
        return (AccountLoginView) shown(page, "efun_login_fragment").getView();
    }

    @Test
    public void firstLoginSignsInAsGuestAndLogoutEndsIt() throws Exception {
        // With no saved account, a first login needs no page: the guest sign-in goes straight to
        // the backend.
        login();
        waitFor(() -> result[0] != null);
        assertEquals("success e1000", result[0]);
        // The guest sign-in shows up as a thirdPlateLogin request among everything the server
        // received.
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("thirdPlateLogin")));

        // A separate slot, so the logout outcome cannot be confused with the login text already
        // held in result.
        String[] out = new String[1];
        ESDK.account().logout(activity, new EsdkLogoutCallback() {
            @Override
            public void onFinish() {
                out[0] = "finish";
            }

            @Override
            public void onError(String message) {
                out[0] = "error " + message;
            }
        });
        waitFor(() -> out[0] != null);
        assertEquals("finish", out[0]);
        // After logout, login_status in the Efun.db preferences must read 2.
        assertEquals(2, SPUtil.getInt(activity, "Efun.db", "login_status"));
    }

    /** The guest sign-in of a first login is one login in the stored count. */
    @Test
    public void firstGuestLoginCountsOnce() throws Exception {
        login();
        waitFor(() -> result[0] != null);
        assertEquals("success e1000", result[0]);
        // One automatic guest login must leave login_count at exactly 1, so no inner step of the
        // guest path may count it again.
        assertEquals(1, SPUtil.getInt(activity, "Efun.db", "login_count"));
    }

    @Test
    public void changeAccountPageLogsInAsGuest() throws Exception {
        // The guest button path runs with storage write permission already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PageContainer page = switchAccountPage();
        // Success from this button both reports through the change-account callback and finishes
        // PageContainer.
        tap(((SwitchAccountView) shown(page, "index_fragment").getView()).getBtnMacLogin());
        waitFor(() -> result[0] != null);
        assertEquals("success e1000", result[0]);
        assertTrue(page.isFinishing());
    }

    @Test
    public void emptyAccountIsRefusedWithoutARequest() throws Exception {
        AccountLoginView view = accountPage(switchAccountPage());
        // The request count before the tap; an unchanged count afterwards shows the empty check
        // ran locally.
        int before = server.requests().size();
        // Two spaces must count as empty, so the account is trimmed before it is checked.
        view.getEtAccount().setText("  ");
        view.getEtPassword().setText("secret1");
        tap(view.getBtnLogin());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please enter your account", shadowOf(dialog).getMessage().toString());
        assertEquals(before, server.requests().size());
    }

    /**
     * Returns the newest alert dialog's message, or an empty string when no dialog has been shown
     * yet. This lets waitFor conditions call contains before any dialog exists.
     */
    private static String latestMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** A register signs in, and the next start logs the saved member in by its password. */
    @Test
    public void registeredMemberLogsInAgainAtNextStart() throws Exception {
        PageContainer page = switchAccountPage();
        tap(accountPage(page).getBtnMember());
        AccountRegisterView register = (AccountRegisterView) shown(page, "efun_register_fragment").getView();
        // the button's label reads on its fill
        int fill = ((BitmapDrawable) register.getBtnRegister().getBackground()).getBitmap().getPixel(0, 0);
        // Requires a contrast ratio of at least 3 between the label color and the top-left pixel
        // of the button's background bitmap. The cast assumes the background is a BitmapDrawable
        // and throws ClassCastException otherwise.
        assertTrue(ColorUtils.calculateContrast(register.getBtnRegister().getTv().getCurrentTextColor(), fill) >= 3);
        register.getEtAccount().setText("member01");
        register.getEtPassword().setText("secret1");
        tap(register.getBtnRegister());
        // The success dialog's message includes the chosen password, which is how the test knows
        // registration has finished.
        waitFor(() -> latestMessage().contains("secret1"));
        // The positive button signs the new member in, and the change-account callback then
        // reports success.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // "Log in now"
        waitFor(() -> result[0] != null);
        assertEquals("success e1000", result[0]);

        // the game hands back the account its server checked; the next start logs it in again
        ESDK.account().loginAuth(activity, new EsdkLoginAuthEntity("10000001", "1700000000", "", "sign", "token", "login"));
        // Cleared so the next login's outcome is not mistaken for the register's.
        result[0] = null;
        // Only requests after this index are searched, so the password login must come from the
        // second start and not from the register.
        int before = server.requests().size();
        login();
        waitFor(() -> result[0] != null);
        assertEquals("success e1000", result[0]);
        // A request path ending in /login.shtml shows the saved member was signed in by password;
        // the guest path used thirdPlateLogin instead.
        assertTrue(server.requests().subList(before, server.requests().size()).stream().anyMatch(r -> r.endsWith("/login.shtml")));
    }

    /** Back leaves the registration success dialog up, so the new member is still signed in. */
    @Test
    public void registrationSuccessDialogStaysOnBack() throws Exception {
        PageContainer page = switchAccountPage();
        tap(accountPage(page).getBtnMember());
        AccountRegisterView register = (AccountRegisterView) shown(page, "efun_register_fragment").getView();
        register.getEtAccount().setText("member02");
        register.getEtPassword().setText("secret1");
        tap(register.getBtnRegister());
        waitFor(() -> latestMessage().contains("secret1"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Back must leave the dialog showing; the member's sign-in completes only when the
        // positive button is clicked afterwards.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> result[0] != null);
        assertEquals("success e1000", result[0]);
    }

    /** A page recreated from its saved state keeps the one page it had, not a second copy on top. */
    @Test
    public void recreatedPageIsNotAddedTwice() throws Exception {
        // Builds and sets up a second PageContainer from the same intent that changeAccount
        // started.
        ActivityController<PageContainer> controller =
                Robolectric.buildActivity(PageContainer.class, switchAccountPage().getIntent()).setup();
        // recreate destroys the activity and rebuilds it from its saved state, the path where
        // fragments are restored instead of newly added.
        controller.recreate();
        assertTrue(shown(controller.get(), "index_fragment") instanceof SwitchAccountFragment);
        // Exactly one back-stack entry must remain: the restored root fragment, with no second
        // copy added on creation.
        assertEquals(1, controller.get().getSupportFragmentManager().getBackStackEntryCount());
    }

    /** The phone page refuses empty fields; a new number registers by the code sent to it and signs in. */
    @Test
    public void phoneNumberIsCheckedThenRegistersByCodeAndSignsIn() throws Exception {
        PageContainer page = switchAccountPage();
        tap(((SwitchAccountView) shown(page, "index_fragment").getView()).getBtnPhoneLogin());
        EnterPhoneAccountView view = (EnterPhoneAccountView) shown(page, "enter_phone_account_fragment").getView();
        // An empty country code must raise its own prompt before the number is checked.
        view.getSpinner().getEtCountryCode().setText("");
        tap(view.getBtnNext());
        assertEquals("Please choose your country or region code", latestMessage());
        view.getSpinner().getEtCountryCode().setText("1");
        // With a country code present, an empty number gets the second prompt.
        view.getEtPhoneNumber().setText("");
        tap(view.getBtnNext());
        assertEquals("Please enter your phone number", latestMessage());

        // A number the backend does not know leads to the register page.
        view.getEtPhoneNumber().setText("5550100");
        tap(view.getBtnNext());
        PhoneRegisterView register = (PhoneRegisterView) shown(page, "phone_register_fragment").getView();
        tap(register.getBtnVercode());
        // The server keeps each code it issues under the key country-number; the wait lasts until
        // the code request has reached it.
        waitFor(() -> server.verifyCodeFor("1-5550100") != null);
        // Enters the code the server issued, so registration is checked against that same value.
        register.getEtVercode().setText(server.verifyCodeFor("1-5550100"));
        register.getEtPassword().setText("secret1");
        tap(register.getBtnRegister());
        waitFor(() -> latestMessage().contains("secret1"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> result[0] != null);
        assertEquals("success e1000", result[0]);
    }

    @Test
    public void backOnFirstPageCancelsAndCloses() throws Exception {
        PageContainer page = switchAccountPage();
        // Back on the root page finishes the container and reports the cancel through the
        // change-account callback's onFail.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        waitFor(() -> result[0] != null);
        assertEquals("fail onCancel", result[0]);
    }

    /** v5-1: a signed-in account opening the login page meets the welcome page on its background. */
    @Test
    @Config(qualifiers = "mcc002")
    public void welcomePageShowsItsBackground() throws Exception {
        // The welcome page appears only for an account that is already signed in.
        signIn();
        // Empty callbacks: only the activity this call starts is examined.
        ESDK.account().changeAccount(activity, new EsdkChangeAccountCallback() {
            @Override
            public void onSuccess(EsdkChangeAccountResult r) {
            }

            @Override
            public void onFail(String message) {
            }
        });
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the intent that changeAccount started.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // the welcome page hands over to the index page at once; its view is kept as it is made
        ActivityController<PageContainer> controller = Robolectric.buildActivity(PageContainer.class, started[0]);
        View[] welcome = new View[1];
        // Registered before setup creates any fragment. The welcome fragment hands over at once,
        // so its view must be captured as it is created and not looked up later. The false
        // argument leaves out child fragments.
        controller.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                if ("welcome_fragment".equals(f.getTag())) {
                    welcome[0] = v;
                }
            }
        }, false);
        controller.setup();
        // The first child of the welcome view's root must have a background. The cast assumes that
        // root is a ViewGroup.
        assertTrue(((ViewGroup) welcome[0]).getChildAt(0).getBackground() != null);
    }
}
