/*
 * Builds and shows a top-up dialog, then turns its button presses into calls on the caller's
 * CallBack. Each public entry leads into one private showTopUpDialog. That method fills a
 * TopUpInfo with named strings, the dialog text, flags and a TopUpUserInfo merged from an optional
 * PayEntity and a TopUpBean. It then shows a TopUpDialog over the given Context, which must be an
 * Activity. The dialog callbacks share that single TopUpInfo: the top-up and customer-service
 * paths set its goToTopUp flag just before TopUpManager opens an external web page, and only then
 * report onFinished.
 */
package com.dalvevo.gl.login.utils;

import android.app.Activity;
import android.content.Context;

import com.dalvevo.common.feature.topup.TopUpDialog;
import com.dalvevo.common.feature.topup.TopUpInfo;
import com.dalvevo.common.feature.topup.TopUpManager;
import com.dalvevo.common.feature.topup.TopUpUserInfo;
import com.dalvevo.common.login.bean.TopUpBean;
import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.util.LogUtil;

public class TopUpHelper {

    private static final String TAG = "TopUpHelper";

    /**
     * Copies five display texts, fetched by resource name through GlHelper, into info; the main
     * dialog text is set separately by the caller.
     */
    private static void getDialogData(Context context, TopUpInfo info) {
        String title = GlHelper.getString(context, "gl_top_up_dialog_title");
        String content = GlHelper.getString(context, "gl_top_up_dialog_btn_cs");
        String tpBtn = GlHelper.getString(context, "gl_top_up_dialog_btn_top_up");
        String emailTitle = GlHelper.getString(context, "gl_top_up_dialog_email_template_title");
        String emailText = GlHelper.getString(context, "gl_top_up_dialog_email_template_text");

        info.setTitle(title);
        info.setCsText(content);
        info.setTopUpText(tpBtn);
        info.setEmailTitle(emailTitle);
        info.setEmailText(emailText);
    }

    /**
     * Either source may be null, and its fields are then left unset; the login entries pass no
     * PayEntity, so only the login type and third-party id get filled for them.
     */
    private static TopUpUserInfo getUserInfo(PayEntity payEntity, TopUpBean bean) {
        TopUpUserInfo userInfo = new TopUpUserInfo();
        if (payEntity != null) {
            userInfo.setUserId(payEntity.getUserId());
            userInfo.setRoleId(payEntity.getRoleId());
            userInfo.setRoleName(payEntity.getRoleName());
            userInfo.setRoleLevel(payEntity.getLevel());
            userInfo.setServerCode(payEntity.getServerCode());
            userInfo.setServerName(payEntity.getServerName());
            userInfo.setSign(payEntity.getSign());
            userInfo.setTimestamp(payEntity.getTimestamp());
        }
        if (bean != null) {
            userInfo.setLoginType(bean.getLoginType());
            userInfo.setThirdId(bean.getThirdId());
        }
        return userInfo;
    }

    public interface CallBack {
        void onFinished();

        void onClosed();
    }

    /**
     * onFinished fires right after the page is asked to open, so the caller learns which button
     * led here only through info's goToTopUp flag.
     */
    private static void openWebPage(Context context, TopUpInfo info, CallBack callBack) {
        TopUpManager.getInstance().openOutSideWeb(context, info);
        if (callBack != null) {
            callBack.onFinished();
        }
    }

    /**
     * Login entry: isLoginNet is true and no PayEntity is passed; bean must not be null, because
     * the shared method reads its flags without a check.
     */
    public static void showTopUpDialog(final Context context, TopUpBean bean, boolean isLogin, final CallBack callBack) {
        showTopUpDialog(context, null, bean, true, isLogin, callBack);
    }

    /**
     * Login entry of the v5-1 pages, which get only the server message.
     */
    public static void showTopUpDialog(final Context context, String message, boolean isLogin, final CallBack callBack) {
        TopUpBean bean = TopUpBean.createBean();
        bean.setMessage(message);
        showTopUpDialog(context, bean, isLogin, callBack);
    }

    /**
     * isLoginNet only goes into info, while isLogin chooses where the dialog text comes from.
     */
    private static void showTopUpDialog(final Context context, PayEntity payEntity, TopUpBean bean, boolean isLoginNet, boolean isLogin, final CallBack callBack) {
        LogUtil.i(TAG, "showTopUpDialog: called!");
        // Returns with neither callback fired, so a caller waiting for onFinished or onClosed
        // hears nothing.
        if (context == null) {
            LogUtil.w(TAG, "showTopUpDialog: context == null!");
            return;
        }

        final boolean unSupport = bean.isPfUnSupport();
        String pfUnSupport = bean.getMessage();
        // With isLogin, the bean's message is shown as given; otherwise a local string is used,
        // the _mac variant when the bean flags the platform as unsupported. The payment entry
        // passes isLogin false, so its text comes from resources.
        String content = isLogin ? pfUnSupport:GlHelper.getString(context, unSupport ? "gl_top_up_dialog_content_mac" : "gl_top_up_dialog_content");
        final TopUpInfo info = new TopUpInfo();
        getDialogData(context, info);
        info.setContent(content);
        info.setLogin(isLoginNet);
        info.setOnlySendEmail(unSupport);
        info.setEntranceTp(bean.isEntranceTp());
        TopUpUserInfo topUpUserInfo = getUserInfo(payEntity, bean);
        info.setTopUpUserInfo(topUpUserInfo);

        TopUpDialog dialog = new TopUpDialog((Activity) context, info, new TopUpDialog.Callback() {
            @Override
            public void onClosed() {
                if (callBack != null) {
                    callBack.onClosed();
                }
            }

            @Override
            public void onContactCS() {
                // unSupport is also handed to the dialog as onlySendEmail; here the
                // customer-service press opens no page and only reports onFinished.
                if (unSupport) {
                    if (callBack != null) {
                        callBack.onFinished();
                    }
                } else {
                    // Both buttons share info, so the flag is cleared here to keep an earlier
                    // top-up press from carrying over.
                    info.setGoToTopUp(false);
                    openWebPage(context, info, callBack);
                }
            }

            @Override
            public void onTopUp() {
                info.setGoToTopUp(true);
                openWebPage(context, info, callBack);
            }
        });
        dialog.show();
    }

    /**
     * Payment entry: both login flags are false and a fresh bean is used, so user data comes from
     * payEntity and the text from resources.
     */
    public static void showTopUpDialog(Context context, PayEntity payEntity, CallBack callBack) {
        showTopUpDialog(context, payEntity, TopUpBean.createBean(), false, false, callBack);
    }
}
