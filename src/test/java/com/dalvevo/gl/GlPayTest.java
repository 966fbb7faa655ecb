/*
 * Checks the payment and role paths after a full sign-in. Outcomes are read from a one-slot result
 * array, from Robolectric's captured log lines and from the backend server's request list. Two
 * static depth-first searches find views in a window: clickableWithText by label and find by type;
 * GlPlatformTest reuses clickableWithText. The picker test waits for either a callback or a shown
 * dialog, then asserts that the game got no finish and no callback request reached the backend.
 */
package com.dalvevo.gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvevo.common.pay.contract.PayCallBack;
import com.dalvevo.entrance.ESDK;
import com.dalvevo.gl.pay.BillingActivity;
import com.dalvevo.gl.pay.helper.GlPayHelper;
import com.dalvevo.gl.pay.union.PurchaseUnionActivity;
import com.dalvevo.template.pay.contract.EsdkPayEntity;
import com.dalvevo.template.pay.contract.EsdkPurchase;
import com.dalvevo.template.role.contract.EsdkRoleEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/**
 * GL pay: Google Play pay opens the channel picker; picking the store opens the store screen,
 * whose billing stand-in answers unpaid, so the game never hears of a finished payment. A role
 * login asks the store for a gift recommendation; role events reach Adjust with their tokens.
 */
public class GlPayTest extends GlTestBase {

    /**
     * Filled by the pay or failure callbacks and null until one of them fires.
     */
    private final String[] result = new String[1];

    /** The clickable view holding a text, searched from {@code root}. */
    static View clickableWithText(View root, String text) {
        // On a text match, the walk climbs the parent chain to the first view with a click
        // listener, so a label inside a clickable row returns the row. A matching view that is not
        // a ViewGroup and has no clickable ancestor yields null for its branch.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            // getParent returns a ViewParent that may be the view root rather than a View, so the
            // climb stops there.
            for (View v = root; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v;
                }
            }
        }
        // Children are searched in index order, and the first match found deepest-first wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = clickableWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns root itself, or the first descendant in depth-first child order that is an instance
     * of type; null when there is none.
     */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            // The unchecked cast holds because isInstance has just been checked.
            return (T) root;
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

    /**
     * True when some log line under the tag contains every part, in any order. With no parts
     * given, any line under the tag matches.
     */
    private static boolean logged(String tag, String... parts) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> Arrays.stream(parts).allMatch(item.msg::contains));
    }

    @Test
    public void roleLoginAsksForGiftWithRoleFieldsAndUpgradeIsTrackedByLevel() throws Exception {
        signIn();
        // PayModel logs the gift-entry request, and the role login sent from signIn is what
        // triggers it.
        waitFor(() -> logged("PayModel", "getActiEntry.shtml"));
        // The logged request must carry the account and role fields that signIn passed in.
        assertTrue(logged("PayModel", "getActiEntry.shtml", "pointArea=roleLogin", "userId=10000001", "sign=sign",
                "timestamp=1700000000", "serverCode=s1", "roleId=r1", "roleLevel=10"));

        // A level-10 upgrade must log two tracked events: the level-specific one is awaited first,
        // and the general upgrade event must also be present.
        ESDK.role().upgrade(activity, new EsdkRoleEntity("s1", "Server 1", "r1", "Hero", "10"));
        waitFor(() -> logged("Adjust", "Event tracked: vzxfdq")); // upgradeRole_l10
        assertTrue(logged("Adjust", "Event tracked: fwylib")); // upgradeRole
    }

    @Test
    public void pickerToStoreEndsUnpaid() throws Exception {
        signIn();

        // A getGooglePay entity for one product; its callback writes finish or fail into result.
        ESDK.pay().pay(activity, EsdkPayEntity.getGooglePay("gem_100", "remark", "0.99", "USD", "10",
                new EsdkPurchase.PayCallback() {
                    @Override
                    public void onFinish() {
                        result[0] = "finish";
                    }

                    @Override
                    public void onFail(String message) {
                        result[0] = "fail " + message;
                    }
                }));
        PurchaseUnionActivity picker = next(activity, PurchaseUnionActivity.class);
        RecyclerView[] channels = new RecyclerView[1];
        // The channel list fills only after the backend answers, so the wait needs both the
        // RecyclerView and at least one child in it.
        waitFor(() -> (channels[0] = find(picker.getWindow().getDecorView(), RecyclerView.class)) != null
                && channels[0].getChildCount() > 0);
        tap(channels[0].getChildAt(0)); // the backend lists the store (Google Play) first

        // The store screen is started from the game activity, not from the picker, so next watches
        // the game activity.
        BillingActivity store = next(activity, BillingActivity.class);
        assertNotNull(store);
        // Payment never completes here, so the wait ends on whichever comes first: a callback or a
        // shown dialog.
        waitFor(() -> result[0] != null || (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertNotEquals("finish", result[0]);
        // No request contains "callback" in any letter case, so nothing reported a finished
        // payment to the backend.
        assertTrue(server.requests().stream().noneMatch(r -> r.toLowerCase().contains("callback")));
    }

    @Test
    public void failureAfterThePayScreenClosedStillReachesTheGame() throws Exception {
        // An activity built, then finished, so failDialog receives a screen that is already
        // closing.
        Activity payScreen = Robolectric.buildActivity(Activity.class).setup().get();
        payScreen.finish();
        // result is checked without any waiting, so failDialog must call onFail synchronously when
        // its activity is finishing.
        GlPayHelper.failDialog(payScreen, "Error Code : 6", true, new PayCallBack() {
            @Override
            public void onFinish() {
                result[0] = "finish";
            }

            @Override
            public void onFail(String msg) {
                result[0] = "fail " + msg;
            }
        });
        assertEquals("fail Error Code : 6", result[0]);
    }
}
