/*
 * Runs a camera preview that scans codes and hands the decoded text to ResultActivity. onCreate
 * registers the activity as the SurfaceHolder callback. surfaceCreated sets hasSurface and runs
 * the camera permission check, which either opens the camera through initCamera or asks for the
 * permission. onRequestPermissionsResult then opens the camera or shows a dialog to ask again or
 * go to settings. initCamera opens the CameraManager driver and creates a ScanActivityHandler,
 * which getHandler exposes to the decode side, and handleDecode receives the finished result.
 * onPause stops that handler and closes the driver. onResume reopens the camera only when the
 * surface still exists and the permission is granted.
 */
package com.dalvevo.gl.scan;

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

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.talnora.eud3.R;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.gl.login.utils.GlUiHelper;
import com.dalvevo.gl.scan.client.ScanActivityHandler;
import com.dalvevo.gl.scan.client.camera.CameraManager;
import com.dalvevo.gl.scan.contract.HandlerApi;
import com.dalvevo.gl.scan.view.ViewfinderView;
import com.dalvevo.util.LogUtil;

import java.io.IOException;

public class ScanActivity extends Activity implements SurfaceHolder.Callback, HandlerApi {
	
	private static final String TAG = ScanActivity.class.getSimpleName();
	public static final int SYSTEM_UI_HIDE = 0x1706;
	private static final int PERMISSION_REQUEST_CODE_SCAN = 100;
	
