/*
 * Hosts one platform module screen under a shared title bar and a full-screen image viewer.
 * onCreate sets edge-to-edge window flags and inflates the layout. It then reads the module key
 * from the launching intent, installs the matching fragment, wires the title buttons and requests
 * red-dot data. Hosted fragments reach back through the public title, icon and image-watcher
 * methods. Back presses go first to the image watcher and then to the fragment back stack, and
 * activity results are passed on to the ImagePicker singleton that is bound here.
 */
package com.dalvevo.ae.pf.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalvevo.ae.R;
import com.dalvevo.ae.pf.base.BaseFragment;
import com.dalvevo.ae.pf.base.BaseFragmentActivity;
import com.dalvevo.ae.pf.config.PlatformContext;
import com.dalvevo.ae.pf.config.bean.PlatformRedDotInfo;
import com.dalvevo.gl.pf.module.common.base.bean.BaseModuleInfo;
import com.dalvevo.ae.pf.module.community.CommunityWebFr;
import com.dalvevo.ae.pf.module.cs.CSContainFr;
import com.dalvevo.ae.pf.module.person.PersonWebFr;
import com.dalvevo.ae.pf.module.points.PointsContainFr;
import com.dalvevo.ae.pf.module.recharge.RechargeContainFr;
import com.dalvevo.ae.pf.module.video.VideoContainFr;
import com.dalvevo.gl.pf.utils.ImagePicker;
import com.dalvevo.gl.pf.utils.ui.AndroidBug5497Workaround;
import com.dalvevo.gl.pf.utils.ui.ScreenUtil;
import com.dalvevo.gl.pf.widget.imagewatch.ImageWatcher;
import com.dalvevo.common.pf.PlatformCallback;
import com.dalvevo.common.pf.PlatformHelper;
import com.dalvevo.common.pf.bean.CdkgBean;
import com.dalvevo.common.pf.bean.RedDotBean;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

public class FragmentContainerActivity extends BaseFragmentActivity {
    private View titleView;
    private TextView tvTitle;
    private ImageView ivBack;
    private ImageView ivClose;
    private ImageWatcher mImageWatcher;
    private RelativeLayout fullScreenLayout;
    private String module;

    /**
     * Application context saved by each onCreate so code without an Activity can reach a Context;
     * it stays null until the first instance is created.
     */
    private static Context mContext;

    public static Context getGlobalContext() {
        return mContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = getApplicationContext();

        // Window features must be requested before any content is added, so this runs ahead of
        // setContentView below.
        requestWindowFeature(2064);
        boolean isFullScreen = false;
        // On Lollipop and later the layout extends under transparent status and navigation bars,
        // and isFullScreen records this for the image watcher offset below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Draw edge to edge behind transparent system bars
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
            isFullScreen = true;
        }
        super.onCreate(savedInstanceState);

        // The picker is bound to this activity here so that onActivityResult can pass picker
        // results on to it.
        ImagePicker.getInstance().init(this);
        setContentView(R.layout.epd_container_act);
        AndroidBug5497Workaround.assistActivity(this);
        titleView = findViewById(R.id.epd_common_title);
        tvTitle = (TextView) findViewById(R.id.eee_title_tv_id);
        ivBack = (ImageView) findViewById(R.id.eee_title_iv_back);
        ivClose = (ImageView) findViewById(R.id.eee_title_iv_close);
        fullScreenLayout = (RelativeLayout) findViewById(R.id.epd_full_screen);
        mImageWatcher = (ImageWatcher) findViewById(R.id.image_watch);
        ((TextView) findViewById(R.id.tv_version)).setText("3.5.1.7");

        // The GL region build uses a different close-button background and hides the divider view.
        if ("GL".equals(ConfigUtil.getRegion(this))){
            Drawable drawable= ContextCompat.getDrawable(this, R.drawable.epd_common_title_close_bg_gl);
            findViewById(R.id.rl_close).setBackground(drawable);
            findViewById(R.id.view_line).setVisibility(View.GONE);
        }



        // When content is drawn under the status bar the watcher needs no top offset; otherwise,
        // as on pre-Lollipop devices, it is shifted by ScreenUtil.getStatusHeight.
        mImageWatcher.setTranslucentStatus(isFullScreen ? 0 : ScreenUtil.getStatusHeight(this));

