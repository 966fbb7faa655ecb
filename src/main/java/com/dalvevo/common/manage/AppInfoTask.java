/*
 * Fetches remote config for a comma-separated list of keys, saves the reply's switch conditions
 * through AppInfoHelper, and writes each requested key's value into AppInfo's config.db file for
 * AppInfo.getConfig to read.
 */
package com.dalvevo.common.manage;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.common.manage.bean.Info;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.helper.AppInfoHelper;
import com.dalvevo.core.model.LogModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.SPUtil;

import org.json.JSONObject;

public class AppInfoTask {

    private static final String TAG = "AppInfoTask";

    /**
     * 获得配置
     *
     * @param context     上下文
     * @param keyNames    获得配置文件key，多个key使用逗号分隔
     */
    public static void getConfig(final Context context, final String keyNames) {
        LogUtil.i(TAG, "getConfig: Called!");
        if (context == null || TextUtils.isEmpty(keyNames)) {
            return;
        }

        // 获得配置
        LogModel.getAppInfo(context, CoreConstants.RequestTag.TAG_100, keyNames, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                // A failed request carries its error message, not config: the cached config stays.
                if (code != CoreConstants.RequestState.REQUEST_SUCCESS || TextUtils.isEmpty(data)) {
                    return;
                }

                // Keys are split exactly as given, so "login, notice" stores its second value
                // under " notice" with the leading space.
                final String[] keys = keyNames.split(",");
                if (keys.length > 0) {

                    // 保存数据
                    Info info = new Info(data);
                    try {
                        // Switch conditions are saved before the availability check, so they are
                        // updated even when the per-key values below are cleared.
                        AppInfoHelper.saveSwitchConditions(context, new JSONObject(info.getData()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // When the reply is not available, every requested key is overwritten with "",
                    // so a previously cached value is cleared rather than kept.
                    if (info.isAvailable()) {
                        // 存储配置，存在配置项全部获得情况，同步存储
                        for (String keyName : keys) {
                            LogUtil.i(TAG, keyName + " : " + info.getData(keyName));
                            SPUtil.putString(context, AppInfo.FILE_NAME, keyName, info.getData(keyName));
                        }
                    } else {
                        for (String keyName : keys) {
                            LogUtil.i(TAG, "null remote config : " + keyName);
                            SPUtil.putString(context, AppInfo.FILE_NAME, keyName, "");
                        }
                    }
                }
            }
        });
    }
}
