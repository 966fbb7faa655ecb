package com.dalvevo.common.login;

import android.content.Context;

import com.dalvevo.common.login.bean.AnnouncementBean;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

/**
 * Asks the server for the announcement to show before the login screens. An announcement goes to
 * the caller's dialog; no announcement lets the login go on, and so does a failed check.
 */
public class AnnouncementHelper {
    private static final String TAG = "AnnouncementHelper";

    public interface AnnouncementCallback {
        void onAnnouncement(AnnouncementBean bean);

        void onAllowLogin();

        void onFailed();
    }

    public static void checkAnnouncement(Context context, final AnnouncementCallback callback) {
        LoginModel.loginAnnouncement(context, CoreConstants.RequestTag.TAG_220, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "code: " + code + ", data: " + data);
                if (callback == null) return;
                if (code != CoreConstants.RequestState.REQUEST_SUCCESS) {
                    callback.onFailed();
                    return;
                }
                AnnouncementBean bean = GsonUtil.fromJson(data, AnnouncementBean.class);
                if (bean == null) {
                    callback.onFailed();
                } else if ("e1000".equals(bean.getCode()) && bean.getData() != null) {
                    callback.onAnnouncement(bean);
                } else {
                    callback.onAllowLogin();
                }
            }
        });
    }
}