        // The launching intent must carry a bundle extra under Intent_Bundle_Data with an
        // Intent_Module string, which openFunctionFr compares against the module keys.
        module = getIntent().getBundleExtra("Intent_Bundle_Data").getString("Intent_Module");
        openFunctionFr();
        initListener();
        initRedDot();

    }


    /**
     * Requests red-dot state with the area, uid, package version and cached red-dot string from
     * PlatformContext. Only a response whose code is e1000 is stored, into both PlatformRedDotInfo
     * and PlatformContext. Any other code is ignored, and an error is only logged.
     */
    public void initRedDot() {
        PlatformContext instance = PlatformContext.getInstance();

        PlatformHelper.getRedDotInfo(mContext, instance.getArea(), instance.getUid(),
                instance.getPackageVersion(), instance.getRedDotInfoString(), new PlatformCallback.RedDotCallback() {
                    @Override
                    public void onSuccess(RedDotBean redDotBean) {
                        if ("e1000".equals(redDotBean.getCode())){
                            PlatformRedDotInfo.getInstance().init(redDotBean);
                            PlatformContext.getInstance().setRedDotBean(redDotBean);
                            LogUtil.i("请求平台红点信息成功");
                        }
                    }

                    @Override
                    public void onError() {
                        LogUtil.i("获取红点信息失败");
                    }
                });
    }

    /**
     * Maps the module key to its fragment, and an unmatched key installs nothing. Community,
     * Person and Points are built as BaseModuleInfo, taking their URL from the PlatformContext
     * bean with the same id string and falling back to an empty URL. Recharge, CS and Video pass a
     * fresh fragment and an id string straight to replaceFr.
     */
    private void openFunctionFr() {
        if (module.equals("Module_Community")) {
            BaseModuleInfo baseModuleInfo = new BaseModuleInfo("Module_Community", CommunityWebFr.class.getName(), "2");
            CdkgBean.DataBean.SubListBean communityUrl = PlatformContext.getInstance().getBeanById("2");
            baseModuleInfo.setUrl(communityUrl != null ? communityUrl.getUrl() : "");
            replaceFr(baseModuleInfo);
        } else if (module.equals("Module_Person")) {
            BaseModuleInfo baseModuleInfo = new BaseModuleInfo("Module_Person", PersonWebFr.class.getName(), "1");
            CdkgBean.DataBean.SubListBean personUrl = PlatformContext.getInstance().getBeanById("1");
            baseModuleInfo.setUrl(personUrl != null ? personUrl.getUrl() : "");
            replaceFr(baseModuleInfo);
        } else if (module.equals("Module_Recharge")) {
            replaceFr(new RechargeContainFr(), "__kRechargeIdStr__");
        } else if (module.equals("Module_CS")) {
            replaceFr(new CSContainFr(), "3");
        } else if (module.equals("Module_Video")) {
            replaceFr(new VideoContainFr(), "4");
        } else if (module.equals("Module_Points")) {
            BaseModuleInfo baseModuleInfo = new BaseModuleInfo("Module_Points", PointsContainFr.class.getName(), "5");
            CdkgBean.DataBean.SubListBean communityUrl = PlatformContext.getInstance().getBeanById("5");
            // Points falls back to a built redirect URL when there is no bean or its URL is empty.
            // Path and query are percent-encoded so they travel as one redirectUrl parameter, so
            // game code abc gives a decoded query of gameCode=abc&activityCode=abcGameIntegral.
            if (communityUrl == null || TextUtils.isEmpty(communityUrl.getUrl())) {
                String gameCode = ConfigUtil.getGameCode(this);
                String subUrl = "gameCode%3D" + gameCode + "%26activityCode%3D" + gameCode + "GameIntegral";
                String redirectUrl = "https://m.sdk-portal.example/login-redirect.html?redirectUrl=%2FpfActivity%2FgameIntegral%3F" + subUrl;
                baseModuleInfo.setUrl(redirectUrl);
            } else {
                baseModuleInfo.setUrl(communityUrl.getUrl());
            }
            replaceFr(baseModuleInfo);
        }
    }

    /**
     * Close finishes the whole activity, while back pops one fragment back-stack entry.
     */
    private void initListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportFragmentManager().popBackStack();
            }
        });
    }


    public void hideTitleView() {
        titleView.setVisibility(View.GONE);
    }

    public void showTitleView() {
        titleView.setVisibility(View.VISIBLE);
    }

    public void setTitleViewColor(int color) {
        titleView.setBackgroundColor(color);
    }

    /**
     * The color argument is a color resource id resolved through getResources().getColor, not a
     * color value as in setTitleViewColor.
     */
    public void setTitleAndColor(String title, int color) {
        tvTitle.setText(title);
        tvTitle.setTextColor(getResources().getColor(color));
    }

    public void setBackImage(int resourceId) {
        ivBack.setImageResource(resourceId);
    }

    public void setCloseImage(int resourceId) {
        ivClose.setImageResource(resourceId);
    }

    /**
     * Exposed so hosted fragments can work with the title icons directly.
     */
    public ImageView getIvBack() {
        return ivBack;
    }

    public ImageView getIvClose() {
        return ivClose;
    }

    public ImageWatcher getImageWatcher() {
        return mImageWatcher;
    }

    /**
     * The image watcher consumes the press first when it handles it. Otherwise a single remaining
     * back-stack entry finishes the activity instead of leaving the container empty, and deeper
     * stacks pop one entry.
     */
    @Override
    public void onBackPressed() {
        if (!mImageWatcher.handleBackPressed()) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                finish();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on after super, so fragments still get the result as usual and the picker bound
        // in onCreate gets it too.
        ImagePicker.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.i( "FragmentContainerActivity onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The progress dialog is a static field shared by BaseFragment instances, so a showing
        // dialog is cancelled when this container is destroyed.
        if (BaseFragment.progressDialog != null && BaseFragment.progressDialog.isShowing()) {
            BaseFragment.progressDialog.cancel();
        }
        LogUtil.i("FragmentContainerActivity onDestory" );
    }
}
