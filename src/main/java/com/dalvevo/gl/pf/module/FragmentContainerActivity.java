/*
 * Hosts a single function module as a fragment, chosen by the "Intent_Module" key inside the
 * "Intent_Bundle_Data" bundle extra. onCreate sets up an edge-to-edge window with transparent bars
 * before inflating the layout. It then finds the title bar widgets, opens the module's fragment
 * through replaceFr and wires the back and close buttons. Web modules get a URL from the config
 * bean with a matching id; points and activity fall back to a URL built from the domain. Back
 * presses go first to the image watcher, then to the fragment back stack. Public setters let
 * hosted fragments restyle the title bar.
 */
package com.dalvevo.gl.pf.module;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;

import com.dalvevo.common.pf.bean.CdkgBean;
import com.dalvevo.gl.R;
import com.dalvevo.gl.pf.base.BaseFragment;
import com.dalvevo.gl.pf.base.BaseFragmentActivity;
import com.dalvevo.gl.pf.config.PlatformContext;
import com.dalvevo.gl.pf.floating.util.AreaUtil;
import com.dalvevo.gl.pf.module.activity.ActivityContainFr;
import com.dalvevo.gl.pf.module.common.base.bean.BaseModuleInfo;
import com.dalvevo.gl.pf.module.community.CommunityWebFr;
import com.dalvevo.gl.pf.module.cs.CSContainFr;
import com.dalvevo.gl.pf.module.person.PersonWebFr;
import com.dalvevo.gl.pf.module.points.PointsContainFr;
import com.dalvevo.gl.pf.module.recharge.RechargeContainFr;
import com.dalvevo.gl.pf.utils.ImagePicker;
import com.dalvevo.gl.pf.utils.ui.AndroidBug5497Workaround;
import com.dalvevo.gl.pf.widget.imagewatch.ImageWatcher;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

/**
 *
 * 功能模块-碎片容器界面
 *
 */
public class FragmentContainerActivity extends BaseFragmentActivity {


    /**
     * Found in onCreate; the setters and getters below dereference them, so they only work after
     * onCreate has run.
     */
    private View titleView;
    private TextView tvTitle;
    private ImageView ivBack;
    private ImageView ivClose;
    private ImageWatcher mImageWatcher;

    /**
     * Key that openFunctionFr switches on.
     */
    private String module;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, which is why this comes
        // before super.onCreate and setContentView.
        requestWindowFeature(2064);
        Window window = this.getWindow();
        // Clearing the translucent flags, drawing the bar backgrounds and making them transparent
        // lets content extend behind the status and navigation bars.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);

        super.onCreate(savedInstanceState);
        // Initialised with this activity so that onActivityResult can later hand picker results
        // back to it.
        ImagePicker.getInstance().init(this);
        setContentView(R.layout.epd_gl_container_act);

        AndroidBug5497Workaround.assistActivity(this);

