/*
 * Fetches a user's platform info with getUserPlatInfoByUserId, sending an empty extra-parameter
 * map, and hands the parsed BaseUserInfoBean to a BindingCallback.Check. The callback is invoked
 * without a null check, so callers must supply one.
 */
package com.dalvevo.common.feature.binding;

import android.content.Context;

import com.dalvevo.common.login.bean.BaseUserInfoResponse;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

import java.util.HashMap;

/**
 * The type Check.
 */
public class BindingCheck {
    private static final String TAG = "BindingCheck";

    /**
     * Check binding info
     */
    public static void checkBindingState(Context context, final String userId, String accessToken,
                                         final BindingCallback.Check callback){
        LoginModel.getUserPlatInfoByUserId(context, CoreConstants.RequestTag.TAG_205,
                userId, accessToken, new HashMap(), new ModelCallback() {
                    @Override
                    public void onModelResult(final int tag, final int code, final String data) {
                        LogUtil.d(TAG, "tag: " + tag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);

                        // A failed request state passes the raw response data to onFailed as the
                        // message.
                        if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                            BaseUserInfoResponse baseUserInfoResponse =
                                    GsonUtil.fromJson(data, BaseUserInfoResponse.class);
                            // Unlike the BindingApi handlers, a response with an unexpected tag
                            // still reaches the callback, as a failure carrying the parsed
                            // message.
                            if (CoreConstants.RequestTag.TAG_205 == tag) {
                                // "e1000" counts as success and delivers getData(). Any other code
                                // sends the server message to onFailed.
                                if ("e1000".equals(baseUserInfoResponse.getCode())) {
                                    callback.onSuccess(baseUserInfoResponse.getData());
                                }else{
                                    callback.onFailed(baseUserInfoResponse.getMessage());
                                }
                            } else {
                                callback.onFailed(baseUserInfoResponse.getMessage());
                            }
                        } else{
                            LogUtil.e(TAG, data);
                            callback.onFailed(data);
                        }
                    }
                });
    }
}
