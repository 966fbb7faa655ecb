/*
 * Opens web-based dialogs (ads wall, announcements, pacts, permission prompts, questionnaires,
 * recommendations and others) by posting calls to static WebTemplate methods onto the activity's
 * UI thread. Each method stops with an error log when the activity is null, but only warns on a
 * null callback, so the template may receive a null callback. Some methods first notify ETest
 * before validation. Several report to EApm on the calling thread after posting, so that report
 * can come before the dialog appears. Extra arguments such as urls, ids and types are passed on
 * unchecked.
 */
package com.dalvevo.entrance.impl;

import android.app.Activity;

import com.dalvevo.common.web.WebCallback;
import com.dalvevo.template.help.SafetyHelp;
import com.dalvevo.template.test.EApm;
import com.dalvevo.template.test.ETest;
import com.dalvevo.template.web.EsdkWebCallback;
import com.dalvevo.template.web.WebTemplate;
import com.dalvevo.template.web.contract.EsdkReCommendType;
import com.dalvevo.util.LogUtil;

public class Web {

    private static final String TAG = Web.class.getSimpleName();

    /**
     * ETest is called before the null check, so it also receives calls that are then rejected. A
     * null callback only logs a warning and the dialog still opens.
     */
    public void adsWallDialog(Activity activity, EsdkWebCallback callback) {
        LogUtil.i(TAG, "adsWallDialog: Called!");
        //测试框架接口
        ETest.adsWallDialog(activity, callback);
        //参数校验
        if (activity == null) {
            LogUtil.e(TAG, "adsWallDialog: activity is null");
            return;
        }
        if (callback == null) {
            LogUtil.w(TAG, "adsWallDialog: callback is null");
        }
        activity.runOnUiThread(() -> {
            WebTemplate.adsWallDialog(activity, callback);

        });
        // Runs right after the dialog is queued, on the caller's thread, not inside the runnable.
        EApm.Api.adsWallDialog(activity);
    }

    public void announceDialog(Activity activity, EsdkWebCallback callback) {
        LogUtil.i(TAG, "announceDialog: Called!");
        //测试框架接口
        ETest.announceDialog(activity, callback);
        //参数校验
        if (activity == null) {
            LogUtil.e(TAG, "announceDialog: activity is null");
            return;
        }
        if (callback == null) {
            LogUtil.w(TAG, "announceDialog: callback is null");
        }
        activity.runOnUiThread(() -> {
            WebTemplate.announceDialog(activity, callback);
        });
        EApm.Api.announceDialog(activity);
    }

    /**
     * Same flow as the other dialogs, but with no ETest or EApm hooks.
     */
    public void collectionWebDialog(Activity activity, EsdkWebCallback callback) {
        LogUtil.i(TAG, "collectionWebDialog: Called!");
        //参数校验
        if (activity == null) {
            LogUtil.e(TAG, "collectionWebDialog: activity is null");
            return;
        }
        if (callback == null) {
            LogUtil.w(TAG, "collectionWebDialog: callback is null");
        }
        activity.runOnUiThread(() -> {
            WebTemplate.collectionWebDialog(activity, callback);
        });
    }

    public void countDownDialog(Activity activity, EsdkWebCallback callback) {
        LogUtil.i(TAG, "countDownDialog: Called!");
        //参数校验
        if (activity == null) {
            LogUtil.e(TAG, "countDownDialog: activity is null");
            return;
        }
        if (callback == null) {
            LogUtil.w(TAG, "countDownDialog: callback is null");
        }
        activity.runOnUiThread(() -> {
            WebTemplate.countDownDialog(activity, callback);
        });
    }

