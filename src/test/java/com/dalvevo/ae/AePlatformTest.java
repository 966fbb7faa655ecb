package com.dalvevo.ae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dalvevo.ae.pf.module.FragmentContainerActivity;
import com.dalvevo.entrance.ESDK;
import com.dalvevo.gl.pf.floating.view.FloatingArea;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/**
 * AE platform, after a guest login (v5-2): the floating button and its menu, and the customer
 * service page.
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

    @Test
    public void floatingButtonOpensMenu() throws Exception {
        signIn();
        ESDK.platform().showPlatform(activity);
        waitFor(() -> floatingButton() != null);
        View button = floatingButton();
        int before = windows().size();

        button.performClick();
        waitFor(() -> windows().size() == before + 1);
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void customerServiceOpensCsModule() throws Exception {
        signIn();
        ESDK.feature().customerService(activity, "1");
        FragmentContainerActivity page = next(activity, FragmentContainerActivity.class);
        assertEquals("Module_CS", page.getIntent().getBundleExtra("Intent_Bundle_Data").getString("Intent_Module"));
        assertTrue(page.getSupportFragmentManager().getFragments().size() > 0);
    }
}
