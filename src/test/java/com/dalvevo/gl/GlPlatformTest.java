/*
 * Exercises the floating platform button and the customer-service entry, after a sign-in run
 * before each test. windows lists the views held by Robolectric's window manager, so the floating
 * button and the menu it opens are found as added windows, the menu being the last one. A module
 * page is identified by the module name inside the bundle of the intent that started
 * FragmentContainerActivity.
 */
package com.dalvevo.gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalvevo.entrance.ESDK;
import com.dalvevo.gl.pf.floating.view.FloatingArea;
import com.dalvevo.gl.pf.module.FragmentContainerActivity;
import com.dalvevo.gl.pf.module.cs.CSContainFr;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/**
 * GL platform: the floating button opens its menu and a menu item opens its module page; customer
 * service opens the CS module.
 */
public class GlPlatformTest extends GlTestBase {

    @Before
    public void signInFirst() throws Exception {
        signIn();
    }

    private List<View> windows() {
        // Views added to the window manager, in the order Robolectric recorded them; tests take
        // the last one as the newest window.
        return ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
    }

    private static String module(FragmentContainerActivity page) {
        // Reads Intent_Module from the Intent_Bundle_Data extra; a missing bundle would throw a
        // NullPointerException.
        return page.getIntent().getBundleExtra("Intent_Bundle_Data").getString("Intent_Module");
    }

    /** Shows the floating button and taps it open. */
    private void openMenu() throws Exception {
        ESDK.platform().showPlatform(activity);
        View[] button = new View[1];
        // The floating button is added as a window of its own, so it is found by type among the
        // window views.
        waitFor(() -> (button[0] = windows().stream().filter(v -> v instanceof FloatingArea).findFirst().orElse(null)) != null);
        // The window count before the tap; the menu counts as open once a further window appears.
        int before = windows().size();
        tap(button[0]);
        waitFor(() -> windows().size() > before);
    }

    @Test
    public void floatingMenuItemOpensItsModule() throws Exception {
        openMenu();
        // the menu's icons come from the icon host the resources name (the backend stand-in serves them)
        assertTrue(ShadowLog.getLogsForTag("platform").stream()
                .anyMatch(l -> l.msg.endsWith("icon url = http://127.0.0.1:18090/icons/platformButtonIcon/android/v3/qfun/cs.png")));

        View[] item = new View[1];
        // The newest window is the menu, and its "Customer service" label is resolved to its
        // clickable row.
        waitFor(() -> (item[0] = GlPayTest.clickableWithText(windows().get(windows().size() - 1), "Customer service")) != null);
        tap(item[0]);
        FragmentContainerActivity page = next(activity, FragmentContainerActivity.class);
        assertEquals("Module_CS", module(page));
    }

    @Test
    public void customerServiceOpensCsModule() throws Exception {
        ESDK.feature().customerService(activity, "1");
        FragmentContainerActivity page = next(activity, FragmentContainerActivity.class);
        assertEquals("Module_CS", module(page));
        // The CS fragment is added after the activity is created, so the wait must come before the
        // type check.
        waitFor(() -> !page.getSupportFragmentManager().getFragments().isEmpty());
        assertTrue(page.getSupportFragmentManager().getFragments().get(0) instanceof CSContainFr);
    }

    /** A tap on the menu's backdrop while the menu shrinks away after an item was chosen. */
    @Test
    public void backdropTapWhileMenuClosesAfterItem() throws Exception {
        openMenu();
        // The menu is the newest window; its first child is the backdrop that receives the touch
        // below.
        ViewGroup menu = (ViewGroup) windows().get(windows().size() - 1);
        View[] item = new View[1];
        waitFor(() -> (item[0] = GlPayTest.clickableWithText(menu, "Customer service")) != null);
        tap(item[0]);
        // An ACTION_DOWN at (1,1) reaches the backdrop while the menu is still closing after the
        // item tap; the CS module page must still be the activity that gets started.
        menu.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals("Module_CS", module(next(activity, FragmentContainerActivity.class)));
    }
}
