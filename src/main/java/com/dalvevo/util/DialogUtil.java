/*
 * Builds SDK dialog objects after checking arguments. Each factory returns null instead of
 * throwing when a precondition fails, so callers must check the result before showing it.
 */
package com.dalvevo.util;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.util.dialog.EsdkAlertDialog;
import com.dalvevo.util.dialog.EsdkDialog;
import com.dalvevo.util.dialog.EsdkProgressDialog;

public class DialogUtil {
	
	private static final String TAG = DialogUtil.class.getSimpleName();
	
	/**
	 * Only a null context is rejected.
	 */
	public static EsdkProgressDialog getProgressDialog(Context context) {
		if (null == context) {
			LogUtil.w(TAG, "getProgressDialog: context is null!");
			return null;
		}
		return new EsdkProgressDialog(context);
	}
	
	public static EsdkAlertDialog getAlertDialog(Context context, String title, String message, String ok, String cancel, EsdkDialog.AlertDialogListener callback) {
		if (null == context) {
			LogUtil.w(TAG, "getAlertDialog: context is null!");
			return null;
		}
		// An empty message makes no dialog, while title may be null or empty.
		if (TextUtils.isEmpty(message)) {
			LogUtil.w(TAG, "getAlertDialog: message is empty!");
			return null;
		}
		// At least one button label is required; either one alone is enough.
		if (TextUtils.isEmpty(ok) && TextUtils.isEmpty(cancel)) {
			LogUtil.w(TAG, "getAlertDialog: both positiveText and negativeText are empty!");
			return null;
		}
		return new EsdkAlertDialog(context,
				title,
				message,
				ok,
				cancel,
				callback);
	}
	
	public static EsdkAlertDialog getAlertDialog(Context context, String message, String ok, String cancel, EsdkDialog.AlertDialogListener callback) {
		// Null title here, so the dialog is built with no title text.
		return getAlertDialog(context, null, message, ok, cancel, callback);
	}

	public static EsdkAlertDialog getAlertDialog(Context context, String message, String ok, EsdkDialog.AlertDialogListener callback) {
		// Null cancel label, so a single-button dialog results; ok must be non-empty or null is
		// returned.
		return getAlertDialog(context, null, message, ok, null, callback);
	}
}
