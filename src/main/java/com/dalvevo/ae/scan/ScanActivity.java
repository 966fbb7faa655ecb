/*
 * Runs the camera scanning screen. A SurfaceView holds the preview, and the camera opens only once
 * that surface exists and camera permission is granted. A ScanActivityHandler built with the
 * CameraManager then drives decoding. The hasSurface flag ties surface callbacks to the lifecycle:
 * surfaceCreated starts the permission check, onResume reopens the camera if the surface survived,
 * and onPause stops the handler and closes the camera. A successful decode sends the text, bitmap
 * and scale factor to ResultActivity and closes this screen. A denied permission leads to a
 * dialog.
 */
package com.dalvevo.ae.scan;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.dalvevo.ae.R;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.gl.login.utils.GlUiHelper;
import com.dalvevo.gl.scan.client.ScanActivityHandler;
import com.dalvevo.gl.scan.client.camera.CameraManager;
import com.dalvevo.gl.scan.contract.HandlerApi;
import com.dalvevo.ae.scan.view.ViewfinderView;
import com.dalvevo.util.LogUtil;

import java.io.IOException;

public class ScanActivity extends Activity implements
        SurfaceHolder.Callback, HandlerApi {
    /**
     * The Constant TAG.
     */
    private static final String TAG = ScanActivity.class.getSimpleName();
    /**
     * Lets onRequestPermissionsResult pick out this camera request from any other request.
     */
    private static final int PERMISSION_REQUEST_CODE_SCAN = 100;
    public static final int SYSTEM_UI_HIDE = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
            View.SYSTEM_UI_FLAG_FULLSCREEN |
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    /**
     * Created in initCamera after the camera opens, and stopped and set to null in onPause. It is
     * exposed through getHandler, so null means no scan loop is running.
     */
    private ScanActivityHandler handler;
    private CameraManager mCameraManager;
    private ViewfinderView view;
    /**
     * True between surfaceCreated and surfaceDestroyed. The camera is opened into this surface, so
     * it must not open before the flag is set.
     */
    private boolean hasSurface;
    private SurfaceHolder surfaceHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_HIDE);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int i) {
                LogUtil.d("visibility : "+i);
                // The system bars have come back, so immersive mode is set up again.
                if ((i & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_HIDE);
                }
            }
        });
        // Sets the orientation before the layout is inflated, so the preview and viewfinder are
        // built in the orientation the screen keeps.
        setRequestedOrientation(getCurrentOrientation());
        setContentView(R.layout.layout_activity_scan);
        view = (ViewfinderView) findViewById(R.id.view_finder);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCameraManager = new CameraManager(this);
        surfaceHolder = ((SurfaceView) findViewById(R.id.surface_View)).getHolder();
        // surfaceCreated is called through this callback once the surface is ready, and that call
        // starts the permission check.
        surfaceHolder.addCallback(this);
        hasSurface = false;
        localization();

        GlApmHelper.logEvent(this, "s35010");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the surface is usually not ready yet, so opening waits for
        // surfaceCreated. After a pause the surface can still exist, so the camera is reopened
        // here, but only if permission is already granted.
        if (hasSurface) {
            if (PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)) {
                initCamera(surfaceHolder);
            }
        } else {
            // Registers the callback again, matching its removal in onPause, so a new surface will
            // still start the camera.
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        // Stops the scan loop and clears the handler so that getHandler returns null, and only
        // then releases the camera.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        mCameraManager.closeDriver();
        // With no live surface the callback is removed, and onResume adds it back.
        if (!hasSurface) {
            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surface_View);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mCameraManager.closeDriver();
        super.onDestroy();
    }

    public void initCamera(SurfaceHolder surfaceHolder) {
        // A null holder throws instead of opening the camera without a surface.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // Both onResume and the permission path can reach this point, so a second call while the
        // camera is already open is ignored.
        if (mCameraManager.isOpen()) {
            Log.w(TAG,
                    "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            mCameraManager.openDriver(surfaceHolder);
            // Because onPause sets the handler to null, each resume that opens the camera builds a
            // new one.
            if (handler == null) {
                handler = new ScanActivityHandler(this, mCameraManager);
            }
        } catch (IOException ioe) {
            LogUtil.w(TAG, ioe.getMessage());
        } catch (RuntimeException e) {
            LogUtil.w(TAG, "Unexpected error initializing camera");
        }
    }

    private void checkPermission() {
        // If permission is already held the camera opens at once; otherwise the result comes back
        // through onRequestPermissionsResult.
        boolean permission = PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (permission) {
            initCamera(surfaceHolder);
        } else {
            requestPermissions();
        }
    }

    public void requestPermissions() {
        ActivityCompat.requestPermissions(ScanActivity.this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE_SCAN);
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder passed in is only checked for logging. The camera later uses the holder
        // stored in the surfaceHolder field.
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // Runs the permission check only on the change from no surface to surface, which prevents
        // a duplicate start.
        if (!hasSurface) {
            hasSurface = true;
            checkPermission();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        // Clearing the flag makes onResume wait for the next surfaceCreated instead of opening the
        // camera right away.
        hasSurface = false;
    }

    @Override
    public Handler getHandler() {
        // The decoding thread posts its results to this handler and drops them while it is null.
        return handler;
    }

    @Override
    public void handleDecode(String rawResult,
                             Bitmap barcode,
                             float scaleFactor) {
        // Stops the viewfinder animation before the scanner leaves.
        if (view != null) {
            view.stopAnimator();
        }
        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra("rawResult", rawResult);
        // The bitmap and scale factor go along as extras, but ResultActivity reads only rawResult.
        intent.putExtra("barcode", barcode);
        intent.putExtra("scaleFactor", scaleFactor);
        startActivity(intent);
        // Finishing here means that leaving the result screen does not return to the scanner.
        finish();
    }

    public String getString(String name) {
        // Same lookup by resource name as the result screen, but resolved through GlHelper.
        return GlHelper.getString(this, name);
    }

    /**
     * 无权限，弹窗提示
     */
    private void showDenyDialog(boolean shouldTip) {
        // shouldTip is true when the system says a rationale should be shown, which means the user
        // can still be asked, so the dialog offers to ask again. When it is false the system no
        // longer shows the request, so the dialog points the user to app settings.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString("permission_title"));
        if (shouldTip) {
            builder.setMessage(getString("scan_permission_msg"));
            builder.setPositiveButton(getString("scan_permission_again"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    requestPermissions();
                }
            });

        } else {
            builder.setMessage(getString("permission_set_content_scan"));
            builder.setPositiveButton(getString("scan_permission_setting"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // Settings is started in its own task, apart from this activity's task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // A package URI that opens the details page for this app.
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                }
            });
        }


        // Without the camera nothing can be scanned, so cancelling closes the scanner.
        builder.setNegativeButton(getString("btn_cancel"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                finish();
            }
        });
        // Showing a dialog on a finishing or destroyed activity throws, so the dialog is built in
        // any case but shown only while the activity is alive.
        if (GlUiHelper.isActivityAlive(this)) {
            builder.show();
        }
    }

    private void localization() {
        // Labels are set from strings looked up by name instead of from the layout's text.
        TextView title = findViewById(R.id.tv_title);
        TextView statusView = findViewById(R.id.status_view);
        title.setText(getString("scan_title"));
        statusView.setText(getString("scan_tips"));
    }

    private int getCurrentOrientation() {
        // The mapping is the same as in ResultActivity. For example, portrait with ROTATION_270
        // gives PORTRAIT, and landscape with ROTATION_180 gives REVERSE_LANDSCAPE.
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switch (rotation) {
                case Surface.ROTATION_0:
                case Surface.ROTATION_90:
                    return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                default:
                    return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            }
        } else {
            switch (rotation) {
                case Surface.ROTATION_0:
                case Surface.ROTATION_270:
                    return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                default:
                    return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.i("ScanActivity onRequestPermissionsResult");
        if (requestCode == PERMISSION_REQUEST_CODE_SCAN) {
            // An interrupted request returns empty arrays, and in that case nothing is done.
            if (null != grantResults && grantResults.length >= 1) {
                // Only CAMERA was requested, so the first entry is its result.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initCamera(surfaceHolder);
                } else {
                    boolean shouldTip = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
                    showDenyDialog(shouldTip);
                }
            }
        }
    }
}