        titleView = findViewById(R.id.epd_common_title);
        tvTitle = findViewById(R.id.eee_title_tv_id);
        ivBack = findViewById(R.id.eee_title_iv_back);
        ivClose = findViewById(R.id.eee_title_iv_close);
        mImageWatcher = findViewById(R.id.image_watch);
        ((TextView)findViewById(R.id.tv_version)).setText("3.5.1.7");
        findViewById(R.id.view_line).setVisibility(View.GONE);

        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.epd_gl_common_title_close_bg);

        findViewById(R.id.rl_close).setBackground(drawable);

        mImageWatcher.setTranslucentStatus(0);
        Bundle bundle = getIntent().getBundleExtra("Intent_Bundle_Data");
        if (bundle != null) {
            module = bundle.getString("Intent_Module");
        }
        openFunctionFr();
        initListener();

        // The image watcher gets the first chance at back; only when it returns false does the
        // activity act, finishing when one back-stack entry is left and popping the top fragment
        // otherwise.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (!mImageWatcher.handleBackPressed()) {
                    if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                        finish();
                    } else {
                        getSupportFragmentManager().popBackStack();
                    }
                }
            }
        });
    }

    private void initListener() {
        // Close always finishes the activity; back only pops the fragment back stack and, unlike
        // the system back callback, never finishes.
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

    /**
     * Each case wraps its fragment class and id string in BaseModuleInfo, or creates a fragment
     * directly, and passes it to replaceFr; a key that matches no case opens nothing. The id
     * strings are also the keys used to look up each module's config bean.
     */
    private void openFunctionFr() {
        BaseModuleInfo moduleInfo = null;
        switch (module) {
            case "Module_Points": {
                //积分
                moduleInfo = new BaseModuleInfo("Module_Points", PointsContainFr.class.getName(), "5");
                CdkgBean.DataBean.SubListBean bean = PlatformContext.getInstance().getBeanById("5");
                // A non-empty URL from the config bean wins; otherwise one is built from the
                // domain and game code.
                if (bean != null && !TextUtils.isEmpty(bean.getUrl())) {
                    moduleInfo.setUrl(bean.getUrl());
                } else {
                    String gameCode = ConfigUtil.getGameCode(this);
                    String doMain = AreaUtil.getDoMain(this);
                    // With game code "abc", the encoded redirect decodes to
                    // /pfActivity/gameIntegral?gameCode=abc&activityCode=abcGameIntegral.
                    String params = "redirectUrl=%2FpfActivity%2FgameIntegral%3FgameCode%3D" + gameCode + "%26activityCode%3D" + gameCode + "GameIntegral";
                    String url = doMain + "login-redirect.html?" + params;
                    moduleInfo.setUrl(url);
                }
                replaceFr(moduleInfo);
                break;
            }
            case "Module_Community": {
                //社区
                moduleInfo = new BaseModuleInfo("Module_Community", CommunityWebFr.class.getName(), "2");
                CdkgBean.DataBean.SubListBean bean = PlatformContext.getInstance().getBeanById("2");
                // There is no fallback here: a missing bean leaves the URL empty, and community
                // and person behave the same way.
                moduleInfo.setUrl(bean!=null ? bean.getUrl() : "");
                replaceFr(moduleInfo);
                break;
            }
            case "Module_Person": {
                //个人中心
                moduleInfo = new BaseModuleInfo("Module_Person", PersonWebFr.class.getName(), "1");
                CdkgBean.DataBean.SubListBean bean = PlatformContext.getInstance().getBeanById("1");
                moduleInfo.setUrl(bean!=null ? bean.getUrl() : "");
                replaceFr(moduleInfo);
                break;
            }
            case "Module_CS": {
                //投诉，留言
                CSContainFr fr = new CSContainFr();
                replaceFr(fr, "3");
                break;
            }
            case "Module_Recharge": {
                //会员充值
                RechargeContainFr fr = new RechargeContainFr();
                replaceFr(fr, "__kRechargeIdStr__");
                break;
            }
            case "Module_Activity": {
                //活动
                moduleInfo = new BaseModuleInfo("Module_Activity", ActivityContainFr.class.getName(), "6");
                CdkgBean.DataBean.SubListBean bean = PlatformContext.getInstance().getBeanById("6");
                // Same rule as points, but the fallback only redirects to /pfActivity after login.
                if (bean != null && !TextUtils.isEmpty(bean.getUrl())) {
                    moduleInfo.setUrl(bean.getUrl());
                } else {
                    String doMain = AreaUtil.getDoMain(this);
                    String url = doMain + "login-redirect.html?redirectUrl=%2FpfActivity";
                    moduleInfo.setUrl(url);
                }
                replaceFr(moduleInfo);
                break;
            }
        }
    }

    public void setBackImage(int resId) {
        ivBack.setImageResource(resId);
    }

    public void setCloseImage(int resId) {
        ivClose.setImageResource(resId);
    }

    public ImageView getIvBack() {
        return ivBack;
    }

    public ImageView getIvClose() {
        return ivClose;
    }

    /**
     * colorId is a colour resource id resolved through resources, whereas setTitleViewColor takes
     * an already-resolved colour value.
     */
    public void setTitleAndColor(String title, int colorId) {
        tvTitle.setText(title);
        tvTitle.setTextColor(getResources().getColor(colorId));
    }

    public void setTitleViewColor(int titleViewColor) {
        titleView.setBackgroundColor(titleViewColor);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so that picks started through ImagePicker reach it.
        ImagePicker.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // progressDialog is a static field on BaseFragment shared by its fragments; it is
        // cancelled here if it is still showing when the activity is destroyed.
        if (BaseFragment.progressDialog != null && BaseFragment.progressDialog.isShowing()) {
            BaseFragment.progressDialog.cancel();
        }
        LogUtil.i("FragmentContainerActivity onDestroy");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.i("FragmentContainerActivity onStop");
    }

    public void hideTitleView() {
        titleView.setVisibility(View.GONE);
    }

    public void showTitleView() {
        titleView.setVisibility(View.VISIBLE);
    }

    /**
     * The same watcher that the back callback consults before the fragment back stack.
     */
    public ImageWatcher getImageWatcher() {
        return mImageWatcher;
    }

}
