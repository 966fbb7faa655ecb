/*
 * Hosts the login flow as a full-screen activity whose one content view shows one fragment page at
 * a time. On first creation it records multi-window state, then takes the channel check or reads
 * the configured login UI type and picks a start page from stored login status,
 * remembered-password flags or, for v5-2, the intent's processType extra. Fragments call the
 * public add methods to push further pages. Back presses pop the back stack or, on a root page,
 * report cancel or bind failure through listeners held by SharedManager and then finish.
 */
package com.dalvevo.ae.login.ui;

import com.dalvevo.gl.login.ui.ChildContent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalvevo.ae.R;
import com.dalvevo.gl.login.bean.MacBindInfo;
import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.ae.login.ui.ui4.fragment.AccountLoginFragment;
import com.dalvevo.ae.login.ui.ui4.fragment.EnterPhoneAccountFragment;
import com.dalvevo.ae.login.ui.ui4.fragment.IndexFragment;
import com.dalvevo.ae.login.ui.ui4.fragment.WelcomeFragment;
import com.dalvevo.ae.login.ui.ui5.aegb.fragment.ChooseBindMethodFragment;
import com.dalvevo.ae.login.ui.ui5.aegb.fragment.SwitchAccountFragment;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.gl.login.utils.ThirdSdkUtil;
import com.dalvevo.common.login.contract.LoginListener;
import com.dalvevo.common.login.contract.MacBindAccountCallback;
import com.dalvevo.third.HmsProxy;
import com.dalvevo.third.HonorProxy;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.SPUtil;

public class PageContainer extends FragmentActivity {

