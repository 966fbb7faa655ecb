/*
 * Turns game-side binding requests into calls on the ESDK customize and feature APIs, and reports
 * each outcome back through one of two caller callbacks. binding, bindingByCp and getVerifyCode
 * each check the EfunBindEntity first. Each then picks an EsdkBindingContract or VerifyCode value
 * from the entity's binding type and passes an anonymous callback to ESDK. Every result path
 * prefers EfunBindResultCallback when it is non-null and otherwise falls back to EfunBindCallback
 * with a numeric code: 1 for success, 2 for failure, 5 for input errors and 6 for logout. No state
 * is kept between calls, and area reads the region from ConfigUtil each time.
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
import com.dalvevo.template.customize.contract.EsdkBindingCallback;
import com.dalvevo.template.customize.contract.EsdkBindingContract;
import com.dalvevo.template.feature.manage.contract.EsdkManageCallback;
import com.dalvevo.template.feature.manage.contract.EsdkManageGameMessageEntity;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;

public class BindingHelper {
    /**********
     * log
     */
    private static final String TAG = BindingHelper.class.getSimpleName();

    /**
     * Maps the configured region to a region group. For example, "QSEA" or "VN" gives "AE", "QJP"
     * gives "JP" and "QTW" gives "TW". Any region outside these lists gives an empty string. The
     * three lists share no values, so the order of the checks does not change the result.
     */
    public static String area(Activity activity) {
        String region = ConfigUtil.getRegion(activity);
        boolean isAE = "SEA".equals(region) || "QSEA".equals(region) || "VN".equals(region) || "EVN".equals(region) || "SA".equals(region) || "QSA".equals(region);
        boolean isJP = "JP".equals(region) || "QJP".equals(region);
        boolean isTW = "TW".equals(region) || "QTW".equals(region);
        if (isAE) {
            return "AE";
        }
        if (isJP) {
            return "JP";
        }
        if (isTW) {
            return "TW";
        }
        return "";
    }

    /**
     * Resolves a contract from the binding type and sends it down one of three ESDK routes. Input
     * errors return early through onBindCallback, and ESDK is never called on those paths.
     */
    public static void binding(final Activity activity, EfunBindEntity entity, final EfunBindCallback callback, final EfunBindResultCallback resultCallback) {
        LogUtil.i(TAG, "binding: called!");
        String account = "";
        final String verifyCode = entity.getVerifyCode();
        EsdkBindingContract esdkBinding = null;
        switch (entity.getBindingType()) {
            case BIND_EMAIL:
                // With no email, the plain BIND_EMAIL contract is used and no verify code is
                // needed. With an email, the BY_CP contract is used, the email becomes the
                // account, and a verify code must also be present.
                if (TextUtils.isEmpty(entity.getEmail())) {
                    esdkBinding = EsdkBindingContract.BIND_EMAIL;
                } else {
                    esdkBinding = EsdkBindingContract.BIND_EMAIL_BY_CP;
                    account = entity.getEmail();
                    if (TextUtils.isEmpty(verifyCode)) {
                        onBindCallback("verifyCode isEmpty", resultCallback, callback);
                        return;
                    }
                }
                break;
            case BIND_PHONE:
                // Uses the same split as the email case, with the phone number as the account.
                if (TextUtils.isEmpty(entity.getPhone())) {
                    esdkBinding = EsdkBindingContract.BIND_PHONE;
                } else {
                    esdkBinding = EsdkBindingContract.BIND_PHONE_BY_CP;
                    account = entity.getPhone();
                    if (TextUtils.isEmpty(verifyCode)) {
                        onBindCallback("verifyCode isEmpty", resultCallback, callback);
                        return;
                    }
                }
                break;
            case BIND_ACCOUNT:
            // All three account-like types share the single BIND_ACCOUNT contract.
            case BIND_EFUN:
            case BIND_THIRD_PLATFORM:
                esdkBinding = EsdkBindingContract.BIND_ACCOUNT;
                break;
            default:
                break;
        }

        // Any type not handled above ends here, because its contract is still null, e.g. the
        // verify-code types or the WITH_CP_UI types.
        if (esdkBinding == null) {
            onBindCallback("undefined type", resultCallback, callback);
            return;
        }
        // area is computed once here and captured by the anonymous callbacks below.
        final String area = area(activity);
        // This callback is shared by the CP route and the plain binding route. Success maps to
        // SUCCESS or code 1 and failure maps to FAILED or code 2, with resultCallback taking
        // priority.
        EsdkBindingCallback bindingCallback = new EsdkBindingCallback() {
            @Override
            public void onSuccess(String s) {
                if (resultCallback != null) {
                    resultCallback.onBindResult(getEntity(EfunBindResultCallback.SUCCESS, s));
                } else if (callback != null) {
                    if ("JP".equals(area) || "TW".equals(area)) {
                        callback.onBindResult(1, s);
                    } else {
                        callback.onBindResult(1, s);
                    }
                }
            }

            @Override
            public void onFailed(String s) {
                if (resultCallback != null) {
                    resultCallback.onBindResult(getEntity(EfunBindResultCallback.FAILED, s));
                } else if (callback != null) {
                    if ("JP".equals(area) || "TW".equals(area)) {
                        callback.onBindResult(2, s);
                    } else {
                        callback.onBindResult(2, s);
                    }
                }
            }
        };
        // Account binding in the JP group opens the ESDK user center instead of the customize
        // binding API. Only bindSuccess, bindFailed and onLogout report back, while onCallGame,
        // onFinish and onError report nothing.
        if (("JP".equals(area) || "QJP".equals(area)) && EsdkBindingContract.BIND_ACCOUNT.equals(esdkBinding)) {
            ESDK.feature().userCenter(activity, new EsdkManageCallback() {
                @Override
                public void onCallGame(EsdkManageGameMessageEntity esdkManageGameMessageEntity) {

                }

                @Override
                public void bindSuccess(String s, String s1) {
                    if (resultCallback != null) {
                        resultCallback.onBindResult(getEntity(EfunBindResultCallback.SUCCESS, s));
                    } else if (callback != null) {
                        callback.onBindResult(1, s);
                    }
                }

                @Override
                public void bindFailed(String s) {
                    if (resultCallback != null) {
                        resultCallback.onBindResult(getEntity(EfunBindResultCallback.FAILED, s));
                    } else if (callback != null) {
                        callback.onBindResult(2, s);
                    }
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onError(String s) {

                }

                @Override
                public void onLogout() {
                    // A logout is reported as LOGOUT with an empty message, or as code 6 on
                    // EfunBindCallback.
                    if (resultCallback != null) {
                        resultCallback.onBindResult(getEntity(EfunBindResultCallback.LOGOUT, ""));
                    } else if (callback != null) {
                        callback.onBindResult(6, "");
                    }
                }
            });
        } else if (EsdkBindingContract.BIND_EMAIL_BY_CP.equals(esdkBinding) || EsdkBindingContract.BIND_PHONE_BY_CP.equals(esdkBinding)) {
            ESDK.customize().bindingByCp(activity, esdkBinding, account, verifyCode, bindingCallback);
        } else {
            ESDK.customize().binding(activity, esdkBinding, bindingCallback);
        }
    }

    /**
     * Accepts only the two WITH_CP_UI types; any other type leaves the contract null. An empty
     * account or verify code is rejected the same way, through onBindCallback with "params
     * isEmpty", before ESDK is called. No area check is made here, so the user center route is
     * never taken.
     */
    public static void bindingByCp(Activity activity, EfunBindEntity entity, final EfunBindCallback callback, final EfunBindResultCallback resultCallback) {
        LogUtil.i(TAG, "bindingByCp: called!");
        EsdkBindingContract esdkBinding = null;
        String account = "";
        switch (entity.getBindingType()) {
            case BIND_EMAIL_WITH_CP_UI:
                account = entity.getEmail();
                esdkBinding = EsdkBindingContract.BIND_EMAIL_BY_CP;
                break;
            case BIND_PHONE_WITH_CP_UI:
                account = entity.getPhone();
                esdkBinding = EsdkBindingContract.BIND_PHONE_BY_CP;
                break;
        }
        String verifyCode = entity.getVerifyCode();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(verifyCode) || esdkBinding == null) {
            onBindCallback("params isEmpty", resultCallback, callback);
            return;
        }
        ESDK.customize().bindingByCp(activity, esdkBinding, account, verifyCode, new EsdkBindingCallback() {
            @Override
            public void onSuccess(String s) {
                if (resultCallback != null) {
                    resultCallback.onBindResult(getEntity(EfunBindResultCallback.SUCCESS, s));
                } else if (callback != null) {
                    callback.onBindResult(1, s);
                }
            }

            @Override
            public void onFailed(String s) {
                if (resultCallback != null) {
                    resultCallback.onBindResult(getEntity(EfunBindResultCallback.FAILED, s));
                } else if (callback != null) {
                    callback.onBindResult(2, s);
                }
            }
        });
    }


    /**
     * Builds a result in which all four binding flags are false and the three lists are new and
     * empty; only the code and message vary.
     */
    private static EfunBindResultEntity getEntity(int code, String msg) {
        return new EfunBindResultEntity(code, msg, false, false, false, false, new ArrayList<String>(), new ArrayList<String>(), new ArrayList<EfunAccountExpandsEntity>());
    }


    /**
     * Rejects the request up front unless a phone or an email is set. It then picks the delivery
     * channel from the binding type.
     */
    public static void getVerifyCode(Activity activity, EfunBindEntity entity, final EfunBindCallback callback, final EfunBindResultCallback resultCallback) {
        LogUtil.i(TAG, "binding: called!");
        String sendNum = entity.getPhone();
        String email = entity.getEmail();
        if (TextUtils.isEmpty(sendNum) && TextUtils.isEmpty(email)) {
            onBindCallback("sendNum isEmpty", resultCallback, callback);
            return;
        }
        EsdkBindingContract.VerifyCode _verifyCode = null;
        String paramStr = "";
        switch (entity.getBindingType()) {
            case GET_VERIFY_CODE:
                // For the generic type, the phone wins whenever it is set. For example, an empty
                // phone with an email set gives BY_EMAIL, while both set gives BY_PHONE using the
                // phone.
                if (TextUtils.isEmpty(sendNum) && !TextUtils.isEmpty(email)) {
                    _verifyCode = EsdkBindingContract.VerifyCode.GET_VERIFY_CODE_BY_EMAIL;
                    paramStr = entity.getEmail();
                } else {
                    _verifyCode = EsdkBindingContract.VerifyCode.GET_VERIFY_CODE_BY_PHONE;
                    paramStr = entity.getPhone();
                }
                break;
            case GET_VERIFY_CODE_BY_EMAIL:
                _verifyCode = EsdkBindingContract.VerifyCode.GET_VERIFY_CODE_BY_EMAIL;
                paramStr = entity.getEmail();
                break;
            case GET_VERIFY_CODE_BY_PHONE:
                _verifyCode = EsdkBindingContract.VerifyCode.GET_VERIFY_CODE_BY_PHONE;
                paramStr = entity.getPhone();
                break;
            default:
                break;
        }

        // Reached when the type is not a verify-code type, or when the chosen channel's field is
        // empty, e.g. GET_VERIFY_CODE_BY_EMAIL with only a phone set. Unlike onBindCallback, this
        // path reports code 2, not 5, on EfunBindCallback.
        if (_verifyCode == null || TextUtils.isEmpty(paramStr)) {
            if (resultCallback != null)
                resultCallback.onBindResult(getEntity(EfunBindResultCallback.FAILED, "params isEmpty"));
            else if (callback != null) {
                callback.onBindResult(2, "params isEmpty");
            }
            return;
        }
        ESDK.customize().getVerifyCode(activity, _verifyCode, paramStr, new EsdkBindingCallback.VerifyCodeCallback() {
            @Override
            public void onSuccess(String s) {
                if (resultCallback != null) {
                    resultCallback.onBindResult(getEntity(EfunBindResultCallback.SUCCESS, s));
                } else if (callback != null) {
                    callback.onBindResult(1, s);
                }
            }

            @Override
            public void onFailed(String s) {
                if (resultCallback != null) {
                    resultCallback.onBindResult(getEntity(EfunBindResultCallback.FAILED, s));
                } else if (callback != null) {
                    callback.onBindResult(2, s);
                }
            }
        });

    }

    /**
     * Reports an input error before any ESDK call: FAILED on resultCallback, or code 5 on
     * callback. When both callbacks are null, nothing is reported.
     */
    public static void onBindCallback(String str, EfunBindResultCallback resultCallback, EfunBindCallback callback) {
        if (resultCallback != null) {
            resultCallback.onBindResult(getEntity(EfunBindResultCallback.FAILED, str));
        } else if (callback != null) {
            callback.onBindResult(5, str);
        }

    }

}
