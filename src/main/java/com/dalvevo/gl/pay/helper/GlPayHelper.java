/*
 * Shared helpers for payment screens. failDialog reports a failure message to a PayCallBack,
 * either at once or after the user dismisses an alert, and can close the activity. The language
 * helpers turn the SDK language setting into a string resource name and look that resource up.
 */
package com.dalvevo.gl.pay.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.common.pay.contract.PayCallBack;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.DialogUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;
import com.dalvevo.util.dialog.EsdkAlertDialog;
import com.dalvevo.util.dialog.EsdkDialog;

public class GlPayHelper {
    /**
     * 付款失败提示
     */
    public static void failDialog(final Activity activity, final String msg, final boolean finish, final PayCallBack callBack) {
        LogUtil.i("payFail: " + msg);
        // If the activity is already gone, nothing is shown and the failure is reported at once.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            LogUtil.w("failDialog: activity is finish");
            if (callBack != null) {
                callBack.onFail(msg);
            }
            return;
        }

        // The two cancel messages skip the dialog, report onFail at once and finish if asked.
        if ("USER_CANCELED".equals(msg) || "CANCELLED".equals(msg)) {
            if (callBack != null) {
                callBack.onFail(msg);
            }
            if (finish) {
                activity.finish();
            }
            return;
        }
        // The dialog is built and shown through runOnUiThread, so failDialog may be called from
        // any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                String otherBtn = GlHelper.getString(activity, "gl_btn_ok");
                // Both buttons act the same way: they report onFail with the same message and then
                // finish if asked. The callback therefore fires only after the user dismisses the
                // dialog.
                EsdkAlertDialog alertDialog = DialogUtil.getAlertDialog(activity, msg, otherBtn, new EsdkDialog.AlertDialogListener() {
                    @Override
                    public void onPositive() {
                        if (callBack != null) {
                            callBack.onFail(msg);
                        }
                        if (finish) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onNegative() {
                        if (callBack != null) {
                            callBack.onFail(msg);
                        }
                        if (finish) {
                            activity.finish();
                        }
                    }
                });
                // If DialogUtil returns null, nothing is shown and the callback is never called.
                if (alertDialog != null)
                    alertDialog.show();
            }
        });


    }

    public static String getOldLanguage(Context context) {
        String language = ConfigUtil.getSdkLanguage(context);
        // The language must not be null, because a switch on a null String throws
        // NullPointerException. "id-ID" maps to "en_ID" and "zh-CN" to "zh_CH", while other values
        // only swap hyphens, so "en-US" becomes "en_US".
        switch (language) {
            case "id-ID":
                language = "en_ID";
                break;
            case "zh-CN":
                language = "zh_CH";
                break;
            default:
                language = language.replace('-', '_');
        }
        return language;
    }

    public static String getString(Context context, String key) {
        String name = "";
        // Lowercases the result and prefixes the key, so "zh-CN" with "gl_btn_ok" gives
        // "zh_ch_gl_btn_ok". An empty language logs an error and returns "" without any resource
        // lookup.
        String language = getOldLanguage(context).toLowerCase();
        if (!TextUtils.isEmpty(language)) {
            name = language + "_" + key;
        } else {
            LogUtil.e("sdk has not set the value of language,please check it!");
            return name;
        }
        return ResourceUtil.getStringByName(context, name);
    }
}
