/*
 * Launch screen that goes fullscreen and, on API 33 and above, asks for notification permission
 * when notifications are off. It then starts MainActivity after a short timer. Any permission
 * result whose code matches the last request leads to MainActivity, whether or not the permission
 * was granted. The presence of a config asset turns on SDK proxy calls in onCreate and
 * onNewIntent. Separate storage-permission flows show dialogs that either re-request the
 * permission or open the app's settings page.
 */
package com.dravalix.xiyou;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zenvovo.platform.android.ZenvovoGameSdkProxy;

import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends Activity{
	/**
	 * A new random value replaces this before each request, and onRequestPermissionsResult acts
	 * only on a matching code.
	 */
	protected int mRequestCode = 12345;
	/**
	 * Asset name whose presence, not content, sets bisSDKLogin.
	 */
	protected static String zenvovoConfig = "funcellconfig.xml";
	protected boolean bisSDKLogin = false;
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
				View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|
				View.SYSTEM_UI_FLAG_FULLSCREEN|
				View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

		int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setFlags(flag, flag);

		// Notification permission is requested at runtime only from API 33. Older devices start
		// MainActivity right away.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			NotificationManager notificationManager = getSystemService(NotificationManager.class);
			if (!notificationManager.areNotificationsEnabled()) {
				// Gives a value from 0 to 9999. For example, Math.random() returning 0.42 gives
				// 4200.
				mRequestCode = (int) (Math.random() * 10000);
				requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, mRequestCode);
			} else {
				StartMainActivity();
			}
		}
		else{
			StartMainActivity();
		}

		// AssetManager.open throws when the asset is missing. The exception is logged and
		// bisSDKLogin stays false.
		try {
			InputStream in = getAssets().open(zenvovoConfig);
			if (in != null) {
				bisSDKLogin = true;
				in.close();
			}
		}catch (Exception e)
		{
			Log.w("unity",e.toString());
		}
		if (bisSDKLogin) {
			ZenvovoGameSdkProxy.getInstance().onCreate(this);
		}
	}
	public String getObbFilePath()
	{
		// For example, version code 7 and package com.example.app give
		// ".../main.7.com.example.app.obb" inside the OBB directory.
		return getObbDir().getAbsolutePath() + "/main." + getVersionCode() + "." + getPackageName() +".obb";
	}
	/**
	 * Returns 0 when the package lookup fails.
	 */
	public int getVersionCode()
	{
		try{
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		}catch (Exception e)
		{
			android.util.Log.e("unity", e.toString());
		}
		return 0;
	}
	/**
	 * Storage permission flow. Below M, or when the permission is already granted, MainActivity
	 * starts at once. Otherwise a non-cancelable rationale dialog, or a direct request, leads to
	 * realRequest. The SDK proxy onCreate also runs here when the config asset was found.
	 */
	public void GetAuthority() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (lacksPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				boolean shouldShowRational = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
				if (shouldShowRational) {
					new AlertDialog.Builder(SplashActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
							.setTitle(RUtils.string(this, "permission1"))
							.setMessage(RUtils.string(SplashActivity.this, "permission5"))
							.setCancelable(false)
							.setPositiveButton(RUtils.string(SplashActivity.this, "permission3"), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									realRequest();
								}
							}).create().show();
				}
				else{
					realRequest();
				}
			} else {
				StartMainActivity();
			}
		} else {
			StartMainActivity();
		}

		if (bisSDKLogin)
			ZenvovoGameSdkProxy.getInstance().onCreate(this);
	}

	/**
	 * Asks for both read and write storage permission under a fresh random code, so only this
	 * request's result matches.
	 */
	private void realRequest()
	{
		mRequestCode = (int) (Math.random() * 10000);
		requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, mRequestCode);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (bisSDKLogin) {
			try {
				ZenvovoGameSdkProxy.getInstance().onNewIntent(intent);
			}catch(Exception e)
			{
				Log.w("unity",e.toString());
			}
		}

	}


	/**
	 * The timer fires once after 100 ms on the timer's own thread and cancels itself so that
	 * thread ends. MainActivity is started only if its static instance is null, and this activity
	 * finishes in both cases.
	 */
	protected void StartMainActivity() {
		final Timer timer = new Timer();
		TimerTask tt = new TimerTask() {
			public void run() {
				timer.cancel();
				if (MainActivity.mainActivity == null) {
					Intent unityPlayerActivity = new Intent(SplashActivity.this, MainActivity.class);
					startActivity(unityPlayerActivity);
					finish();
				} else {
					finish();
				}
			}
		};

		timer.schedule(tt, 100);
	}

	/**
	 * Grant results are not inspected, so a denial also proceeds to MainActivity.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == mRequestCode) {
			StartMainActivity();
		}
	}

	protected boolean lacksPermission(String permission) {
		return checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED;
	}

	/**
	 * Once the system no longer allows a rationale, the positive button opens the app settings
	 * page instead of asking again. The negative button closes this activity.
	 */
	protected void showPermissions() {
		boolean isGotoSetting = false;
		int positiveMsg = 0;
		int negativeMsg = RUtils.string(this, "permission4");
		boolean shouldShowRational = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// when no rationale may be shown anymore, the user is sent to the app settings
		if (shouldShowRational) {
			isGotoSetting = false;
			positiveMsg = RUtils.string(this, "permission3");

		} else {
			isGotoSetting = true;
			positiveMsg = RUtils.string(this, "permission6");
		}
		final boolean _isGotoSetting = isGotoSetting;
		new AlertDialog.Builder(SplashActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
				.setTitle(RUtils.string(this, "permission1"))
				.setMessage(RUtils.string(this, "permission2"))
				.setCancelable(false)
				.setNegativeButton(negativeMsg, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				})
				.setPositiveButton(positiveMsg, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
										int which) {
						if (_isGotoSetting) {
							Intent intent = new Intent();
							intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
							intent.addCategory(Intent.CATEGORY_DEFAULT);
							// The "package:" URI makes the settings screen open on this app's
							// details page.
							intent.setData(Uri.parse("package:" + getPackageName()));
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
							intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
							startActivity(intent);
							finish();
						} else {
							realRequest();
						}
					}
				}).create().show();
	}

}
