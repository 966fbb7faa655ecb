/*
 * Hosts the login and account-binding pages as fragments inside one full-screen activity. On a
 * fresh start it picks the first page either from the stored login status (for login UI type
 * "v5-1") or from the "processType" intent extra. On recreation it only restores its own fields,
 * because the fragment manager rebuilds the pages itself. Pages move forward through the public
 * add methods, which place fragments into the root view's layout id. The mac bind info written
 * here and the listeners that back presses and the bind flow report to are shared through
 * SharedManager, and processType, once read, also steers onBackPressed.
 */
package com.dalvevo.gl.login.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talnora.eud3.R;
import com.dalvevo.common.login.contract.BindCallback;
import com.dalvevo.common.login.contract.LoginListener;
import com.dalvevo.common.login.contract.MacBindAccountCallback;
import com.dalvevo.gl.login.bean.CheckUidBindInfo;
import com.dalvevo.gl.login.bean.MacBindInfo;
import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.gl.login.ui.ae.fragment.AccountLoginFragment;
import com.dalvevo.gl.login.ui.ae.fragment.BaseFragment;
import com.dalvevo.gl.login.ui.ae.fragment.EnterPhoneAccountFragment;
import com.dalvevo.gl.login.ui.ae.fragment.IndexFragment;
import com.dalvevo.gl.login.ui.ae.fragment.WelcomeFragment;
import com.dalvevo.gl.login.ui.aegb.fragment.BindEmailFragment;
import com.dalvevo.gl.login.ui.aegb.fragment.ChooseBindMethodFragment;
import com.dalvevo.gl.login.ui.aegb.fragment.SwitchAccountFragment;
import com.dalvevo.gl.login.ui.callback.CheckMacBoundCallback;
import com.dalvevo.gl.login.ui.presenter.GlCheckUidBindPresenter;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.third.HmsProxy;
import com.dalvevo.third.HonorProxy;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class PageContainer extends FragmentActivity {
    /**
     * Root view whose getLayoutId() is the container for every fragment transaction, so it must be
     * set in onCreate before any add method runs.
     */
    private ChildContent tabContent;
    /**
     * Stays empty on the "v5-1" path, which sends every back press there to the general branch of
     * onBackPressed.
     */
    private String processType = "";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView because requestWindowFeature must be called before content is
        // added to the window.
        setImmersiveFullScreen();
        tabContent = new ChildContent(this, 789456);
        tabContent.setContentDescription("tabContent");
        setContentView(tabContent);

        // isInMultiWindowMode exists only from API 24, so on older devices the shared flag is left
        // as it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            boolean multiWindow = isInMultiWindowMode();
            SharedManager.getInstance().setInMultiWindowMode(multiWindow);
        }

        String loginUiType = GlHelper.getLoginUiType(this);

        // The fragment manager restores the pages itself, so only the activity fields are set
        // again here.
        if (savedInstanceState != null) {
            // The mac bind info is reloaded from preferences here, just as on a fresh start.
            if ("v5-1".equals(loginUiType)) {
                initMacBindStatus(this);
            } else if (getIntent().getExtras() != null) {
                processType = getIntent().getExtras().getString("processType", "");
            }
            return;
        }

        // Only "v5-1" uses the stored login status; every other value, including unknown ones,
        // goes through processType.
        switch (loginUiType) {
            case "v5-1":
                showLoginFragment();
                break;
            default:
                showProcessTypeFragment();
                break;
        }

    }

    /**
     * Chooses the first page from the stored login status and the last native login type, and
     * pushes the index page underneath where the user may need to go back to it.
     */
    private void showLoginFragment() {
        BaseFragment targetFragment;
        //获取原生登录过的类型
        String nativeLoginType = DataManager.getNativeLoginType(this);
        int loginStatus = SPUtil.getInt(this, "Efun.db", "login_status");
        IndexFragment indexFragment = new IndexFragment();
        initMacBindStatus(this);
        // Never logged in: the index page alone, pushed onto the back stack without animation.
        if (loginStatus == GlConstants.LoginStatus.NEVER_LOGIN) {
            addFragment(indexFragment, "index_fragment");
        } else if (loginStatus == GlConstants.LoginStatus.HAS_LOGINOUT) {
            Bundle bundle = new Bundle();
            bundle.putString("loginType", nativeLoginType);
            addFragmentWithAnimate(indexFragment, "index_fragment", bundle);
        } else if (nativeLoginType.equals("efun") && !DataManager.isRememberEfPassword(this)) {
            LogUtil.d("efun no remember");
            targetFragment = new AccountLoginFragment();
            addFragment(indexFragment, "index_fragment");
            addFragmentWithAnimate(targetFragment, "efun_login_fragment");
        } else if (nativeLoginType.equals("phonelogin") && !DataManager.isRememberPhonePassword(this)) {
            LogUtil.d("phone no remember");
            targetFragment = new EnterPhoneAccountFragment();
            addFragment(indexFragment, "index_fragment");
            Bundle bundle = new Bundle();
            bundle.putInt("sign", 3);
            addFragmentWithAnimate(targetFragment, "enter_phone_account_fragment", bundle);
        } else {
            targetFragment = new WelcomeFragment();
            Bundle bundle = new Bundle();
            bundle.putString("loginType", nativeLoginType);
            addFragmentNotAddToBackStack(targetFragment, "welcome_fragment", bundle);
        }

    }

    private void showProcessTypeFragment() {
        Fragment targetFragment;
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // 获取执行类型
            processType = bundle.getString("processType", "");
        }

        // "show_login_activity" and "switch_account" both open the switch-account page under the
        // tag "index_fragment", so onBackPressed treats it as the root page and reports a cancel.
        switch (processType) {
            case "show_login_activity":// 游戏首次进入显示登录
            case "switch_account":// 切换账号
                targetFragment = new SwitchAccountFragment();
                addFragment(targetFragment, "index_fragment");
                break;
            // needClose is passed as true together with "from", and the page is animated in on the
            // back stack.
            case "bind_email": {// 绑定邮箱
                targetFragment = new BindEmailFragment();
                Bundle bindBundle = new Bundle();
                bindBundle.putString("from", "bind_email");
                bindBundle.putBoolean("needClose", true);
                addFragmentWithAnimate(targetFragment, "bind_email_fragment", bindBundle);
                break;
            }
            // The first page for this type is chosen asynchronously, after the server reports the
            // uid's bindings.
            case "bind_account":// 绑定账号
                bindAccount();
                break;
            // An unrecognised type only logs, leaving the activity with no page shown.
            default:
                LogUtil.e("执行类型无法识别: " + processType);
                break;
        }
    }

    public void initMacBindStatus(Context context) {
        // Cleared first so that, when no username is stored, no earlier bind info survives; for
        // example, an empty "efun_mac_username" leaves the shared value null.
        SharedManager.getInstance().setMacBindInfo(null);
        String username = SPUtil.getString(context, "Efun.db", "efun_mac_username");
        if (!TextUtils.isEmpty(username)) {
            MacBindInfo macBindInfo = new MacBindInfo(username, true);
            SharedManager.getInstance().setMacBindInfo(macBindInfo);
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // The ae pages' progress dialog is static and shared by them. It is cancelled here so it
        // does not outlive the activity.
        if (BaseFragment.progressDialog != null) {
            BaseFragment.progressDialog.cancel();
        }
    }

    private void setImmersiveFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Reapplies the same visibility flags as onWindowFocusChanged whenever the system UI
        // visibility changes.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            public void onSystemUiVisibilityChange(int visibility) {
                getWindow().getDecorView().setSystemUiVisibility(5894);
            }
        });
    }

    /**
     * Supplies an empty bundle so the three-argument overload always sets non-null arguments.
     */
    public void addFragmentWithAnimate(Fragment targetFragment, String Tag) {
        Bundle bundle = new Bundle();
        addFragmentWithAnimate(targetFragment, Tag, bundle);
    }

    /**
     * Sets no arguments and no animation; the current page in the container is replaced and the
     * Tag doubles as the back-stack entry name.
     */
    public void addFragment(Fragment targetFragment, String Tag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack(Tag);
        fragmentTransaction.replace(tabContent.getLayoutId(), targetFragment, Tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Without a back-stack entry this page cannot be popped, so a back press on it has to finish
     * the activity instead.
     */
    public void addFragmentNotAddToBackStack(Fragment targetFragment, String Tag, Bundle bundle) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            targetFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(tabContent.getLayoutId(), targetFragment, Tag);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * The request code is always REQUEST_COUNTRY_CODE whatever sign is; sign only reaches the new
     * page through its "sign" argument.
     */
    public void addFragmentForResult(Fragment currentFragment, Fragment targetFragment, String Tag, int sign) {
        targetFragment.setTargetFragment(currentFragment, GlConstants.FragmentReturnCode.REQUEST_COUNTRY_CODE);

        FragmentManager manager = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putInt("sign", sign);
        targetFragment.setArguments(bundle);
        if (manager != null) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.setCustomAnimations(R.anim.gl_fragment_in, R.anim.gl_fragment_no, 0, R.anim.gl_fragment_out);
            // The current page is hidden rather than replaced, so it keeps its view state and
            // shows again when the new page is popped.
            transaction.hide(currentFragment);
            transaction.addToBackStack(null);
            transaction.add(tabContent.getLayoutId(), targetFragment, Tag);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * The four animations are, in order, enter, exit, pop enter and pop exit.
     * commitAllowingStateLoss lets async callbacks such as the one in bindAccount commit after the
     * state is saved, but such a commit is not in the saved state.
     */
    public void addFragmentWithAnimate(Fragment targetFragment, String Tag, Bundle bundle) {
        FragmentManager manager = getSupportFragmentManager();
        if (manager != null) {
            targetFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.gl_fragment_enter_go, R.anim.gl_fragment_exit_go, R.anim.gl_fragment_enter_back,
                    R.anim.gl_fragment_exit_back);
            fragmentTransaction.addToBackStack(Tag);
            fragmentTransaction.replace(tabContent.getLayoutId(), targetFragment, Tag);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus, for example after a dialog closes, reapplies the visibility flags.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    public void onBackPressed() {
        // In the bind-account flow, back from the efun-account, phone-account or phone-upgrade
        // page steps back one page; from any other page it reports the bind as failed and closes.
        if ("bind_account".equals(processType)) {
            Fragment bindEfun = getSupportFragmentManager().findFragmentByTag("bind_efun_account_fragment");
            Fragment phoneAccount = getSupportFragmentManager().findFragmentByTag("enter_phone_account_fragment");
            Fragment phoneUpgrade = getSupportFragmentManager().findFragmentByTag("phone_upgrade_fragment");
            if ((bindEfun != null && bindEfun.isVisible()) || (phoneAccount != null && phoneAccount.isVisible()) || (phoneUpgrade != null && phoneUpgrade.isVisible())) {
                getSupportFragmentManager().popBackStack();
            } else {
                MacBindAccountCallback bindAccountCallback = SharedManager.getInstance().getMacBindAccountCallback();
                if (null != bindAccountCallback) {
                    bindAccountCallback.onFail();
                }
                finish();
            }
        } else if ("bind_email".equals(processType)) {
            BindCallback bindCallback = SharedManager.getInstance().getmBindCallback();
            if (bindCallback != null) {
                bindCallback.bindFailed("cancel");
            }
            getSupportFragmentManager().popBackStack();
            finish();
        } else {
            // Back on a root page (index or welcome) cancels the whole login through the listener;
            // on any deeper page it pops one step.
            Fragment index = getSupportFragmentManager().findFragmentByTag("index_fragment");
            Fragment welcomeFragment = getSupportFragmentManager().findFragmentByTag("welcome_fragment");

            if ((index != null && index.isVisible()) || (welcomeFragment != null && welcomeFragment.isVisible())) {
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

    private void bindAccount() {
        // Asks for the uid's current bindings, passing false to the presenter, and picks the page
        // or a dialog from the answer.
        GlCheckUidBindPresenter.checkUidBindState(PageContainer.this, false, new CheckMacBoundCallback() {
            @Override
            public void onSuccess(CheckUidBindInfo checkUidBindInfo) {
                // "mac" entries are dropped, so a uid bound only by mac counts as unbound: ["mac"]
                // opens the choose-method page, while ["mac", "efun"] shows the already-bound
                // dialog.
                List<String> otherBindingList = new ArrayList<>();
                List<String> bindingInfo = checkUidBindInfo.getBindingInfo();
                if (null != bindingInfo) {
                    for (String bindAccount : bindingInfo) {
                        if (!"mac".equals(bindAccount)) {
                            otherBindingList.add(bindAccount);
                        }
                    }
                }
                if (otherBindingList.isEmpty()) {
                    ChooseBindMethodFragment chooseBindMethodFragment = new ChooseBindMethodFragment();
                    addFragmentWithAnimate(chooseBindMethodFragment, "choose_bind_method_fragment");
                } else {
                    String message;
                    AlertDialog.Builder builder = new AlertDialog.Builder(PageContainer.this);
                    // The OK button does nothing by itself; closing the dialog in any way runs the
                    // dismiss listener below.
                    builder.setPositiveButton(GlHelper.getString(PageContainer.this, "gl_btn_ok"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    // Every dismissal closes the activity and reports the bind as failed, since
                    // the uid is already bound elsewhere.
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finish();
                            MacBindAccountCallback bindAccountCallback = SharedManager.getInstance().getMacBindAccountCallback();
                            if (null != bindAccountCallback) {
                                bindAccountCallback.onFail();
                            }
                        }
                    });
                    // "efun" takes priority over other bindings wherever it appears in the list,
                    // and its message names the account's username.
                    if (otherBindingList.contains("efun")) {
                        String username = checkUidBindInfo.getUsername();
                        // A null username becomes "" so the formatted message does not show the
                        // text "null".
                        if (TextUtils.isEmpty(username)) {
                            username = "";
                        }
                        message = String.format(GlHelper.getString(PageContainer.this, "gl_efun_already_bind"), username);
                    } else {
                        // Otherwise the message names the first non-mac binding in server order,
                        // for example "fb" from ["mac", "fb", "google"].
                        String firstBindName = otherBindingList.get(0);
                        if (TextUtils.isEmpty(firstBindName)) {
                            firstBindName = "";
                        }
                        message = String.format(GlHelper.getString(PageContainer.this, "gl_third_already_bind"), firstBindName);
                    }

                    builder.setMessage(message);
                    builder.show();
                }
            }

            @Override
            public void onFailed(String error) {
                // If the check fails, the user is sent to the choose-method page, just as when no
                // other binding exists.
                ChooseBindMethodFragment chooseBindMethodFragment = new ChooseBindMethodFragment();
                addFragmentWithAnimate(chooseBindMethodFragment, "choose_bind_method_fragment");
            }
        });
    }

    /**
     * 将结果转交给华为和荣耀 SDK
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result is passed to both the Huawei and the Honor proxy whatever the request code.
        HmsProxy.onActivityResult(this, requestCode, resultCode, intent);
        HonorProxy.onActivityResult(this, requestCode, resultCode, intent);
    }

}
