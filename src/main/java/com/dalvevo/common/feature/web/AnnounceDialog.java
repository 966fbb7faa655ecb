/*
 * Fetches the "notice" config. When it holds a url and the activity is still alive, the page is
 * shown full screen with gameCode and language added but no role. Otherwise onClose is called at
 * once, so the callback hears onClose either way.
 */
package com.dalvevo.common.feature.web;

import android.app.Activity;
import android.text.TextUtils;

import com.dalvevo.common.manage.AppInfo;
import com.dalvevo.common.manage.bean.Info;
import com.dalvevo.common.manage.bean.InfoCallback;
import com.dalvevo.common.web.WebCallback;

/**
 * The announcement page of the remote config "notice"; without one the callback is told at once.
 */
public class AnnounceDialog {

    public static void show(final Activity activity, final WebCallback callback) {
        // A null activity returns without calling the callback at all.
        if (activity == null) return;
        AppInfo.getConfig(activity, AppInfo.KeyName.NOTICE, new InfoCallback() {
            @Override
            public void result(Info info) {
                String url = WebDialog.urlOf(info.getData(AppInfo.KeyName.NOTICE));
                if (TextUtils.isEmpty(url) || activity.isFinishing()) {
                    if (callback != null) callback.onClose();
                    return;
                }
                WebDialog.show(activity, WebDialog.withRole(activity, url, null), 0, 0, callback);
            }
        });
    }
}
