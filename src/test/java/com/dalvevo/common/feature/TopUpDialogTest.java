/*
 * Shows TopUpDialog under Robolectric, finds its buttons by text in the dialog window's view tree,
 * clicks them and records each Callback call in a list. With onlySendEmail off both buttons appear
 * and "Top up" reports topUp; with it on only "Contact us" appears and reports cs. A null info
 * must report closed at once and show no dialog.
 */
package com.dalvevo.common.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dalvevo.common.feature.topup.TopUpDialog;
import com.dalvevo.common.feature.topup.TopUpInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The top-up / customer-service dialog: which buttons it offers and what each reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TopUpDialogTest {

    /**
     * Depth-first search returning the first Button whose text equals the given string, or null;
     * contentEquals compares against any CharSequence, such as styled text.
     */
    private static Button button(View root, String text) {
        if (root instanceof Button && text.contentEquals(((Button) root).getText())) return (Button) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Both dialogs use the same texts, so the buttons are searched by these strings; only
     * onlySendEmail varies.
     */
    private static TopUpInfo info(boolean onlyEmail) {
        TopUpInfo info = new TopUpInfo();
        info.setTitle("Payment problem");
        info.setContent("Your last payment was refunded.");
        info.setCsText("Contact us");
        info.setTopUpText("Top up");
        info.setEntranceTp(true);
        info.setOnlySendEmail(onlyEmail);
        return info;
    }

    /**
     * Events are appended in call order, so each click's report is read by its index.
     */
    private static TopUpDialog.Callback recorder(final List<String> events) {
        return new TopUpDialog.Callback() {
            @Override public void onClosed() { events.add("closed"); }
            @Override public void onTopUp() { events.add("topUp"); }
            @Override public void onContactCS() { events.add("cs"); }
        };
    }

    @Test
    public void topUpButtonReportsTopUpAndGuestsOnlyGetContact() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        TopUpDialog.Callback callback = recorder(events);

        new TopUpDialog(activity, info(false), callback).show();
        // The main looper is run so the dialog is shown before getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        assertNotNull(button(root, "Contact us"));
        // If no such button exists button returns null and performClick throws, failing the test.
        button(root, "Top up").performClick();
        assertEquals("topUp", events.get(0));

        // The second dialog shares the events list, so its click is expected at index 1.
        new TopUpDialog(activity, info(true), callback).show();
        shadowOf(Looper.getMainLooper()).idle();
        root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNull(button(root, "Top up"));
        button(root, "Contact us").performClick();
        assertEquals("cs", events.get(1));
    }

    @Test
    public void withoutInfoShowOnlyReportsClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        TopUpDialog.Callback callback = recorder(events);

        new TopUpDialog(activity, null, callback).show();
        // closed must already be recorded when show returns, without running the looper.
        assertEquals("closed", events.get(0));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
