/*
 * Starts the login, account-switch, account-bind and email-bind flows. Three of the flows first
 * store the caller's callback in SharedManager, then start PageContainer with a "processType"
 * extra that names the flow. Because the callback is set before startActivity, it is in place
 * before the page starts. bindAccount opens the page only for the "mac" login type and otherwise
 * answers at once with a notice dialog.
 */
package com.dalvevo.gl.login.ui.aegb.entrance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.dalvevo.common.login.contract.BindCallback;
import com.dalvevo.common.login.contract.LoginListener;
import com.dalvevo.common.login.contract.MacBindAccountCallback;
import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.gl.login.ui.PageContainer;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.gl.login.utils.GlUiHelper;

public class LoginFlowPlatform {

    private static LoginFlowPlatform loginFlowPlatform;

    /**
     * Builds the single instance on the first call and returns that same instance on every later
     * call.
     */
    public static LoginFlowPlatform getInstance() {
        if (loginFlowPlatform == null) {
            loginFlowPlatform = new LoginFlowPlatform();
        }
        return loginFlowPlatform;
    }

    public void login(Context activity) {
        // Logs event "s32000" with no parameters, then passes control to the welcome flow.
        GlApmHelper.logEvent(activity, "s32000", null);
        WelcomePlatform.getInstance().init(activity);
    }

    public void switchAccount(Activity activity, LoginListener loginListener) {
        SharedManager.getInstance().setLoginListener(loginListener);
        Intent intent = new Intent(activity, PageContainer.class);
        intent.putExtra("processType", "switch_account");
        activity.startActivity(intent);
    }

    public void bindAccount(Activity activity, MacBindAccountCallback bindAccountCallback) {
        String loginType = DataManager.getNativeLoginType(activity);
        // Only a "mac" native login opens the bind page.
        if (loginType.equals("mac")) {
            SharedManager.getInstance().setMacBindAccountCallback(bindAccountCallback);
            Intent intent = new Intent(activity, PageContainer.class);
            intent.putExtra("processType", "bind_account");
            activity.startActivity(intent);
        } else {
            // A null callback is allowed; success is still reported before the notice appears.
            if (bindAccountCallback != null) {
                bindAccountCallback.onSuccess();
            }
            showNoticeDialog(activity, GlHelper.getString(activity, "gl_check_account_type_notice"));
        }
    }

    public void bindEmail(Activity activity, BindCallback bindCallback) {
        SharedManager.getInstance().setmBindCallback(bindCallback);
        Intent intent = new Intent(activity, PageContainer.class);
        intent.putExtra("processType", "bind_email");
        activity.startActivity(intent);
    }

    /**
     * The context must be an Activity, because it is cast to one below.
     */
    public void showNoticeDialog(Context context, String msg) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(msg)
                .setPositiveButton(
                        GlHelper.getString(context, "gl_btn_ok"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The dialog is not cancelable, so this button is the only way to
                                // close it.
                                dialogInterface.dismiss();
                            }
                        });
        // The dialog is built first but shown only while the activity is alive; otherwise the call
        // returns without showing it.
        if (!GlUiHelper.isActivityAlive((Activity) context)) {
            return;
        }
        alertDialog.create().show();
    }
}
