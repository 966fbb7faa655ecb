/*
 * Shows the outcome of a scan. onCreate keeps the window in the SYSTEM_UI_HIDE state, inflates the
 * layout and passes the "rawResult" intent extra to initView. initView parses that JSON into a
 * ScanBean and, only for type "login", places a ConfirmFragment carrying the auth token into the
 * frame layout. A parse exception shows a toast and closes the activity. onResume locks the
 * orientation to the one the screen has at that moment, and a back press goes to the visible
 * fragment before the activity finishes.
 */
package com.dalvevo.gl.scan;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talnora.eud3.R;
import com.dalvevo.gl.login.ui.aegb.fragment.BaseFragment;
import com.dalvevo.gl.scan.bean.ScanBean;
import com.dalvevo.gl.scan.fragment.ConfirmFragment;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

public class ResultActivity extends FragmentActivity {
	public static final String FLAG = "FLAG_CONFIRM";
	public static final int SYSTEM_UI_HIDE = 0x1706;
	
	private ConfirmFragment confirmFragment;
	private String mAuthToken;
	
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
		
		setContentView(R.layout.e_gl_ui_activity_result);
		initView(getIntent().getStringExtra("rawResult"));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-run on every resume, so the lock follows the rotation the device has when the page
		// comes back and the screen then stays there.
		setRequestedOrientation(getCurrentOrientation());
	}
	
	private void initView(String jsonStr) {
		try {
			ScanBean scanBean = GsonUtil.fromJson(jsonStr, ScanBean.class);
			// A null bean or any type other than "login" leaves the frame empty and the activity
			// open, with no message.
			if (scanBean != null && !TextUtils.isEmpty(scanBean.getType()) && "login".equals(scanBean.getType())) {
				mAuthToken = scanBean.getAuthToken();
				Bundle args = new Bundle();
				args.putString("authToken", mAuthToken);
				confirmFragment = new ConfirmFragment();
				confirmFragment.setArguments(args);
				replaceFragment(confirmFragment);
			}
		} catch (Exception e) {
			// Looks the text up by resource name through the String overload of getString below,
			// not Activity's int-id overload.
			Toast.makeText(this, getString("gl_scan_decode_tips"), Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	
	private void replaceFragment(BaseFragment fragment) {
		if (fragment == null) {
			return;
		}
		
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.frame_layout, fragment, FLAG);
		transaction.addToBackStack(FLAG);
		// Adds the fragment under the FLAG tag and back-stack name. Allowing state loss lets the
		// commit go through even after the activity state was saved.
		transaction.commitAllowingStateLoss();
	}
	
	@Override
	public void onBackPressed() {
		// The fragment gets its own back handling first. The activity then finishes whether or not
		// a fragment was shown.
		if (confirmFragment != null && confirmFragment.isVisible()) {
			confirmFragment.onBackPressed();
		}
		finish();
		super.onBackPressed();
	}
	
	public String getString(String key) {
		return ResourceUtil.getStringByName(this, key);
	}
	
	private int getCurrentOrientation() {
		int rotation = getWindowManager().getDefaultDisplay().getRotation();
		int orientation = getResources().getConfiguration().orientation;
		// Example: a landscape configuration with ROTATION_270 gives REVERSE_LANDSCAPE. Any
		// non-landscape configuration with ROTATION_90 gives REVERSE_PORTRAIT.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) {
				return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			}
			return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
		} else {
			if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_270) {
				return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			}
			return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
		}
	}
}
