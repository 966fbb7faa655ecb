/*
 * Robolectric tests that follow the scan screens through the inherited activity, next and waitFor
 * helpers. The first test starts from openScan and follows each started activity. The second test
 * builds the scan activity itself and drives its preview surface by hand.
 */
package com.dalvevo.ae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dalvevo.ae.scan.ResultActivity;
import com.dalvevo.ae.scan.ScanActivity;
import com.dalvevo.entrance.ESDK;
import com.dalvevo.gl.scan.fragment.ConfirmFragment;
import com.dalvevo.template.account.contract.EsdkLoginCallback;
import com.dalvevo.template.account.contract.EsdkLoginResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * QR scan: openScan starts the camera screen, and a decoded login code opens the confirm page.
 */
public class AeScanTest extends AeTestBase {

    @Test
    public void loginCodeOpensConfirmPage() throws Exception {
        // Both callbacks are empty because the test checks only which pages open, not the login
        // outcome.
        ESDK.feature().openScan(activity, new EsdkLoginCallback() {
            @Override
            public void onSuccess(EsdkLoginResult result) {
            }

            @Override
            public void onFail(String message) {
            }
        });
        ScanActivity scan = next(activity, ScanActivity.class);

        // The decoded text is a JSON login payload, and its authToken must come back in the
        // confirm fragment's arguments.
        scan.handleDecode("{\"type\":\"login\",\"authToken\":\"qr-token-1\"}", null, 1f);
        ResultActivity result = next(scan, ResultActivity.class);
        // The confirm fragment is found by tag only once it is added, so the test waits for it
        // before casting.
        waitFor(() -> result.getSupportFragmentManager().findFragmentByTag(ResultActivity.FLAG) != null);
        ConfirmFragment confirm = (ConfirmFragment) result.getSupportFragmentManager().findFragmentByTag(ResultActivity.FLAG);
        assertTrue(confirm.isAdded());
        assertEquals("qr-token-1", confirm.getArguments().getString("authToken"));
    }

    /** A pause closes the camera; on resume with the preview surface still there it opens again. */
    @Test
    public void cameraOpensAgainAfterPauseAndResume() {
        // The camera permission is granted before setup so the activity has it from its first
        // start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<ScanActivity> scan = Robolectric.buildActivity(ScanActivity.class).setup();
        SurfaceView surface = scan.get().findViewById(R.id.surface_View);
        // The fake holder only records callbacks, so the test fires surfaceCreated on each one to
        // stand for the preview surface appearing.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // A non-null handler is what the test takes as an open camera.
        assertNotNull(scan.get().getHandler());
        scan.pause().resume();
        assertNotNull(scan.get().getHandler());
        scan.pause();
    }
}
