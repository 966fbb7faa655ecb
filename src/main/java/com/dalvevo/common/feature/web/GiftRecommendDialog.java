/*
 * Runs two asynchronous steps. First the store is asked, with the role's user, login and server
 * fields, whether a gift is recommended at this position. Only then is the "buy" config fetched,
 * and its url is opened with the role's fields and the position added. Each refusal, failure or
 * missing url shown here ends in onClose at once, and a shown page reports onClose when its dialog
 * is dismissed.
 */
package com.dalvevo.common.feature.web;

import android.app.Activity;
import android.text.TextUtils;

import com.dalvevo.common.feature.bean.UserRoleBean;
import com.dalvevo.common.manage.AppInfo;
import com.dalvevo.common.manage.bean.Info;
import com.dalvevo.common.manage.bean.InfoCallback;
import com.dalvevo.common.pay.PurchaseHelper;
import com.dalvevo.common.pay.bean.GiftRecommendResult;
import com.dalvevo.common.web.WebCallback;

/**
 * Asks the store whether a gift is recommended to the role at this point of the game ("position":
 * login, pay, or the game's own); when it is, opens the store page of the remote config "buy".
 */
public class GiftRecommendDialog {

    public static void show(final Activity activity, final UserRoleBean role, final String position, final WebCallback callback) {
        // Unlike the announcement, a null activity or a null role still reports onClose.
        if (activity == null || role == null) {
            if (callback != null) callback.onClose();
            return;
        }
        // passed on as they stand to PayModel.getGiftRecommend(pointArea, userId, sign, timestamp, serverCode, roleId, roleLevel)
        PurchaseHelper.getGiftRecommend(activity, position, role.getUserId(), role.getLoginSign(), role.getLoginTime(),
                role.getServerCode(), role.getRoleId(), role.getRoleLevel(),
                new PurchaseHelper.GiftRecommendCallback() {
                    @Override
                    public void onSuccess(GiftRecommendResult result) {
                        // Only code "e1000" with data whose isSatisfied is true opens the page. A
                        // null result, another code, missing data or a failed request all close
                        // instead.
                        if (result == null || !"e1000".equals(result.getCode()) || result.getData() == null
                                || !result.getData().isSatisfied()) {
                            if (callback != null) callback.onClose();
                            return;
                        }
                        showPage(activity, role, position, callback);
                    }

                    @Override
                    public void onFailed(String error) {
                        if (callback != null) callback.onClose();
                    }
                });
    }

    private static void showPage(final Activity activity, final UserRoleBean role, final String position, final WebCallback callback) {
        AppInfo.getConfig(activity, AppInfo.KeyName.BUY, new InfoCallback() {
            @Override
            public void result(Info info) {
                String url = WebDialog.urlOf(info.getData(AppInfo.KeyName.BUY));
                if (TextUtils.isEmpty(url) || activity.isFinishing()) {
                    if (callback != null) callback.onClose();
                    return;
                }
                url = WebDialog.withRole(activity, url, role);
                // withRole's output always has a query because it adds gameCode and language, so
                // position is joined with "&". For example, "pay" adds &position=pay, and
                // Uri.encode escapes spaces and "&".
                if (!TextUtils.isEmpty(position)) url = url + "&position=" + android.net.Uri.encode(position);
                WebDialog.show(activity, url, 0, 0, callback);
            }
        });
    }
}
