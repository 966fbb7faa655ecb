/*
 * Starts the login-related flows. Plain login logs an analytics event and then hands off to the
 * welcome platform. Switching accounts and binding accounts each store the caller's callback in
 * SharedManager and then open PageContainer with a processType extra naming the flow. Binding
 * opens that page only for the "mac" native login type; any other type gets a blocking notice
 * dialog instead.
 */
package com.dalvevo.ae.login.ui.ui5.aegb.entrance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.ae.login.ui.PageContainer;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.gl.login.utils.GlUiHelper;
import com.dalvevo.common.login.contract.LoginListener;
import com.dalvevo.common.login.contract.MacBindAccountCallback;

public class LoginFlowPlatform {

	/**
	 * Created on the first getInstance call and returned on every later call.
	 */
	private static LoginFlowPlatform loginFlowPlatform;
	
	public static LoginFlowPlatform getInstance() {
		if (loginFlowPlatform == null) {
			loginFlowPlatform = new LoginFlowPlatform();
		}
		
		return loginFlowPlatform;
	}
	
	public void login(Context context) {
		GlApmHelper.logEvent(context, "s32000", null);
		WelcomePlatform.getInstance().init(context);
	}
	
	public void switchAccount(Activity activity, LoginListener listener) {
		// The listener is stored before the activity starts, so it is already in place when the
		// page opens.
		SharedManager.getInstance().setLoginListener(listener);
		Intent intent = new Intent(activity, PageContainer.class);
		intent.putExtra("processType", "switch_account");
		activity.startActivity(intent);
	}
	
	public void bindAccount(Activity activity, MacBindAccountCallback callback) {
		String currentLoginType = DataManager.getNativeLoginType(activity);
		// For any type other than "mac", the callback is neither stored nor called, and only the
		// notice is shown.
		if (currentLoginType.equals("mac")) {
			SharedManager.getInstance().setMacBindAccountCallback(callback);
			Intent intent = new Intent(activity, PageContainer.class);
			intent.putExtra("processType", "bind_account");
			activity.startActivity(intent);	
		} else {
			showNoticeDialog(activity, GlHelper.getString(activity, "ui5_check_account_type_notice"));
		}
	}
	
	public void showNoticeDialog(Context context, String message) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context).setCancelable(false).setMessage(message)
				.setPositiveButton(GlHelper.getString(context, "ui5_btn_ok"), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		// context is cast to Activity, so callers must pass an Activity. The dialog appears only
		// while that activity is alive, and because it cannot be cancelled, only the OK button
		// closes it.
		if (GlUiHelper.isActivityAlive((Activity) context)) {
			dialogBuilder.create().show();
		}
	}
}
