/*
 * Fetches the "pre-registration" config and, when it has a url and the activity is alive, shows
 * the page full screen with gameCode, language and the role's non-empty fields. No callback is
 * passed, so nobody is told when the page closes or when nothing shows.
 */
package com.dalvevo.common.feature.web;

import android.app.Activity;
import android.text.TextUtils;

import com.dalvevo.common.feature.bean.UserRoleBean;
import com.dalvevo.common.manage.AppInfo;
import com.dalvevo.common.manage.bean.Info;
import com.dalvevo.common.manage.bean.InfoCallback;

/**
 * The pre-registration reward page of the remote config "pre-registration", opened for the role
 * that entered the game.
 */
public class PreRegistrationDialog {

    public static void show(final Activity activity, final UserRoleBean role, int onResumeMark) {
        if (activity == null || role == null) return;
        AppInfo.getConfig(activity, AppInfo.KeyName.PRE_REGISTRATION, new InfoCallback() {
            @Override
            public void result(Info info) {
                String url = WebDialog.urlOf(info.getData(AppInfo.KeyName.PRE_REGISTRATION));
                if (TextUtils.isEmpty(url) || activity.isFinishing()) return;
                WebDialog.show(activity, WebDialog.withRole(activity, url, role), 0, 0, null);
            }
        });
    }
}
