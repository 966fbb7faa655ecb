/*
 * Shows a help menu where each button opens another screen. ChooseBindMethodFragment is opened
 * with a different int argument for binding email, changing the password and upgrading. The
 * upgrade button checks whether this device's UUID is bound to an account. It uses the MacBindInfo
 * cached in SharedManager when present; otherwise it asks CheckBindPresenter, requesting storage
 * permission first if needed, and setBindMessage caches the answer. A bound device gets a dialog
 * offering to log in to that account, which routes phone-style names and other names to different
 * login screens.
 */
package com.dalvevo.ae.login.ui.ui4.fragment;

import com.dalvevo.ae.login.ui.ui5.ae.fragment.ShowUUIDFragment;
import com.dalvevo.ae.login.ui.ui5.ae.fragment.UserAgreementFragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.dalvevo.gl.login.bean.MacBindInfo;
import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.ae.login.ui.ui4.view.HelpCenterView;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.gl.login.utils.PermissionHelper;
import com.dalvevo.common.login.bean.CheckBindResponse;
import com.dalvevo.common.login.contract.CheckBindContract;
import com.dalvevo.common.login.presenter.CheckBindPresenter;
import com.dalvevo.util.DeviceUtil;

public class HelpCenterFragment extends BaseFragment implements CheckBindContract.View {
    private HelpCenterView helpCenterView;

    private CheckBindPresenter checkBindPresenter = new CheckBindPresenter();

    @Override
    protected void initData() {

    }

    @Override
    protected View getContentView() {
        return new HelpCenterView(mContext);
    }

    @Override
    protected void initViews() {
        checkBindPresenter.attachView(this);
        helpCenterView = (HelpCenterView) mView;
        GlApmHelper.logEvent(getContext(), "s33020");
    }

    @Override
    protected void initListeners() {
        helpCenterView.getBtnBindEmail().setOnClickListener(this);
        helpCenterView.getBtnChangePwd().setOnClickListener(this);
        helpCenterView.getBtnContactCS().setOnClickListener(this);
        // The upgrade button may be missing from the view, so its listener is added only when the
        // button exists.
        if (helpCenterView.getBtnUpgrade() != null) {
            helpCenterView.getBtnUpgrade().setOnClickListener(this);
        }
        helpCenterView.getBtnUUID().setOnClickListener(this);
        helpCenterView.getBtnDeleteAccount().setOnClickListener(this);
        helpCenterView.getBtnPrivacyPolicy().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == helpCenterView.getBtnBindEmail()) {
            startFragment(new ChooseBindMethodFragment(), "choose_bind_method_fragment", 1);
        } else if (v == helpCenterView.getBtnChangePwd()) {
            startFragment(new ChooseBindMethodFragment(), "choose_bind_method_fragment", 2);
        } else if (v == helpCenterView.getBtnContactCS()) {
            startFragment(new ContactCsFragment(), "contact_cs_fragment");
        } else if (v == helpCenterView.getBtnUpgrade()) {
            // A null result means no bind check has been cached yet, so the server must be asked.
            MacBindInfo info = SharedManager.getInstance().getMacBindInfo();
            if (info == null) {
                // A private UUID can be read without storage permission. Otherwise
                // WRITE_EXTERNAL_STORAGE must be granted before getUUID is used for the check.
                boolean parmission = DeviceUtil.isPrivateUUID(mContext);
                if (parmission || PermissionHelper.hasSelfPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    checkBindPresenter.getBindMessage(DeviceUtil.getUUID(mContext), "mac", "", "");
                } else {
                    // The answer arrives in onRequestPermissionsResult under this same request
                    // code, which then repeats the bind check.
                    requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, GlConstants.PermissionConstant.REQUEST_PERMISSION_FUNCTION_UPGRADE_CHECK_MAC_BIND_OR_NOT);
                }
            } else {
                if (info.isHasBound()) {
                    showHasBoundDialog(info.getUserName());
                } else {
                    startFragment(new ChooseBindMethodFragment(), "choose_bind_method_fragment", 0);
                }
            }
        } else if (v == helpCenterView.getBtnUUID()) {
            startFragment(new ShowUUIDFragment(), "show_fragment_fragment");
        } else if (helpCenterView.getBtnDeleteAccount() != null && v == helpCenterView.getBtnDeleteAccount()) {
            GlApmHelper.logEvent(getContext(), "s33021");
            startFragment(new DeleteAccountFragment(), "delete_account_fragment");
        } else if (helpCenterView.getBtnPrivacyPolicy() != null && v == helpCenterView.getBtnPrivacyPolicy()) {
            Bundle bundle = new Bundle();
            bundle.putString("agreementType", "secretAgreement");
            startFragment(new UserAgreementFragment(), "user_agreement_fragment", bundle);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case GlConstants.PermissionConstant.REQUEST_PERMISSION_FUNCTION_UPGRADE_CHECK_MAC_BIND_OR_NOT: {
                // A null or empty result array counts as a denial, the same as an explicit
                // refusal.
                if (grantResults == null || grantResults.length < 1
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    PermissionHelper.showPermissionDenyDialog(this, requestCode, permissions, grantResults);
                } else {
                    checkBindPresenter.getBindMessage(DeviceUtil.getUUID(mContext), "mac", "", "");
                }
                break;
            }
        }
    }

    private void showHasBoundDialog(final String userName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // The bound user name is inserted into the dialog_has_bound string resource with
        // String.format.
        builder.setMessage(String.format(GlHelper.getString(mContext, "dialog_has_bound"), userName));
        builder.setPositiveButton(GlHelper.getString(mContext, "btn_login_immediately"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Bundle bundle = new Bundle();
                bundle.putString("account", userName);

                // Phone accounts are stored as "<area code>-<number>"
                if (userName.matches("^\\d+-\\d+$")) {
                    // For example, "886-912345678" matches and opens the phone password screen,
                    // while "player01" does not and goes to account login.
                    startFragment(new EnterPhonePasswordFragment(), "enter_phone_password_fragment", bundle);
                } else {
                    startFragment(new AccountLoginFragment(), "efun_login_fragment", 4, bundle);
                }
            }
        });
        builder.show();
    }

    @Override
    public void setBindMessage(CheckBindResponse.CheckBindBean data) {
        String userName = data.getUserName();
        boolean hasBound = data.isBind();
        // The answer is cached so later upgrade taps read it from SharedManager instead of asking
        // the server again.
        MacBindInfo macBindInfo = new MacBindInfo(userName, hasBound);
        SharedManager.getInstance().setMacBindInfo(macBindInfo);

        // This branches the same way as a cached answer in onClick, so the first tap and later
        // taps lead to the same screens.
        if (hasBound) {
            showHasBoundDialog(userName);
        } else {
            startFragment(new ChooseBindMethodFragment(), "choose_bind_method_fragment", 0);
        }
}

    @Override
    public void onDestroy() {
        super.onDestroy();
        checkBindPresenter.detachView();
    }
}
