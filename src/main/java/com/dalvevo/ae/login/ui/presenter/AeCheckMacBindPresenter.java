/*
 * Asks the login backend, through LoginModel with request tag 205, for platform information about
 * the user id and access token stored in the "Efun.db" preferences, and reports the outcome
 * through CheckMacBoundCallback. The answer arrives asynchronously in the anonymous ModelCallback.
 * When the request succeeds and the body parses, the number of account-expand entries decides
 * between onSuccess(true) and onSuccess(false). A non-success code, or a body that yields no data,
 * ends in onFailed instead.
 */
package com.dalvevo.ae.login.ui.presenter;

import android.content.Context;

import com.dalvevo.ae.login.ui.callback.CheckMacBoundCallback;
import com.dalvevo.common.login.bean.BaseUserInfoResponse;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.SPUtil;

import java.util.HashMap;
import java.util.List;

public class AeCheckMacBindPresenter {

    private static final String TAG = "AeCheckMacBindPresenter";


    /**
     * The callback may be null. Every branch except the non-205 tag branch checks it before use,
     * so passing null only suppresses the result.
     */
    public static void checkMacHasBound(Context context, CheckMacBoundCallback callback) {
        LoginModel.getUserPlatInfoByUserId(context,
                205,
                SPUtil.getString(context,"Efun.db", "efun_mac_userid"),
                SPUtil.getString(context,"Efun.db", "EFUN_LOGIN_ACCESSTOKEN"),
                new HashMap<String, String>(),
                new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String data) {
                        LogUtil.d(TAG, "tag: " + tag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);
                        // Only REQUEST_SUCCESS parses the body. Every other code goes to the
                        // default branch and hands the raw data string to onFailed.
                        switch (code) {
                            case CoreConstants.RequestState.REQUEST_SUCCESS: {
                                // GsonUtil may return null for a body that does not parse. The
                                // check below treats a null response and a null data object the
                                // same way.
                                BaseUserInfoResponse baseUserInfoResponse = GsonUtil.fromJson(data, BaseUserInfoResponse.class);

                                switch (tag) {
                                    case 205:
                                        if (baseUserInfoResponse != null && baseUserInfoResponse.getData()!= null) {
                                            List<BaseUserInfoResponse.BaseUserInfoBean.AccountExpandsBean> accountExpands = baseUserInfoResponse.getData().getAccountExpands();
                                            // There are three outcomes. A null list gives false,
                                            // and a list of 0 or 1 entries also gives false. Only
                                            // two or more entries give true. For example, one
                                            // entry leads to onSuccess(false) and two entries lead
                                            // to onSuccess(true).
                                            if (accountExpands == null) {
                                                if (callback != null) {
                                                    callback.onSuccess(false);
                                                }
                                            } else if (accountExpands.size() > 1) {
                                                if (callback != null) {
                                                    callback.onSuccess(true);
                                                }
                                            } else {
                                                if (callback != null) {
                                                    callback.onSuccess(false);
                                                }
                                            }
                                        } else {
                                            // When the parsed response exists, its message is
                                            // reported. When parsing produced nothing, the raw
                                            // response text is passed on instead.
                                            if (callback != null) {
                                                // fall back to the raw data when the response could not be parsed
                                                callback.onFailed(baseUserInfoResponse != null ? baseUserInfoResponse.getMessage() : data);
                                            }
                                        }
                                        break;
                                    default:
                                        callback.onFailed(baseUserInfoResponse.getMessage());
                                        break;
                                }
                            }
                            break;
                            default:
                                // Failed requests are logged at error level before being reported,
                                // so the raw body shows up in the error log too.
                                LogUtil.e(TAG, data);
                                if (callback != null) {
                                    callback.onFailed(data);
                                }
                                break;
                        }
                    }
                });
    }
}
