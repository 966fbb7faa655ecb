/*
 * Tests the QR scan screens. One test runs openScan after sign-in, feeds a login code straight
 * into handleDecode, and follows the ResultActivity it starts. The other drives ScanActivity's
 * lifecycle and fires the preview surface callbacks by hand. Backend contact is counted by
 * qrLoginConfirm requests: the first marks the scan report, and exactly one more must follow the
 * cancel.
 */
package com.dalvevo.gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dalvevo.entrance.ESDK;
import com.dalvevo.gl.scan.ResultActivity;
import com.dalvevo.gl.scan.ScanActivity;
import com.dalvevo.gl.scan.fragment.ConfirmFragment;
import com.dalvevo.template.account.contract.EsdkLoginCallback;
import com.dalvevo.template.account.contract.EsdkLoginResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * GL QR scan: openScan starts the camera screen; a decoded login code opens the confirm page, and
 * back there cancels the scan once and closes the screen.
 */
public class GlScanTest extends GlTestBase {

    @Test
    public void loginCodeOpensConfirmPageAndBackCancelsOnce() throws Exception {
        signIn();

        // Empty callbacks: the test follows started activities and backend requests instead.
        ESDK.feature().openScan(activity, new EsdkLoginCallback() {
            @Override
            public void onSuccess(EsdkLoginResult result) {
            }

            @Override
            public void onFail(String message) {
            }
        });
        ScanActivity scan = next(activity, ScanActivity.class);

        // Passes decoded text directly, without the camera: JSON with a login type and an
        // authToken.
        scan.handleDecode("{\"type\":\"login\",\"authToken\":\"qr-token-1\"}", null, 1f);
        ResultActivity result = next(scan, ResultActivity.class);
        waitFor(() -> result.getSupportFragmentManager().findFragmentByTag(ResultActivity.FLAG) != null);
        ConfirmFragment confirm = (ConfirmFragment) result.getSupportFragmentManager().findFragmentByTag(ResultActivity.FLAG);
        // The confirm page must receive the authToken from the decoded JSON in its arguments.
        assertEquals("qr-token-1", confirm.getArguments().getString("authToken"));

        waitFor(() -> scans() == 1); // the page tells the backend the code was scanned
        // Counted after the scan report, so the cancel shows up as exactly one more request.
        int before = scans();
        result.onBackPressed();
        assertTrue(result.isFinishing());
        waitFor(() -> scans() > before);
        // A short real wait lets any duplicate cancel request arrive before the exact count is
        // checked.
        Thread.sleep(300);
        assertEquals(before + 1, scans());
    }

    private int scans() {
        // Both the scan report and the cancel go to qrLoginConfirm, so the count covers both.
        return (int) server.requests().stream().filter(r -> r.contains("qrLoginConfirm")).count();
    }

    /** Paused and resumed before its preview surface exists, the scanner opens the camera once it comes. */
    @Test
    public void cameraOpensWhenSurfaceComesAfterPause() {
        // Camera permission is granted so the camera-open path can run without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<ScanActivity> scan = Robolectric.buildActivity(ScanActivity.class).setup();
        // Pause then resume before any preview surface exists; this is the order under test.
        scan.pause().resume();
        SurfaceView surface = scan.get().findViewById(R.id.surface_View);
        // Robolectric's fake holder has no real surface, so each registered callback is told by
        // hand that one was created.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // A handler is present only if the camera was opened once the surface arrived.
        assertNotNull(scan.get().getHandler());
        scan.pause();
    }
}
