/*
 * Follows the announcement flow but reads the "countdown" config as a CountDown object. With no
 * object, no url or a finishing activity, onClose is called at once. Otherwise the url gets
 * gameCode and language, with no role, and is shown at the size set by pageCon.
 */
package com.dalvevo.common.feature.web;

import android.app.Activity;
import android.text.TextUtils;

import com.dalvevo.common.manage.AppInfo;
import com.dalvevo.common.manage.bean.CountDown;
import com.dalvevo.common.manage.bean.Info;
import com.dalvevo.common.manage.bean.InfoCallback;
import com.dalvevo.common.web.WebCallback;

/**
 * The count-down page of the remote config "countdown", sized by its page ratios; without one the
 * callback is told at once.
 */
public class CountDownDialog {

    public static void show(final Activity activity, final WebCallback callback) {
        // A null activity returns without telling the callback anything.
        if (activity == null) return;
        AppInfo.getConfig(activity, AppInfo.KeyName.COUNT_DOWN, new InfoCallback() {
            @Override
            public void result(Info info) {
                CountDown countDown = info.getData(AppInfo.KeyName.COUNT_DOWN, CountDown.class);
                if (countDown == null || TextUtils.isEmpty(countDown.getUrl()) || activity.isFinishing()) {
                    if (callback != null) callback.onClose();
                    return;
                }
                CountDown.PageConBean pageCon = countDown.getPageCon();
                // Without pageCon both ratios are 0, which WebDialog takes as full screen. For
                // example, ratios 0.8 and 1.6 on a 1000x600 screen give a page 800 wide and
                // min(600, 800/1.6) = 500 tall.
                WebDialog.show(activity, WebDialog.withRole(activity, countDown.getUrl(), null),
                        pageCon == null ? 0 : pageCon.getScreenWidthRatio(),
                        pageCon == null ? 0 : pageCon.getPageWidthHeightRatio(), callback);
            }
        });
    }
}
