/*
 * Shows the outcome of a scan. It reads the decoded text passed in the launching intent under
 * "rawResult" and parses it as JSON into a ScanBean. When the bean's type is "login", it hosts a
 * ConfirmFragment that receives the bean's auth token. The window stays in immersive full screen,
 * because the hide flags are set again whenever the system bars come back, and each resume locks
 * the orientation to the one currently on screen. If parsing fails, a localized tip is looked up
 * by resource name and the screen closes.
 */
package com.dalvevo.ae.scan;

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

import com.dalvevo.ae.R;
import com.dalvevo.gl.login.ui.aegb.fragment.BaseFragment;
import com.dalvevo.gl.scan.bean.ScanBean;
import com.dalvevo.gl.scan.fragment.ConfirmFragment;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

public class ResultActivity extends FragmentActivity {
    public static final String FLAG = "FLAG_CONFIRM";
    /**
     * Together these let the layout extend under the status and navigation bars and hide both
     * bars. With the sticky immersive flag, a swipe shows the bars only for a moment.
     */
    public static final int SYSTEM_UI_HIDE = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
            View.SYSTEM_UI_FLAG_FULLSCREEN |
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    /**
     * Kept so that back presses can be passed to it while it is visible. It stays null unless the
     * scanned type was "login".
     */
    private ConfirmFragment confirmFragment;
    private String mAuthToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_HIDE);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int i) {
                LogUtil.d("visibility : "+i);
                // The listener runs on every change. A clear fullscreen bit means the bars are
                // showing again, so the hide flags are set once more to return to immersive mode.
                if ((i & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_HIDE);
                }
            }
        });
        setContentView(R.layout.efun_ui_activity_result);
        String raw = getIntent().getStringExtra("rawResult");
        initView(raw);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for a fixed orientation that matches the current screen, so turning the device does
        // not rotate this screen away from how it was entered.
        setRequestedOrientation(getCurrentOrientation());
    }

    /**
     * 初始化
     */
    private void initView(String raw) {
        try {
            ScanBean bean = GsonUtil.fromJson(raw, ScanBean.class);
            // A null bean or an empty type returns early, which leaves the layout with no
            // fragment. A type other than "login" ends the same way.
            if (bean == null || TextUtils.isEmpty(bean.getType())) {
                return;
            }

            if ("login".equals(bean.getType())) {
                mAuthToken = bean.getAuthToken();
                Bundle bundle = new Bundle();
                bundle.putString("authToken", mAuthToken);
                confirmFragment = new ConfirmFragment();
                confirmFragment.setArguments(bundle);
                replaceFragment(confirmFragment);
            }
        } catch (Exception e) {
            // Any exception thrown while parsing or while setting up the fragment ends here. The
            // user sees a short toast and the screen closes.
            Toast.makeText(this, getString("scan_decode_tips"), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void replaceFragment(BaseFragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The same tag names the fragment and its back stack entry.
        transaction.replace(R.id.frame_layout, fragment, FLAG);
        transaction.addToBackStack(FLAG);
        // Allows the commit even after the activity has saved its state. In that case the
        // transaction may be lost on restore, where a plain commit would throw.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // The visible confirmation fragment gets the back press first, and then the activity
        // finishes whether or not that fragment is present.
        if (confirmFragment != null && confirmFragment.isVisible()) {
            confirmFragment.onBackPressed();
        }
        finish();
        super.onBackPressed();
    }

    /**
     * Overloads Activity.getString(int) with a version that takes a resource name and resolves it
     * at runtime through ResourceUtil.
     */
    public String getString(String name) {
        return ResourceUtil.getStringByName(this, name);
    }

    /**
     * Combines the display rotation with the configured orientation. For example, landscape with
     * ROTATION_270 falls to the default case and gives REVERSE_LANDSCAPE. Portrait with
     * ROTATION_180 gives REVERSE_PORTRAIT. In landscape, ROTATION_0 also maps to LANDSCAPE.
     */
    private int getCurrentOrientation() {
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
}