	/**
	 * Created in initCamera and set to null in onPause, so getHandler returns null while the
	 * camera is stopped.
	 */
	private ScanActivityHandler handler;
	/**
	 * True from surfaceCreated until surfaceDestroyed. onResume and onPause use it to choose
	 * between opening the camera at once and waiting for the surface callback.
	 */
	private boolean hasSurface;
	private CameraManager mCameraManager;
	private SurfaceHolder surfaceHolder;
	private ViewfinderView view;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_HIDE);
		// Hide the system bars again whenever they come back
		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
				new View.OnSystemUiVisibilityChangeListener() {
					@Override
					public void onSystemUiVisibilityChange(int visibility) {
						LogUtil.d("visibility : " + visibility);
						if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
							getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_HIDE);
						}
					}
				});
		
		// Fixed before the layout is set, so the preview keeps the orientation the device had when
		// this screen opened.
		setRequestedOrientation(getCurrentOrientation());
		
		setContentView(R.layout.e_gl_layout_activity_scan);
		
		view = (ViewfinderView) findViewById(R.id.view_finder);
		
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mCameraManager = new CameraManager(this);
		
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surface_View);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		// The camera is not opened until surfaceCreated sets this to true.
		hasSurface = false;
		
		localization();
		GlApmHelper.logEvent(this, "s35010");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// If the surface outlived the pause, surfaceCreated will not fire again, so the camera is
		// reopened here. Without the permission, nothing is opened.
		if (hasSurface) {
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
				initCamera(surfaceHolder);
			}
		} else {
			// Registers the callback again so that the coming surfaceCreated runs the permission
			// check.
			surfaceHolder.addCallback(this);
		}
	}
	
	@Override
	protected void onPause() {
		if (handler != null) {
			// Stops the handler before the driver is closed below. Clearing the field lets
			// initCamera build a new handler on resume.
			handler.quitSynchronously();
			handler = null;
		}
		mCameraManager.closeDriver();
		// With no surface, the callback is removed here and onResume adds it again.
		if(!hasSurface){
			SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surface_View);
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			surfaceHolder.removeCallback(ScanActivity.this);
		}
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		mCameraManager.closeDriver();
		super.onDestroy();
	}
	
	public void initCamera(SurfaceHolder surfaceHolder) {
		if (surfaceHolder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		}
		// Returns early when both onResume and a late surfaceCreated reach this method, so the
		// driver is not opened twice.
		if (mCameraManager.isOpen()) {
			Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
			return;
		}
		// If openDriver throws, the error is only logged and no handler is created. Nothing is
		// decoded until a later open succeeds.
		try {
			mCameraManager.openDriver(surfaceHolder);
			// An existing handler is kept; a new one is built only after onPause has cleared the
			// field.
			if (handler == null) {
				handler = new ScanActivityHandler(this, mCameraManager);
			}
		} catch (IOException ioe) {
			LogUtil.w(TAG, ioe.getMessage());
		} catch (RuntimeException e) {
			LogUtil.w(TAG, "Unexpected error initializing camera");
		}
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}
	
	private void checkPermission() {
		boolean hasPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
		if (hasPermission) {
			initCamera(surfaceHolder);
		} else {
			requestPermissions();
		}
	}
	
	public void requestPermissions() {
		String[] permissions = {Manifest.permission.CAMERA};
		ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE_SCAN);
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (holder == null) {
			Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
		}
		// The permission check runs only on the first creation in each surface lifetime.
		// surfaceDestroyed resets the flag.
		if (!hasSurface) {
			hasSurface = true;
			checkPermission();
		}
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}
	
	@Override
	public Handler getHandler() {
		return handler;
	}
	
	@Override
	public void handleDecode(String decodedTxt, Bitmap barcode, float scaleFactor) {
		if (view != null) {
			view.stopAnimator();
		}
		
		// Passes the decoded text, which ResultActivity parses as JSON from "rawResult", together
		// with the bitmap and scale factor. The activity then finishes, so back does not return to
		// the scanner.
		Intent intent = new Intent(ScanActivity.this, ResultActivity.class);
		intent.putExtra("rawResult", decodedTxt);
		intent.putExtra("barcode", barcode);
		intent.putExtra("scaleFactor", scaleFactor);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Looks up a string by name through GlHelper. This overloads, and does not replace, Activity's
	 * int-id getString.
	 */
	public String getString(String key) {
		return GlHelper.getString(this, key);
	}
	
	/**
	 * When shouldRetry is true, the dialog offers to ask for the permission again. When it is
	 * false, it opens this app's system settings page. Cancel finishes the activity in both cases.
	 */
	private void showDenyDialog(final boolean shouldRetry) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ScanActivity.this);
		builder.setTitle(getString("gl_permission_title"));
		if (shouldRetry) {
			builder.setMessage(getString("gl_scan_permission_msg"));
			builder.setPositiveButton(getString("gl_scan_permission_again"), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
					requestPermissions();
				}
			});
		} else {
			builder.setMessage(getString("gl_permission_set_content_scan"));
			builder.setPositiveButton(getString("gl_scan_permission_setting"), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
					Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Uri uri = Uri.fromParts("package", getPackageName(), null);
					intent.setData(uri);
					startActivity(intent);
				}
			});
		}
		builder.setNegativeButton(getString("gl_btn_cancel"), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				finish();
			}
		});
		// The dialog is shown only while GlUiHelper reports the activity as alive.
		if (GlUiHelper.isActivityAlive(ScanActivity.this)) {
			builder.show();
		}
	}
	
	private void localization() {
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		TextView tvTips = (TextView) findViewById(R.id.status_view);
		tvTitle.setText(getString("gl_scan_title"));
		tvTips.setText(getString("gl_scan_tips"));
	}
	
	private int getCurrentOrientation() {
		int rotation = getWindowManager().getDefaultDisplay().getRotation();
		int orientation = getResources().getConfiguration().orientation;
		int sc = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) {
				sc = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			} else {
				sc = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
			}
		} else {
			if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_270) {
				sc = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			} else {
				sc = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
			}
		}
		return sc;
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		LogUtil.i("ScanActivity onRequestPermissionsResult");
		// Handles only this screen's request code with at least one result. An empty result array
		// does nothing.
		if (requestCode == PERMISSION_REQUEST_CODE_SCAN && grantResults != null && grantResults.length >= 1) {
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				initCamera(surfaceHolder);
			} else {
				// True when the system would still show a rationale, meaning asking again can
				// work. False sends the user to the settings page instead.
				boolean shouldRetry = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
				showDenyDialog(shouldRetry);
			}
		}
	}
}
