/*
 * Binds the device's guest identity to a named account. Confirm checks the username and password,
 * then the bind presenter sends a "mac" bind with the device UUID. On success the account becomes
 * the stored login, a dialog shows the password, and its button logs in through the login
 * presenter, whose success runs the post-login step. A login announcement that forbids login hides
 * the form and shows a dialog instead. Closing that dialog runs the bind-success step again. The
 * three presenters are attached in initViews and detached in onDestroy.
 */
package com.dalvevo.ae.login.ui.ui4.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dalvevo.gl.login.bean.MacBindInfo;
import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.gl.login.ui.callback.LoginAnnouncementCallback;
import com.dalvevo.gl.login.ui.dialog.LoginAnnouncementDialog;
import com.dalvevo.ae.login.ui.presenter.AeLoginPresenter;
import com.dalvevo.ae.login.ui.ui4.view.BindAccountView;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.common.login.bean.AnnouncementBean;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.contract.AnnouncementContract;
import com.dalvevo.common.login.contract.LoginContract;
import com.dalvevo.common.login.contract.ThirdBindContract;
import com.dalvevo.common.login.presenter.AnnouncementPresenter;
import com.dalvevo.common.login.presenter.ThirdBindPresenter;
import com.dalvevo.util.DeviceUtil;

public class BindAccountFragment extends BaseFragment implements ThirdBindContract.View, LoginContract.View, AnnouncementContract.View {
    private BindAccountView bindAccountView;
    /**
     * Created with the fragment; attached in initViews and detached in onDestroy, so their
     * callbacks arrive only between those two calls.
     */
    private ThirdBindPresenter thirdBindPresenter = new ThirdBindPresenter();
    private AeLoginPresenter aeLoginPresenter = new AeLoginPresenter();
    private AnnouncementPresenter announcementPresenter = new AnnouncementPresenter();
    /**
     * Set at the last confirm click and reused by loginSucceed and the announcement callbacks.
     */
    private String username = "";
    private String password = "";

    @Override
    protected View getContentView() {
        return new BindAccountView(mContext);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        //representing on userEnter Third Bind Account Registration/Login Page
        GlApmHelper.logEvent(getContext(), "s33050");

        thirdBindPresenter.attachView(this);
        aeLoginPresenter.attachView(this);
        announcementPresenter.attachView(this);

        bindAccountView = (BindAccountView) mView;
        String deviceId = DeviceUtil.getUUID(mContext);
        // The "guest" resource is a format string filled with the device UUID.
        String desc = String.format(GlHelper.getString(mContext, "guest"), deviceId);
        bindAccountView.getTvDesc().setText(desc);
    }

    @Override
    protected void initListeners() {
        bindAccountView.getBtnConfirm().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on any click, before the button is checked.
        GlHelper.hideSoftKeyboard(mContext, bindAccountView.getWindowToken());
        if (v == bindAccountView.getBtnConfirm()) {
            username = bindAccountView.getEtAccount().getText().toString().trim();
            password = bindAccountView.getEtPassword().getText().toString();
            if (TextUtils.isEmpty(username)) {
                toast("toast_empty_account");
                return;
            }
            // The username must be 6 to 18 characters, start with a letter and hold only letters,
            // digits or underscores: "ab_123" passes, while "1abcde" and "abc" fail.
            if (username.length() < 6 || username.length() > 18 || !username.matches("^[a-zA-Z]+\\w+$")) {
                toast("toast_account_rule");
                return;
            }
            if (TextUtils.isEmpty(password)) {
                toast("toast_empty_password");
                return;
            }
            // Only the password goes through the shared rule check, and unlike the username it is
            // not trimmed.
            if (!GlHelper.vaildPassword(password)) {
                toast("toast_password_rule");
                return;
            }

            //click confirm to bind efun account
            GlApmHelper.logEvent(getContext(), "s33059");

            // Binds by type "mac" with the same UUID shown in the description; the three trailing
            // arguments are empty.
            thirdBindPresenter.bind("mac", DeviceUtil.getUUID(mContext), username, password, "", "", "");
        }
    }

    @Override
    public void bindSucceed(String msg, String account, String password) {
        // Marks the device as bound to this account, then saves it as the bound name and login
        // type and stores the account and password pair through DataManager.
        MacBindInfo macBindInfo = new MacBindInfo(account, true);
        SharedManager.getInstance().setMacBindInfo(macBindInfo);
        //替换当前的信息
        DataManager.saveBindUserName(mContext, account);
        DataManager.saveNativeLoginType(mContext, "efun");
        String[] msgs = new String[]{account, password};
        DataManager.saveValuesByEfunDES(mContext, msgs, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(GlHelper.getString(mContext, "remind"));
        builder.setMessage(String.format(GlHelper.getString(mContext, "mac_bind_efun_success"), password));
        builder.setPositiveButton(GlHelper.getString(mContext, "btn_login_immediately"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //帐号登录
                aeLoginPresenter.login(account, password, "", "", null);
            }
        });
        builder.show();
    }

    @Override
    public void bindFailed(String error) {
        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loginSucceed(LoginResultBean loginBean) {
        // Uses the username and password captured at the confirm click, not the values the bind
        // callback returned.
        aeLoginPresenter.afterAccountLogin(loginBean, username, password, false);
    }

    @Override
    public void showCaptcha() {
        // A captcha request moves to the account login page with sign 4.
        startFragment(new AccountLoginFragment(), "efun_login_fragment", 4);
    }

    @Override
    public void showBehavior(String account) {

    }

    @Override
    public void onAccountBlocked(String message) {

    }

    @Override
    public void loadCaptcha(byte[] bytes) {

    }

    @Override
    public void loginFailed(String error) {

    }

    @Override
    public void onPasswordWrong(String message) {

    }

    @Override
    public void onAnnouncement(String announcement) {
        // Forwards the request to the announcement presenter, whose result arrives in
        // onAnnouncementSuccess or onAnnouncementFail.
        announcementPresenter.loginAnnouncement();
    }

    @Override
    public void onAnnouncementSuccess(AnnouncementBean entity) {
        // Acts only when allowLogin is 0; any other value or missing data leaves the page
        // unchanged.
        if (entity != null && entity.getData() != null && entity.getData().getAllowLogin() == 0) {
            //不允许登录，不显示登录内容显示公告
            bindAccountView.setVisibility(View.GONE);
            LoginAnnouncementDialog dialog = new LoginAnnouncementDialog(mContext, entity, new LoginAnnouncementCallback() {
                @Override
                public void onFinish() {
                    bindAccountView.setVisibility(View.VISIBLE);
                    // Both dialog outcomes restore the form and repeat the bind-success step with
                    // the stored credentials, which shows the login dialog again.
                    bindSucceed("", username, password);
                }

                @Override
                public void onAllowLogin() {
                    bindAccountView.setVisibility(View.VISIBLE);
                    bindSucceed("", username, password);
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onAnnouncementFail() {

    }

    @Override
    public void accountCancel(String statusMsg, String coolStartTime, String coolDuration) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        thirdBindPresenter.detachView();
        aeLoginPresenter.detachView();
        announcementPresenter.detachView();
    }

    @Override
    public void undoCancelFailed(String msg) {

    }

    @Override
    public void undoCancelSucceed(String email) {

    }
}