    private ChildContent tabContent;
    /**
     * Set only on the v5-2 path, from the intent extra; onBackPressed compares it with
     * "bind_account", so it must be restored on recreation or back presses would take the non-bind
     * branch.
     */
    private String processType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because requestWindowFeature is only accepted before
        // content is added to the window.
        setImmersiveFullScreen();
        // Every fragment transaction below targets tabContent.getLayoutId(), so this view must
        // exist before any add method is called.
        tabContent = new ChildContent(this, 789456);
        tabContent.setContentDescription("tabContent");
        setContentView(tabContent);
        // isInMultiWindowMode exists only from API 24; on older devices the shared flag keeps
        // whatever value it already had.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (isInMultiWindowMode()) {
                SharedManager.getInstance().setInMultiWindowMode(true);
            } else {
                SharedManager.getInstance().setInMultiWindowMode(false);
            }
        }
        // The channel check takes priority; when it matches, the UI type is never read.
        if(ThirdSdkUtil.isOppoChannel(PageContainer.this)){
            oppoLogin();
        }else{
            //   uiType v4  v5-1  v5-2
            String uiType = GlHelper.getLoginUiType(PageContainer.this);
            // The fragment manager restores the pages itself, so only the activity fields are set
            // again here.
            if (savedInstanceState != null) {
                // For v5-2 only processType is read again; the other types refresh the MAC bind
                // info that their start pages load on first launch.
                if ("v5-2".equals(uiType)) {
                    processType = getIntent().getStringExtra("processType");
                } else {
                    initMacBindStatus(this);
                }
                return;
            }
            // Any value other than the three known types falls back to the v4 start page.
            switch (uiType) {
                case "v4":
                    showIndexFragment();
                    break;
                case "v5-1":
                    showLoginFragment();
                    break;
                case "v5-2":
                    showProcessTypeFragment();
                    break;
                default:
                    showIndexFragment();
                    break;
            }
        }

    }

    private void oppoLogin() {
    }

    /**
     * 登录首页
     */
    private void showIndexFragment() {
        // The stored login type and login status decide which page opens first and whether a page
        // sits under it.
        String nativeLoginType = DataManager.getNativeLoginType(PageContainer.this);
        //登录并未退出
        int loginStatus = SPUtil.getInt(this, "Efun.db", "login_status");
        initMacBindStatus(PageContainer.this);
        IndexFragment indexFragment = new IndexFragment();
        // Never logged in and logged out both open the plain index page.
        if (loginStatus == GlConstants.LoginStatus.NEVER_LOGIN) {
            addFragment(indexFragment, "index_fragment");
        } else if (loginStatus == GlConstants.LoginStatus.HAS_LOGINOUT) {
            addFragment(indexFragment, "index_fragment");
        } else {
            // Still logged in with a password that was not remembered: the index page goes in
            // first so a back press from the login form returns to it. For example status logged
            // in, type "efun", remember false gives index then AccountLoginFragment with the slide
            // animation.
            if (nativeLoginType.equals("efun") && !DataManager.isRememberEfPassword(PageContainer.this)) {
                LogUtil.d("efun no remember");
                AccountLoginFragment accountLoginFragment = new AccountLoginFragment();
                addFragment(indexFragment, "index_fragment");
                addFragmentWithAnimate(accountLoginFragment, "efun_login_fragment");
            } else if (nativeLoginType.equals("phonelogin") && !DataManager.isRememberPhonePassword(PageContainer.this)) {
                LogUtil.d("phone no remember");
                addFragment(indexFragment, "index_fragment");
                Bundle bundle = new Bundle();
                // The phone page reads "sign" from its arguments, the same key
                // addFragmentForResult writes.
                bundle.putInt("sign", 3);
                EnterPhoneAccountFragment fragment = new EnterPhoneAccountFragment();
                addFragmentWithAnimate(fragment, "enter_phone_account_fragment", bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("loginType", nativeLoginType);
                WelcomeFragment fragment = new WelcomeFragment();
                // The welcome page has no back-stack entry, so onBackPressed finds it visible as a
                // root page and cancels the login.
                addFragmentNotAddToBackStack(fragment, "welcome_fragment", bundle);
            }
        }

    }

    /**
     * 登录首页（新）
     */
    private void showLoginFragment() {
        // Same choice as showIndexFragment but with the ui5.ae fragment classes; only the
        // logged-out case differs.
        String nativeLoginType = DataManager.getNativeLoginType(PageContainer.this);
        //登录并未退出
        int loginStatus = SPUtil.getInt(this, "Efun.db", "login_status");
        com.dalvevo.ae.login.ui.ui5.ae.fragment.IndexFragment indexFragment = new com.dalvevo.ae.login.ui.ui5.ae.fragment.IndexFragment();
        initMacBindStatus(PageContainer.this);
        if (loginStatus == GlConstants.LoginStatus.NEVER_LOGIN) {
            addFragment(indexFragment, "index_fragment");
        } else if (loginStatus == GlConstants.LoginStatus.HAS_LOGINOUT) {
            // After logout the index page gets the last login type and the slide animation, unlike
            // the v4 flow.
            Bundle bundle = new Bundle();
            bundle.putString("loginType", nativeLoginType);
            addFragmentWithAnimate(indexFragment, "index_fragment", bundle);
        } else {
            if (nativeLoginType.equals("efun") && !DataManager.isRememberEfPassword(PageContainer.this)) {
                LogUtil.d("efun no remember");
                com.dalvevo.ae.login.ui.ui5.ae.fragment.AccountLoginFragment accountLoginFragment =
                        new com.dalvevo.ae.login.ui.ui5.ae.fragment.AccountLoginFragment();
                addFragment(indexFragment, "index_fragment");
                addFragmentWithAnimate(accountLoginFragment, "efun_login_fragment");
            } else if (nativeLoginType.equals("phonelogin") && !DataManager.isRememberPhonePassword(PageContainer.this)) {
                LogUtil.d("phone no remember");
                addFragment(indexFragment, "index_fragment");
                Bundle bundle = new Bundle();
                bundle.putInt("sign", 3);
                com.dalvevo.ae.login.ui.ui5.ae.fragment.EnterPhoneAccountFragment fragment =
                        new com.dalvevo.ae.login.ui.ui5.ae.fragment.EnterPhoneAccountFragment();
                addFragmentWithAnimate(fragment, "enter_phone_account_fragment", bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("loginType", nativeLoginType);
                com.dalvevo.ae.login.ui.ui5.ae.fragment.WelcomeFragment fragment =
                        new com.dalvevo.ae.login.ui.ui5.ae.fragment.WelcomeFragment();
                addFragmentNotAddToBackStack(fragment, "welcome_fragment", bundle);
            }
        }

    }

    private void showProcessTypeFragment() {
        // This string drives both the page chosen here and the later back-press branch.
        processType = getIntent().getStringExtra("processType");
        switch (processType) {
            // No break here: switching account and the direct login button both open
            // SwitchAccountFragment.
            case "switch_account":
                //切换账号
            case "show_login_activity":
                //游客直接点击登录按钮
                SwitchAccountFragment switchAccountFragment = new SwitchAccountFragment();
                // Tagged "index_fragment" so onBackPressed treats this page as a root page and
                // cancels with the login listener.
                addFragment(switchAccountFragment, "index_fragment");
                break;
            case "bind_account":
                //绑定账号
                ChooseBindMethodFragment chooseBindMethodFragment = new ChooseBindMethodFragment();
                // In bind mode a back press here does not pop; it calls the bind callback's onFail
                // and finishes, because this page is not one of the three tags onBackPressed pops
                // for.
                addFragmentWithAnimate(chooseBindMethodFragment, "choose_bind_method_fragment");
                break;
            default:
                // An unrecognised type adds no page, leaving the activity with an empty container.
                LogUtil.e("执行类型无法识别: " + processType);
        }
    }

    /**
     * Clears the shared bind info first so a stale value is not kept when the stored username is
     * empty; otherwise stores a MacBindInfo with the username and true.
     */
    public void initMacBindStatus(Context context) {
        //初始化绑定状态
        SharedManager.getInstance().setMacBindInfo(null);
        //获取本地存储的MAC地址绑定账号
        String macUsername = SPUtil.getString(context, "Efun.db", "efun_mac_username");
        if (!TextUtils.isEmpty(macUsername)) {
            MacBindInfo macBindInfo = new MacBindInfo(macUsername, true);
            SharedManager.getInstance().setMacBindInfo(macBindInfo);
        }
    }


    /**
     * 沉浸式全屏
     */
    private void setImmersiveFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Re-applies the immersive flags whenever system bar visibility changes, so bars shown by
        // a user swipe are hidden again.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // The immersive sticky and layout flags need API 19, hence the check.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN |
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                        }
                    }
                });
    }


    public void addFragmentWithAnimate(@NonNull Fragment fragment, String tag) {
        // Passes an empty Bundle, so any arguments already set on the fragment are replaced.
        addFragmentWithAnimate(fragment, tag, new Bundle());
    }

    /**
     * Replaces the current page with a back-stack entry and no animation; unlike the other add
     * methods it leaves the fragment's arguments untouched.
     */
    public void addFragment(@NonNull Fragment fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.replace(tabContent.getLayoutId(), fragment, tag);
        // commitAllowingStateLoss lets the commit run after the state is saved, at the cost that
        // such a transaction may not survive recreation.
        fragmentTransaction.commitAllowingStateLoss();

    }

    /**
     * No back-stack entry is recorded, so a back press cannot return to the page this one
     * replaces.
     */
    public void addFragmentNotAddToBackStack(Fragment fragment, String tag, Bundle bundle) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            fragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(tabContent.getLayoutId(), fragment, tag);
            fragmentTransaction.commitAllowingStateLoss();
        }

    }

    public void addFragmentForResult(Fragment beforeFragment, Fragment fragment, String tag, int sign) {
        // The request code is always REQUEST_COUNTRY_CODE whatever sign is passed; the new page
        // reports to beforeFragment through the target fragment link.
        fragment.setTargetFragment(beforeFragment, GlConstants.FragmentReturnCode.REQUEST_COUNTRY_CODE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putInt("sign", sign);
        fragment.setArguments(bundle);
        if (fragmentManager != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.fragment_in, R.anim.fragment_no, 0, R.anim.fragment_out);//设置切换动画，必须在hide和add方法前面
            // The previous page is hidden rather than replaced, so its view and state stay alive
            // and popping the back stack shows it again.
            fragmentTransaction.hide(beforeFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.add(tabContent.getLayoutId(), fragment, tag);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }


    /**
     * Replaces the current page with a back-stack entry; the four animations cover entering and
     * leaving both forward and on back navigation.
     */
    public void addFragmentWithAnimate(Fragment fragment, String tag, Bundle bundle) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            fragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.fragment_enter_go, R.anim.fragment_exit_go,
                    R.anim.fragment_enter_back, R.anim.fragment_exit_back);
            fragmentTransaction.addToBackStack(tag);
            fragmentTransaction.replace(tabContent.getLayoutId(), fragment, tag);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus, for example after a dialog closes, can bring the system bars back, so
        // the same immersive flags are applied again.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public void onBackPressed() {
        // In bind mode only the three bind-related pages pop on back; any other visible page ends
        // the bind with onFail and closes the activity.
        if ("bind_account".equals(processType)) {
            Fragment bindEfunAccountFragment = getSupportFragmentManager().findFragmentByTag("bind_efun_account_fragment");
            Fragment enterPhoneAccountFragment = getSupportFragmentManager().findFragmentByTag("enter_phone_account_fragment");
            Fragment phoneUpgradeFragment = getSupportFragmentManager().findFragmentByTag("phone_upgrade_fragment");
            if ((bindEfunAccountFragment != null && bindEfunAccountFragment.isVisible())
                    || (enterPhoneAccountFragment != null && enterPhoneAccountFragment.isVisible())
                    || (phoneUpgradeFragment != null && phoneUpgradeFragment.isVisible())) {
                getSupportFragmentManager().popBackStack();
            } else {
                //为空销毁
                MacBindAccountCallback macBindAccountCallback = SharedManager.getInstance().getMacBindAccountCallback();
                if (macBindAccountCallback != null) {
                    macBindAccountCallback.onFail();
                }
                finish();
            }
        } else {
            // Outside bind mode, a visible index or welcome page counts as the root: the login
            // listener gets onCancel and the activity finishes. For example AccountLoginFragment
            // over index pops once to index, and a second back press cancels.
            Fragment indexFragment = getSupportFragmentManager().findFragmentByTag("index_fragment");
            Fragment welcomeFragment = getSupportFragmentManager().findFragmentByTag("welcome_fragment");
            if ((indexFragment != null && indexFragment.isVisible())
                    || (welcomeFragment != null && welcomeFragment.isVisible())) {
                LoginListener loginListener = SharedManager.getInstance().getLoginListener();
                if (loginListener != null) {
                    loginListener.onCancel();
                }
                finish();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to both proxies without filtering by request code.
        HmsProxy.onActivityResult(this, requestCode, resultCode, data);
        HonorProxy.onActivityResult(this, requestCode, resultCode, data);
    }
}
