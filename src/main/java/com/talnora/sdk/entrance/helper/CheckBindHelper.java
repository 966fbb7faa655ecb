/*
 * Queries ESDK for the current account's binding state and passes the answer to one of two caller
 * callbacks. When an EfunBindResultCallback is given, it receives a full EfunBindResultEntity with
 * the four flags, third-platform list, binding info and converted account expands. Otherwise
 * EfunBindCallback receives a numeric code chosen from the requested check type and the region
 * group from BindingHelper.area. In that case the binding info is sent as a single comma-separated
 * string.
 */
package com.talnora.sdk.entrance.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.talnora.sdk.callback.EfunBindCallback;
import com.talnora.sdk.callback.EfunBindResultCallback;
import com.talnora.sdk.entrance.entity.EfunAccountExpandsEntity;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunBindResultEntity;
import com.dalvevo.entrance.ESDK;
import com.dalvevo.template.customize.contract.EsdkAccountExpandsEntity;
import com.dalvevo.template.customize.contract.EsdkBindResultEntity;
import com.dalvevo.template.customize.contract.EsdkBindingCallback;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CheckBindHelper {
    /**********
     * log
     */
    private static final String TAG = CheckBindHelper.class.getSimpleName();

    /**
     * eType only steers the EfunBindCallback codes; the ESDK query is the same for every type.
     */
    public static void checkBinding(final Activity activity, final EfunBindEntity.EfunBindingType eType, final EfunBindCallback callback, final EfunBindResultCallback resultCallback) {
        LogUtil.i(TAG, "checkBinding: called!");
        final String area = BindingHelper.area(activity);
        ESDK.customize().checkBinding(activity, new EsdkBindingCallback.CheckCallback() {

            @Override
            public void onSuccess(EsdkBindResultEntity esdkBindResultEntity) {
                if (resultCallback != null) {
                    List<EfunAccountExpandsEntity> expands = new ArrayList<>();
                    // Each ESDK expands entry is copied into the caller's entity type, carrying
                    // its platform and name.
                    for (EsdkAccountExpandsEntity expandsEntity : esdkBindResultEntity.getAccountExpands()) {
                        expands.add(new EfunAccountExpandsEntity(expandsEntity.getPlatform(), expandsEntity.getName()));
                    }
                    EfunBindResultEntity resultEntity = new EfunBindResultEntity(EfunBindResultCallback.SUCCESS, "", esdkBindResultEntity.isBindAccount(), esdkBindResultEntity.isBindPhone(), esdkBindResultEntity.isBindThirdPlatform(), esdkBindResultEntity.isBindEmail(), esdkBindResultEntity.getThirdPlatform(), esdkBindResultEntity.getBindingInfo(), expands);
                    resultCallback.onBindResult(resultEntity);
                } else if (callback != null) {
                    String bindingInfo = "";
                    List<String> bindingInfoList = esdkBindResultEntity.getBindingInfo();
                    // A null or empty list leaves bindingInfo as "". A list of "phone" and "email"
                    // becomes "phone,email".
                    if (bindingInfoList != null && bindingInfoList.size() > 0) {
                        bindingInfo = TextUtils.join(",", bindingInfoList);
                    }
                    // For account-style checks, the code depends on area: JP reports the
                    // third-platform flag, TW reports the account flag, and AE sends code 4
                    // whatever the state. With area "", nothing is reported. Phone checks use the
                    // phone flag in every area, and all other types report 4.
                    switch (eType) {
                        case CHECK_ACCOUNT_BINDING_STATE:
                        case CHECK_THIRD_PLATFORM_BIND_STATE:
                        case CHECK_EFUN_BINDING_STATE:
                            if ("JP".equals(area)) {
                                fixAreaFunc(esdkBindResultEntity.isBindThirdPlatform(), bindingInfo, callback);
                            } else if ("TW".equals(area)) {
                                fixAreaFunc(esdkBindResultEntity.isBindAccount(), bindingInfo, callback);
                            } else if ("AE".equals(area)) {
                                callback.onBindResult(4, bindingInfo);
                            }
                            break;
                        case CHECK_PHONE_BINDING_STATE:
                            fixAreaFunc(esdkBindResultEntity.isBindPhone(), bindingInfo, callback);
                            break;
                        default:
                            callback.onBindResult(4, bindingInfo);
                    }
                }
            }

            @Override
            public void onFailed(String s) {
                if (resultCallback != null) {
                    EfunBindResultEntity resultEntity = new EfunBindResultEntity(EfunBindResultCallback.FAILED, s, false, false, false, false, new ArrayList<String>(), new ArrayList<String>(), new ArrayList<EfunAccountExpandsEntity>());
                    resultCallback.onBindResult(resultEntity);
                } else if (callback != null) {
                    switch (eType) {
                        case CHECK_ACCOUNT_BINDING_STATE:
                        case CHECK_THIRD_PLATFORM_BIND_STATE:
                        case CHECK_EFUN_BINDING_STATE:
                            if ("JP".equals(area)) {
                                callback.onBindResult(2, s);
                            } else if ("TW".equals(area)) {
                                callback.onBindResult(2, s);
                            } else if ("AE".equals(area)) {
                                callback.onBindResult(5, s);
                            }
                            break;
                        case CHECK_PHONE_BINDING_STATE:
                            callback.onBindResult(0, s);
                            break;
                        default:
                            callback.onBindResult(5, s);
                            break;
                    }
                }
            }
        });

    }

    /**
     * Turns a bound flag into code 1 when bound and 2 when not, with the joined binding info as
     * the message. callback must be non-null, which the only caller checks before reaching here.
     */
    private static void fixAreaFunc(boolean b, String s, EfunBindCallback callback) {
        if (b) {
            callback.onBindResult(1, s);
        } else {
            callback.onBindResult(2, s);
        }
    }
}
