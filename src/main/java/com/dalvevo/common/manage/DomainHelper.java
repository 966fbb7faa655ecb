/*
 * Answers whether the "qxdlswitch" feature applies by reporting a result code string through a
 * ConfigCallback. A local version setting can end the check at once; otherwise a bound-status
 * request is sent through LoginModel, and the code inside its JSON reply is passed on. The three
 * getters only delegate to CoreHelper.
 */
package com.dalvevo.common.manage;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.common.login.bean.BaseResponse;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.helper.CoreHelper;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

public class DomainHelper {

    private static final String VERSION = "2.7.3";
    private static final String TAG = "DomainHelper";

    public static String getDomain(Context context, String key) {
        return CoreHelper.getDomain(context,key);
    }

    public static String getDomainValue(Context context, String key) {
        return CoreHelper.getDomainValue(context, key);
    }

    public static String getVersionValue(Context context, String key) {
        return CoreHelper.getVersionValue(context,key);
    }

    /**
     * 查询 qxdlswitch 开关，结果码通过 callback 返回
     */
    public static void qxdlSwitch(final Context context, final ConfigCallback callback) {
        LogUtil.i(TAG, "qxdlSwitch");
        if (context == null) {
            LogUtil.w(TAG, "context is null");
        }

        if (callback == null) {
            LogUtil.w(TAG, "callback is null");
        }

        // The switch value is read with the same context that is passed to the bound-status check
        // below.
        String isOpen = getVersionValue(context, "qxdlswitch");
        LogUtil.i(TAG, "qxdlSwitch: " + isOpen);
        // Only a non-empty value other than "on" stops here. For example, "off" reports "eaa084",
        // while an empty value or "on" goes on to the request.
        if (!TextUtils.isEmpty(isOpen) && !"on".equals(isOpen)) {
            // 功能未开启
            callback.result("eaa084");
            return;
        }

        // TAG_117 is sent with the request, and the reply is matched against it below.
        LoginModel.checkIsBound(context, CoreConstants.RequestTag.TAG_117,
                new ModelCallback() {
                    @Override
                    public void onModelResult(int inType, int code, String data) {
                        LogUtil.d(TAG, "tag: " + inType);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);
                        // Status codes other than REQUEST_SUCCESS and REQUEST_FAIL reach neither
                        // branch, so the callback is not invoked for them.
                        if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                            // 成功
                            if (inType == CoreConstants.RequestTag.TAG_117 && !TextUtils.isEmpty(data)) {
                                // The reply's code string is forwarded verbatim. When parsing
                                // yields null or an empty code, "eaa084" is sent instead.
                                BaseResponse baseResponse = GsonUtil.fromJson(data, BaseResponse.class);
                                if (baseResponse == null || TextUtils.isEmpty(baseResponse.getCode())) {
                                    // 出错了，随便返回一个值
                                    callback.result("eaa084");
                                } else {
                                    // 判断 Code
                                    callback.result(baseResponse.getCode());
                                }
                            }
                        } else if (code == CoreConstants.RequestState.REQUEST_FAIL) {
                            // 随便返回一个值
                            callback.result("eaa084");
                        }
                    }
                });
    }


}
