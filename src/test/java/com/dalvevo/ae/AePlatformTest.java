package com.dalvevo.ae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalvevo.ae.pf.module.FragmentContainerActivity;
import com.dalvevo.entrance.ESDK;
import com.dalvevo.gl.pf.floating.view.FloatingArea;
import com.dalvevo.gl.pf.widget.tablayout.SlidingTabLayout;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/**
 * AE platform, after a guest login (v5-2): the floating button and the pages of its menu's items,
 * and the customer service page.
 */
public class AePlatformTest extends AeTestBase {

    private List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
    }

    private View floatingButton() {
        for (View view : windows()) {
            if (view instanceof FloatingArea) {
                return view;
            }
        }
        return null;
    }

    /** The view in the open windows that shows this text. */
    private View text(String name) {
        for (View window : windows()) {
            View found = find(window, v -> v instanceof TextView && name.contentEquals(((TextView) v).getText()));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View root, Predicate<View> match) {
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void menuItemsOpenTheirPages() throws Exception {
        signIn();
        ESDK.platform().showPlatform(activity);
        waitFor(() -> floatingButton() != null);
        String[][] items = {{"Customer service", "Module_CS"}, {"Me", "Module_Person"}, {"Community", "Module_Community"}, {"Video", "Module_Video"}};
        FragmentContainerActivity page = null;
        for (String[] item : items) {
            floatingButton().performClick();
            waitFor(() -> text(item[0]) != null);
            assertEquals(View.GONE, floatingButton().getVisibility());
            ((View) text(item[0]).getParent()).performClick();
            page = next(activity, FragmentContainerActivity.class);
            assertEquals(item[1], page.getIntent().getBundleExtra("Intent_Bundle_Data").getString("Intent_Module"));
            // the menu shrinks away and the floating button comes back
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(View.VISIBLE, floatingButton().getVisibility());
        }
        // the video page shows a tab for each media module of the backend
        View pager = find(page.getWindow().getDecorView(), v -> v instanceof ViewPager);
        waitFor(() -> ((ViewPager) pager).getAdapter() != null && ((ViewPager) pager).getAdapter().getCount() == 2);
        // and its first tab lists the backend's videos (pages counted from 0)
        View decor = page.getWindow().getDecorView();
        waitFor(() -> find(decor, v -> v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null
                && ((RecyclerView) v).getAdapter().getItemCount() == 2) != null);
    }

    /** Whether an exchange with the backend (the app's net log: url, params, answer) holds all these parts. */
    private static boolean exchanged(String... parts) {
        return ShadowLog.getLogsForTag("EasonNetLog").stream().anyMatch(l -> Arrays.stream(parts).allMatch(l.msg::contains));
    }

    @Test
    public void customerServiceOpensCsModule() throws Exception {
        signIn();
        ESDK.feature().customerService(activity, "1");
        FragmentContainerActivity page = next(activity, FragmentContainerActivity.class);
        assertEquals("Module_CS", page.getIntent().getBundleExtra("Intent_Bundle_Data").getString("Intent_Module"));
        assertTrue(page.getSupportFragmentManager().getFragments().size() > 0);
        // the selected tab's title stands out from the page's background
        SlidingTabLayout tabs = (SlidingTabLayout) find(page.getWindow().getDecorView(), v -> v instanceof SlidingTabLayout);
        TextView selected = (TextView) ((ViewGroup) ((ViewGroup) tabs.getChildAt(0)).getChildAt(0)).getChildAt(0);
        assertNotEquals(((ColorDrawable) page.findViewById(R.id.epd_full_screen).getBackground()).getColor(), selected.getCurrentTextColor());
        // the unread count is asked with the member's session token, the login's VIP tip with its user, scene,
        // timestamp and sign: the backend answers both
        waitFor(() -> exchanged("/v2/cs_checkReplyCount.shtml", "\"code\":\"e1000\""));
        waitFor(() -> exchanged("/getTipsMessage.shtml", "uid=" + server.lastLoginUserId(), "category=login", "\"code\":\"e1000\""));
    }
}