    /**
     * Neither url nor callback is checked here, and the url goes to the template unchanged.
     */
    public void customWebDialog(Activity activity, String url, EsdkWebCallback callback) {
        LogUtil.i(TAG, "customDialog: Called!");
        //参数校验
        if (activity == null) {
            LogUtil.e(TAG, "customWebDialog: activity is null");
            return;
        }
        if (callback == null) {
            LogUtil.w(TAG, "customWebDialog: callback is null");
        }
        activity.runOnUiThread(() -> {
            // Adapts the caller's callback to a WebCallback that forwards only onClose and skips
            // it when the callback is null. The template therefore always gets a non-null
            // listener.
            WebTemplate.customWebDialog(activity, url, new WebCallback() {
                @Override
                public void onClose() {
                    if (callback != null) {

                        callback.onClose();
                    }
                }
            });
        });

    }

    /**
     * The int type is passed through without any range check.
     */
    public void fullScreenPactDialog(Activity activity, int type, EsdkWebCallback callback) {
        LogUtil.i(TAG, "fullScreenPactDialog: Called!");
        //参数校验
        if (activity == null) {
            LogUtil.e(TAG, "fullScreenPactDialog: activity is null");
            return;
        }
        if (callback == null) {
            LogUtil.w(TAG, "fullScreenPactDialog: callback is null");
        }
        activity.runOnUiThread(() -> {
            WebTemplate.fullScreenPactDialog(activity, type, callback);
        });
    }

    public void giftRecommendDialog(Activity activity, String pointArea, EsdkWebCallback callback) {
        LogUtil.i(TAG, "giftRecommendDialog: Called!");
        //参数校验
        if (activity == null) {
            LogUtil.e(TAG, "giftRecommendDialog: activity is null");
            return;
        }
        if (callback == null) {
            LogUtil.w(TAG, "giftRecommendDialog: callback is null");
        }
        // Checked after the activity test, so a call with a null activity never reaches it. When
        // SafetyHelp reports a repeat under the key giftRecommendDialog, the call is dropped with
        // an error log and no dialog opens.
        if (SafetyHelp.isFastDoubleClick("giftRecommendDialog")) {
            LogUtil.e(TAG, "giftRecommendDialog: click too fast");
            return;
        }
        activity.runOnUiThread(() -> {
            WebTemplate.giftRecommendDialog(activity, pointArea, callback);

        });
    }

    /**
     * Permissions arrive as varargs, so a call that lists none passes an empty array, which is
     * forwarded to the template without checks. ETest is told before validation and receives no
     * permissions.
     */
    public void permissionDialog(Activity activity, EsdkWebCallback callback, String... permissions) {
        LogUtil.i(TAG, "permissionDialog: Called!");
        //测试框架接口
        ETest.permissionDialog(activity, callback);

        //参数校验
        if (activity == null) {
            LogUtil.e(TAG, "permissionDialog: activity is null");
            return;
        }
        if (callback == null) {
            LogUtil.w(TAG, "permissionDialog: callback is null");
        }
        activity.runOnUiThread(() -> {
            WebTemplate.permissionDialog(activity, callback, permissions);
        });
    }

    public void questionnaireDialog(Activity activity, String topicId, EsdkWebCallback callback) {
        LogUtil.i(TAG, "questionnaireDialog: Called!");
        //参数校验
        if (activity == null) {
            LogUtil.e(TAG, "questionnaireDialog: activity is null");
            return;
        }
        if (callback == null) {
            LogUtil.w(TAG, "questionnaireDialog: callback is null");
        }
        activity.runOnUiThread(() -> {
            WebTemplate.questionnaireDialog(activity, topicId, callback);
        });
    }

    /**
     * The recommendation type is forwarded even when null. ETest is notified first, and EApm is
     * called after the dialog is queued.
     */
    public void recommendDialog(Activity activity, EsdkReCommendType type, EsdkWebCallback callback) {
        LogUtil.i(TAG, "recommendDialog: Called!");
        //测试框架接口
        ETest.recommendDialog(activity, callback);
        //参数校验
        if (activity == null) {
            LogUtil.e(TAG, "recommendDialog: activity is null");
            return;
        }
        if (callback == null) {
            LogUtil.w(TAG, "recommendDialog: callback is null");
        }
        activity.runOnUiThread(() -> {
            WebTemplate.recommendDialog(activity, type, callback);
        });
        EApm.Api.recommendDialog(activity);
    }


}
