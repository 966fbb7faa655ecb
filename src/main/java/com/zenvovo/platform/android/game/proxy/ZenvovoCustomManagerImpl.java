/*
 * Relays game requests to the EfunSDK singleton: each public entry point unpacks a JSONObject of
 * role, server and feature fields, builds the matching SDK entity, and turns the SDK's
 * asynchronous answer into a JSONObject or String for the caller's IZenvovoCallBack. Login data
 * comes in through setLoginJson and setLoginParams, and the userId field they fill is then read by
 * many later binding, payment, tracking and member-center calls, so login handling has to run
 * before those calls carry a real user. Account switching and member-center logout report back
 * through BaseZenvovoGameSdkProxy and ZenvovoSessionManagerImpl. EfunGooglePayInfo starts its
 * price query on the calling thread, races it against a three-second timer thread, and writes
 * local prices into the beans it returns. efunManage builds a small tracking payload that
 * efunReport posts with OkHttp to the URL from ZenvovoPlatformInterface.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.googlepay.bean.PromoType;
import com.talnora.googlepay.callback.CheckPromoCallback;
import com.talnora.googlepay.callback.ConsumePromoCallback;
import com.talnora.interfaces.feature.share.util.EfunFacebookShare;
import com.talnora.interfaces.feature.share.util.EfunKakaoShare;
import com.talnora.interfaces.feature.share.util.EfunLineShare;
import com.talnora.interfaces.feature.share.util.EfunVKShare;
import com.talnora.os.sdk.callback.MemberCenterListener;
import com.talnora.sdk.callback.EfunBindResultCallback;
import com.talnora.sdk.callback.EfunCheckPromoCallback;
import com.talnora.sdk.callback.EfunConsumePromoCallback;
import com.talnora.sdk.callback.EfunMemberCenterCallback;
import com.talnora.sdk.callback.EfunNaverGameCallback;
import com.talnora.sdk.callback.EfunQueryProductInfoCallback;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.callback.EfunUnbindAccountCallback;
import com.talnora.sdk.callback.EfunWebviewCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunLanguageEnum;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunBindResultEntity;
import com.talnora.sdk.entrance.entity.EfunChangeAccountEntity;
import com.talnora.sdk.entrance.entity.EfunCheckPromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunConsumePromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.sdk.entrance.entity.EfunLoginAuthEntity;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;
import com.talnora.sdk.entrance.entity.EfunNaverGameEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.sdk.entrance.entity.EfunProductInfoEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;
import com.talnora.service.callback.OnChangeAccountCallback;
import com.talnora.service.login.entity.ChangeAccountResultEntity;
import com.zenvovo.platform.android.game.proxy.util.ZenvovoTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges game calls to the SDK. Most entry points take params[0] as a JSONObject of role and
 * server fields and params[1] as an IZenvovoCallBack, and run on the UI thread. A missing key
 * throws JSONException inside run(); it is caught and logged, and the caller then gets no
 * callback.
 */
public class ZenvovoCustomManagerImpl {

    /**
     * getClass() is resolved at runtime, so the tag is the name of the actual instance class; it
     * is the tag for every log here except the "unity" and parameter logs.
     */
    private String TAG = getClass().getName().toString();

    /**
     * Created lazily by getInstance and never cleared, so every caller shares one userId, one set
     * of login params and one pay flag.
     */
    private static ZenvovoCustomManagerImpl mInstance = null;

    /**
     * Last login parameters handed in through setLoginParams; getLoginParams and LoginParams
     * return this reference unchanged, and it is null until the first set.
     */
    private JSONObject mJsonStr;

    /**
     * Holds the value most recently returned by LoginParams.
     */
    private JSONObject jsonParams;

    /**
     * Raised when EfunGooglePayInfo starts a query and lowered when the SDK reports success or
     * failure; the three-second timeout branch does not touch it, so a query that only timed out
     * leaves it true.
     */
    public boolean efungooglepay = true;

    /**
     * Creation is guarded by the class lock, so two first calls cannot build two instances; later
     * calls take the lock only to find the field already set.
     */
    public static ZenvovoCustomManagerImpl getInstance() {
        synchronized (ZenvovoCustomManagerImpl.class) {
            if (mInstance == null) {
                mInstance = new ZenvovoCustomManagerImpl();
            }
        }
        return mInstance;
    }

    /**
     * Shared player id, written by setLoginJson from the login payload's ext_data.userId or by
     * setUserId, read through getUserId by binding, payment, tracking and member-center calls and
     * read directly by efunShowPlatform. It is null until one of the setters runs, and those calls
     * then hand null to the SDK.
     */
    public String userId;

    //登录成功后存储 进入游戏需要使用
    public void setLoginJson(final Activity ctx, final Object... params) {
        // params[0] must hold a "login_json" string that is itself JSON text; it is parsed a
        // second time, and its "ext_data" object must carry userId, event, expired, accessToken,
        // sign and timestamp. The whole chain sits in one try, so a missing key or malformed text
        // ends it with a printed stack trace and efunSecurityPassBackSDK is not called.
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject noticJson = (JSONObject) params[0];
                    String loginJson = noticJson.getString("login_json");
                    JSONObject rootJson = new JSONObject(loginJson);
                    JSONObject ext_data = rootJson.getJSONObject("ext_data");
                    // userId is stored before the remaining keys are read, so if a later key is
                    // missing the shared field is already updated even though the SDK never gets
                    // the auth entity.
                    userId = ext_data.getString("userId");

                    String event = ext_data.getString("event");
                    String expired = ext_data.getString("expired");
                    String accessToken = ext_data.getString("accessToken");
                    String sign = ext_data.getString("sign");
                    String timestamp = ext_data.getString("timestamp");
                    // Going through Long rejects a non-numeric id with NumberFormatException,
                    // caught below, and also normalises the text: "00123" becomes 123 and is sent
                    // as "123", while the userId field keeps "00123".
                    Long userIdforefuninterface = Long.valueOf(userId);
                    // The entity takes id, timestamp, expired, sign, accessToken, event in that
                    // order, which differs from the order the keys are read above.
                    EfunLoginAuthEntity et = new EfunLoginAuthEntity(userIdforefuninterface + "", timestamp, expired, sign, accessToken, event);
                    // Reached only after every key has parsed and the id has converted.
                    EfunSDK.getInstance().efunSecurityPassBackSDK(ctx, et);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //登录成功后返回的参数
    public void setLoginParams(JSONObject jsonStr) {
        // The reference itself is kept, so later changes the caller makes to this JSONObject show
        // through getLoginParams and LoginParams.
        mJsonStr = jsonStr;
        Log.e(TAG, "setLoginParams" + mJsonStr);
        Log.e(TAG, "setLoginParams" + mJsonStr);
    }

    /**
     * Returns the stored reference as is; null before setLoginParams has run.
     */
    public JSONObject getLoginParams() {

        return mJsonStr;
    }

    // 登出账号
    public void RoleLogout(final Activity ctx, final Object... params) {
        // params is not read; the SDK logout is posted to the UI thread and nothing is reported
        // back to the caller.
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EfunSDK.getInstance().efunRoleLogout(ctx);

            }
        });
    }

    //  切换账号
    public void efunChangeAccount(final Activity ctx, final Object... params) {
        // params[0] must be a JSONObject and params[1] an IZenvovoCallBack<JSONObject>, since both
        // are cast. No try surrounds this body, so a wrong type throws on the UI thread before the
        // SDK call is made.
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EfunChangeAccountEntity en = new EfunChangeAccountEntity(new OnChangeAccountCallback() {

                    // These field initialisers run when the anonymous callback is constructed,
                    // inside run() and before efunChangeAccount is called, so the casts are
                    // checked up front rather than when the SDK answers.
                    JSONObject json = (JSONObject) params[0];
                    final IZenvovoCallBack<JSONObject> callBack = (IZenvovoCallBack<JSONObject>) params[1];

                    @Override
                    public void onSuccess(ChangeAccountResultEntity changeAccountResultEntity) {
                        //切换账号成功回调函数
                        try {
                            // Joins the new session token and the current language from
                            // ZenvovoActivityStubImpl with three colons, e.g. token T with
                            // language L gives "T:::L"; BaseLoginSuccess receives this string as
                            // its login parameter.
                            String loginParams = changeAccountResultEntity.getSessionToken() + ":::" + ZenvovoActivityStubImpl.getInstance().efunLanguageEnum;
                            String loginvalue = changeAccountResultEntity.getLoginType();
                            // Stores the reported login type, so getLoginType returns the value
                            // from after the switch.
                            ZenvovoSessionManagerImpl.getInstance().setLoginType(loginvalue);
                            Log.e(TAG, "切换账号成功");
                            // The caller's callback fires first, with a null payload, and
                            // BaseLoginSuccess runs after it; an exception from either is caught
                            // and only printed.
                            callBack.onSuccess(null);
                            BaseZenvovoGameSdkProxy.getInstance().BaseLoginSuccess(ctx, null, null, loginParams, BaseZenvovoGameSdkProxy.getInstance().GetSessionCallBack());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // Backing out of the switch screen is reported as onOther with a null payload,
                    // kept apart from success; no login or session method is called on this path.
                    @Override
                    public void onBackPressed() {
                        //切换账号,按下后退键后回调函数
                        callBack.onOther(null);
                        Log.e(TAG, "切换账号取消");

                    }
                });
                // The entity carries only the callback; the SDK drives the account-switch screen
                // and calls one of the two methods above.
                EfunSDK.getInstance().efunChangeAccount(ctx, en);

            }
        });
    }

    //  客服中心
    public void efunCustomerService(final Activity ctx, final Object... params) {
        // Requires role_name, serverno, server_name, role_id, role_level, role_vip_level and
        // remark in params[0]; a missing key is logged and the customer-service screen does not
        // open. No callback is taken from the caller.
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    JSONObject noticJson = (JSONObject) params[0];
                    String roleName = noticJson.getString("role_name");
                    String serverno = noticJson.getString("serverno");
                    String server_name = noticJson.getString("server_name");
                    String role_id = noticJson.getString("role_id");
                    String role_level = noticJson.getString("role_level");
                    String role_vip_level = noticJson.getString("role_vip_level");
                    String remark = noticJson.getString("remark");
                    // The stored login id is used here rather than a JSON key, so it is null if
                    // login handling has not run yet.
                    String userId = ZenvovoCustomManagerImpl.getInstance().getUserId();
                    // Constructor order is userId, serverno, server_name, role_id, role name,
                    // role_level, role_vip_level, remark, with the role name after the role id,
                    // unlike the order the keys are read.
                    EfunCustomerServiceEntity entity = new EfunCustomerServiceEntity(userId, serverno, server_name, role_id, roleName, role_level, role_vip_level, remark);
                    EfunSDK.getInstance().efunCustomerService(ctx, entity);
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        });
    }

    //  定制上报
    public void efunEvet(final Activity ctx, final Object... params) {
        // Sends one custom tracking event: "eventname" becomes the event name and a single extra
        // entry maps the text of "efunKey" to the text of "efunValue". For example eventname "e",
        // efunKey "k", efunValue "v" yield event e with extra k=v. All eight keys are required.
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    JSONObject noticJson = (JSONObject) params[0];
                    String roleName = noticJson.getString("role_name");
                    String serverno = noticJson.getString("serverno");
                    String role_id = noticJson.getString("role_id");
                    String role_level = noticJson.getString("role_level");
                    String server_name = noticJson.getString("server_name");
                    String eventName = noticJson.getString("eventname");
                    String efunKey = noticJson.getString("efunKey");
                    String efunValue = noticJson.getString("efunValue");
                    Bundle extra = new Bundle();
                    extra.putString(efunKey, efunValue);
                    // The builder attaches the user, the role (id, name, level) and the server
                    // (number, name) before build; efunTrackEvent then gets the finished entity.
                    EfunTrackingEventEntity eventEntity = new EfunTrackingEventEntity.TrackingEventBuilder(eventName)
                            .setUserId(ZenvovoCustomManagerImpl.getInstance().getUserId())
                            .setRoleInfo(role_id, roleName, role_level).setServerInfo(serverno, server_name).setExtraData(extra)
                            .build();
                    EfunSDK.getInstance().efunTrackEvent(ctx, eventEntity);
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        });
    }

    //  销毁平台
    public void efunDestoryPlatform(final Activity ctx, final Object... params) {
        // No arguments are read; the SDK teardown is posted to the UI thread and nothing is
        // reported back.
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EfunSDK.getInstance().efunDestoryPlatform(ctx);
            }
        });
    }

    //  绑定手机
    public void efunBind(final Activity ctx, final Object... params) {
        // Binds a phone number with a verification code through the BIND_PHONE_WITH_CP_UI type.
        // Required keys are phoneNumber, role_id, serverno and captchaCode; a missing one stops
        // the call before efunBind and the caller hears nothing.
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {


                try {
                    JSONObject noticJson = (JSONObject) params[0];
                    // The callback is cast inside the try, so a wrong second argument is printed
                    // the same way as a missing key.
                    IZenvovoCallBack<JSONObject> callBack = (IZenvovoCallBack<JSONObject>) params[1];
                    String phoneNumber = noticJson.getString("phoneNumber");
                    String role_id = noticJson.getString("role_id");
                    String serverno = noticJson.getString("serverno");
                    String captchaCode = noticJson.getString("captchaCode");
                    Log.e("unity", phoneNumber + ":" + role_id + ":" + serverno);


                    // The builder gets the stored userId, the phone and the code. The result
                    // callback sends SUCCESS as {"state":true} through onSuccess and FAILED as
                    // {"state":false,"msg":...} through onError; any other result code matches
                    // neither case and yields no callback.
                    EfunBindEntity entity = new EfunBindEntity.Builder()
                            .bindType(EfunBindEntity.EfunBindingType.BIND_PHONE_WITH_CP_UI)
                            .userId(ZenvovoCustomManagerImpl.getInstance().getUserId())
                            .phone(phoneNumber)
                            .verifyCode(captchaCode)
                            .bindCallback(new EfunBindResultCallback() {
                                @Override
                                public void onBindResult(EfunBindResultEntity efunBindResultEntity) {
                                    int code = efunBindResultEntity.getCode();
                                    switch (code) {
                                        case EfunBindResultCallback.SUCCESS:
                                            try {
                                                Log.e("unity", "绑定成功");
                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("state", true);
                                                callBack.onSuccess(jsonObject);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case EfunBindResultCallback.FAILED:
                                            try {
                                                Log.e("unity", "绑定失败");
                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("state", false);
                                                jsonObject.put("msg", efunBindResultEntity.getMsg());
                                                callBack.onError(jsonObject);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                    }
                                }
                            })
                            .build();
                    EfunSDK.getInstance().efunBind(ctx, entity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //  效验手机是否绑定
    public void efunQueryBind(final Activity ctx, final Object... params) {
        // Asks the SDK for the binding state of the stored user on the role and server given by
        // role_id and serverno.
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject noticJson = (JSONObject) params[0];
                    IZenvovoCallBack<JSONObject> callBack = (IZenvovoCallBack<JSONObject>) params[1];
                    String role_id = noticJson.getString("role_id");
                    String serverno = noticJson.getString("serverno");


                    EfunBindEntity entity = new EfunBindEntity.Builder()
                            .bindType(EfunBindEntity.EfunBindingType.CHECK_PHONE_BINDING_STATE)
                            .userId(ZenvovoCustomManagerImpl.getInstance().getUserId())
                            .roleInfo(role_id, serverno)
                            .bindCallback(new EfunBindResultCallback() {
                                @Override
                                public void onBindResult(EfunBindResultEntity efunBindResultEntity) {
                                    int code = efunBindResultEntity.getCode();
                                    switch (code) {
                                        // On SUCCESS the caller gets state true plus three
                                        // booleans, e.g.
                                        // {"state":true,"bindAccount":false,"bindPhone":true,"bindThirdPlatform":false}.
                                        case EfunBindResultCallback.SUCCESS:
                                            try {
                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("state", true);
                                                jsonObject.put("bindAccount", efunBindResultEntity.isBindAccount());
                                                jsonObject.put("bindPhone", efunBindResultEntity.isBindPhone());
                                                jsonObject.put("bindThirdPlatform", efunBindResultEntity.isBindThirdPlatform());
                                                callBack.onSuccess(jsonObject);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        // FAILED also goes through onSuccess, with only
                                        // {"state":false}, so callers must branch on state rather
                                        // than on which callback method fires.
                                        case EfunBindResultCallback.FAILED:
                                            try {
                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("state", false);
                                                callBack.onSuccess(jsonObject);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                    }
                                }
                            })
                            .build();
                    EfunSDK.getInstance().efunBind(ctx, entity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //  效验游客是否绑定
    public void checkEfunBindTourist(final Activity ctx, final Object... params) {
        // Same query shape as efunQueryBind but with CHECK_ACCOUNT_BINDING_STATE and a different
        // result format: a "type" text plus isBindAccount, isBindPhone and isBindThirdPlatform,
        // with failure sent through onError rather than onSuccess.
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    EfunBindEntity.EfunBindingType type = EfunBindEntity.EfunBindingType.CHECK_ACCOUNT_BINDING_STATE;
                    JSONObject noticJson = (JSONObject) params[0];
                    IZenvovoCallBack<JSONObject> callBack = (IZenvovoCallBack<JSONObject>) params[1];
                    String role_id = noticJson.getString("role_id");
                    String serverno = noticJson.getString("serverno");

                    EfunBindEntity entity = new EfunBindEntity.Builder()
                            .bindType(type)
                            .userId(ZenvovoCustomManagerImpl.getInstance().getUserId())
                            .roleInfo(role_id, serverno)
                            .bindCallback(new EfunBindResultCallback() {
                                @Override
                                public void onBindResult(EfunBindResultEntity efunBindResultEntity) {
                                    int code = efunBindResultEntity.getCode();
                                    switch (code) {
                                        case EfunBindResultCallback.SUCCESS:
                                            try {
                                                JSONObject jsonObject = new JSONObject();
                                                // The type values are fixed literal strings, one per
                                                // outcome, so callers comparing them must use these
                                                // exact texts.
                                                jsonObject.put("type", "成功");
                                                jsonObject.put("isBindAccount", efunBindResultEntity.isBindAccount());
                                                jsonObject.put("isBindPhone", efunBindResultEntity.isBindPhone());
                                                jsonObject.put("isBindThirdPlatform", efunBindResultEntity.isBindThirdPlatform());
                                                callBack.onSuccess(jsonObject);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case EfunBindResultCallback.FAILED:
                                            try {
                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("type", "失败");
                                                callBack.onError(jsonObject);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            break;
                                    }
                                }
                            })
                            .build();
                    EfunSDK.getInstance().efunBind(ctx, entity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //  游客绑定第三方
    public void efunBindTourist(final Activity ctx, final Object... params) {
        // Starts a BIND_ACCOUNT flow. Unlike the other bind calls, the user id comes from the
        // "user_id" key of params[0] rather than the stored userId, so the caller chooses which
        // account is bound.
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    EfunBindEntity.EfunBindingType type = EfunBindEntity.EfunBindingType.BIND_ACCOUNT;
                    JSONObject noticJson = (JSONObject) params[0];
                    String role_id = noticJson.getString("role_id");
                    String userId = noticJson.getString("user_id");
                    String serverno = noticJson.getString("serverno");
                    IZenvovoCallBack<JSONObject> callBack = (IZenvovoCallBack<JSONObject>) params[1];
                    EfunBindEntity entity = new EfunBindEntity.Builder()
                            .bindType(type)
                            .userId(userId)
                            .roleInfo(role_id, serverno)
                            .bindCallback(new EfunBindResultCallback() {
                                @Override
                                public void onBindResult(EfunBindResultEntity efunBindResultEntity) {
                                    int code = efunBindResultEntity.getCode();
                                    switch (code) {
                                        case EfunBindResultCallback.SUCCESS:
                                            // Success reports only the fixed type text; no binding
                                            // details are passed on.
                                            try {
                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("type", "成功");
                                                callBack.onSuccess(jsonObject);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case EfunBindResultCallback.FAILED:
                                            try {
                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("type", "失败");
                                                callBack.onError(jsonObject);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            break;
                                    }
                                }
                            })
                            .build();
                    EfunSDK.getInstance().efunBind(ctx, entity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    //  获取手机验证码
    public void efunVerifyCode(final Activity ctx, final Object... params) {
        // Requests a verification code for phoneNumber under the stored user and the role and
        // server given. efunBind, which sends a captchaCode with the same phone number, is the
        // call that takes such a code.
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject noticJson = (JSONObject) params[0];
                    IZenvovoCallBack<JSONObject> callBack = (IZenvovoCallBack<JSONObject>) params[1];
                    String phoneNumber = noticJson.getString("phoneNumber");
                    String role_id = noticJson.getString("role_id");
                    String serverno = noticJson.getString("serverno");
                    Log.e("unity", phoneNumber + ":" + role_id + ":" + serverno);


                    EfunBindEntity entity = new EfunBindEntity.Builder()
                            .bindType(EfunBindEntity.EfunBindingType.GET_VERIFY_CODE_BY_PHONE)
                            .userId(ZenvovoCustomManagerImpl.getInstance().getUserId())
                            .phone(phoneNumber)
                            .roleInfo(role_id, serverno)
                            .bindCallback(new EfunBindResultCallback() {
                                @Override
                                public void onBindResult(EfunBindResultEntity efunBindResultEntity) {
                                    int code = efunBindResultEntity.getCode();
                                    switch (code) {
                                        // Result mapping matches efunBind: state true through
                                        // onSuccess, or state false plus the SDK msg through
                                        // onError.
                                        case EfunBindResultCallback.SUCCESS:
                                            try {
                                                Log.e("unity", "发送验证码成功");
                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("state", true);
                                                callBack.onSuccess(jsonObject);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case EfunBindResultCallback.FAILED:
                                            try {

                                                Log.e("unity", "发送验证码失败");
                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("state", false);
                                                jsonObject.put("msg", efunBindResultEntity.getMsg());
                                                callBack.onError(jsonObject);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                    }
                                }
                            })
                            .build();

                    EfunSDK.getInstance().efunBind(ctx, entity);

                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        });
    }

    //  GooglePromoPurchase 检查购买
    public void checkGooglePromoPurchase(final Activity ctx, final Object... params) {
        // Checks for pending promo orders of the PromoType named by "type"; the text must match a
        // constant name exactly, otherwise valueOf throws IllegalArgumentException, which is
        // caught below, and no check is made.
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject noticJson = (JSONObject) params[0];
                    String roleName = noticJson.getString("role_name");
                    String serverno = noticJson.getString("serverno");
                    String role_id = noticJson.getString("role_id");
                    String role_level = noticJson.getString("role_level");
                    String userId = ZenvovoCustomManagerImpl.getInstance().getUserId();
                    String type = noticJson.getString("type");
                    PromoType promoType = PromoType.valueOf(type);
                    // The callback is cast only after every key has parsed, so an input error
                    // never reaches it.
                    IZenvovoCallBack<JSONObject> callBack = (IZenvovoCallBack<JSONObject>) params[1];

                    EfunCheckPromoOrdersEntity vipPromoOrdersEntity = new EfunCheckPromoOrdersEntity(
                            userId,
                            serverno,
                            role_id,
                            roleName,
                            role_level,
                            promoType,
                            new EfunCheckPromoCallback() {
                                @Override
                                public void onCheckFinish(CheckPromoCallback.CheckPromoResult checkResult, List<String> orders) {

                                    // Every outcome goes through onSuccess with a numeric state:
                                    // no_order gives 0, query_success 1, query_failed -1. Any
                                    // other value falls to default and gives no callback, and the
                                    // orders list is not passed on.
                                    switch (checkResult) {
                                        case no_order:
                                            try {
                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("state", 0);
                                                callBack.onSuccess(jsonObject);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            break;
                                        case query_success:
                                            try {
                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("state", 1);
                                                callBack.onSuccess(jsonObject);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            break;
                                        case query_failed:
                                            try {
                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("state", -1);
                                                callBack.onSuccess(jsonObject);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                    );
                    EfunSDK.getInstance().checkGooglePromoPurchase(ctx, vipPromoOrdersEntity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    //  打开权限页面
    public void efunOpenWebPage(final Activity ctx, final Object... params) {
        // Opens the SDK permission page; serverno and role_id must be present in params[0]. When
        // the page finishes the caller gets {"state":true}, and no failure outcome is reported
        // here.
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject noticJson = (JSONObject) params[0];
                    IZenvovoCallBack<JSONObject> callBack = (IZenvovoCallBack<JSONObject>) params[1];
                    String serverId = noticJson.getString("serverno");
                    String roleId = noticJson.getString("role_id");
                    EfunWebPageEntity privateEntity = EfunWebPageEntity.getPermissionEntity(new EfunWebviewCallback() {
                        @Override
                        public void onFinish() {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("state", true				);
                                callBack.onSuccess(jsonObject);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    EfunSDK.getInstance().efunOpenWebPage(ctx, privateEntity);

                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        });
    }

    //  GooglePromoPurchase 消耗订单
    public void consumeGooglePromoPurchase(final Activity ctx, final Object... params) {
        // Takes the same role keys and the same exact PromoType name in "type" as
        // checkGooglePromoPurchase, with the stored userId, and asks the SDK to consume the
        // matching promo orders.
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject noticJson = (JSONObject) params[0];
                    String roleName = noticJson.getString("role_name");
                    String serverno = noticJson.getString("serverno");
                    String role_id = noticJson.getString("role_id");
                    String role_level = noticJson.getString("role_level");
                    String userId = ZenvovoCustomManagerImpl.getInstance().getUserId();
                    String type = noticJson.getString("type");
                    PromoType promoType = PromoType.valueOf(type);
                    IZenvovoCallBack<JSONObject> callBack = (IZenvovoCallBack<JSONObject>) params[1];

                    EfunConsumePromoOrdersEntity efunConsumePromoOrdersEntity = new EfunConsumePromoOrdersEntity(
                            userId,
                            serverno,
                            role_id,
                            roleName,
                            role_level,
                            promoType,
                            new EfunConsumePromoCallback() {
                                @Override
                                public void onConsumeFinish(ConsumePromoCallback.ConsumePromoResult consumePromoResult, List<String> orders) {
                                    // consume_success maps to state 1 and consume_failed to -1,
                                    // both through onSuccess; any other result is dropped in
                                    // default.
                                    switch (consumePromoResult) {
                                        case consume_success:
                                            try {
                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("state", 1);
                                                callBack.onSuccess(jsonObject);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case consume_failed:
                                            try {
                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("state", -1);
                                                callBack.onSuccess(jsonObject);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                    );
                    EfunSDK.getInstance().consumeGooglePromoPurchase(ctx, efunConsumePromoOrdersEntity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    //  进入支付界面
    public void efunPay(final Activity ctx, final Object... params) {

        // pay_type must name an EfunPayType constant exactly. serverno, role_id, role_name,
        // role_level, remark, product_id, pay_stone and pay_money are all required and read as
        // strings, so a numeric amount arrives in its JSON text form, e.g. 6.99 as "6.99".
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject noticJson = (JSONObject) params[0];
                    IZenvovoCallBack<JSONObject> callBack = (IZenvovoCallBack<JSONObject>) params[1];
                    String type = noticJson.getString("pay_type");
                    // An unknown name makes valueOf throw IllegalArgumentException; it is logged
                    // and the payment screen does not open.
                    EfunPayType payType = EfunPayType.valueOf(type);
                    String userId = ZenvovoCustomManagerImpl.getInstance().getUserId();
                    String serverNo = noticJson.getString("serverno");
                    String roleId = noticJson.getString("role_id");
                    String roleName = noticJson.getString("role_name");
                    String role_level = noticJson.getString("role_level");
                    String remark = noticJson.getString("remark");
                    String product_id = noticJson.getString("product_id");
                    String pay_stone = noticJson.getString("pay_stone");
                    String pay_money = noticJson.getString("pay_money");

                    // Both outcomes reach the caller through onSuccess, failure as {"state":false}
                    // and success as {"state":true}; the bundles from the SDK are not forwarded.
                    EfunPayEntity entity = new EfunPayEntity(payType, userId, serverNo, roleId, roleName, role_level, remark, product_id, pay_stone, pay_money, new EfunPayCallBack() {
                        @Override
                        public void onPayFailure(Bundle bundle) {
                            // 购买失败时的回调方法
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("state", false);
                                callBack.onSuccess(jsonObject);
                            } catch (JSONException e) {
                                // A JSONException here is rethrown as a RuntimeException, which
                                // propagates into the code that invoked the SDK callback instead
                                // of being logged.
                                throw new RuntimeException(e);
                            }
                        }

                        @Override
                        public void onPaySuccess(Bundle bundle) {
                            // 购买成功时的回调方法
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("state", true);
                                callBack.onSuccess(jsonObject);
                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }

                        }
                    });
                    EfunSDK.getInstance().efunPay(ctx, entity);
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        });

    }


    //  查询Google商品价格信息
    public void EfunGooglePayInfo(Activity ctx, final Object... params) {
        // The flag goes up before the query starts; the field comment gives when it comes down.
        efungooglepay = true;
        final AtomicBoolean reported = new AtomicBoolean(false);
        // String.valueOf lets params[0] be any object whose text form is the JSON array; a String
        // passes through unchanged.
        String payValue = String.valueOf(params[0]);
        IZenvovoCallBack<String> callBack = (IZenvovoCallBack<String>) params[1];

        // 存放参数
        List<String> stringList = new ArrayList<>();

        // 解析的结果集合
        Gson gson = new Gson();
        // payValue must be a JSON array of ZenvovoPayListBean objects. Null elements are skipped
        // when the id list is built below.
        final List<ZenvovoPayListBean> beanList = gson.fromJson(payValue, new TypeToken<List<ZenvovoPayListBean>>() {
        }.getType());


        // Builds the id list in array order from each bean's item; ids are taken as given, so a
        // duplicated item appears twice in the query.
        for (ZenvovoPayListBean zenvovoPayListBean : beanList) {
            if (zenvovoPayListBean != null) {
                stringList.add(zenvovoPayListBean.getItem());

            }
        }

        // The query covers PAY_GOOGLE products with the collected ids; the success and failure
        // methods below each try to claim the shared reported marker before answering the caller.
        final EfunQueryProductDetailEntity entity = new EfunQueryProductDetailEntity(EfunPayType.PAY_GOOGLE, stringList, new EfunQueryProductInfoCallback() {
            @Override
            public void success(Map<String, EfunProductInfoEntity> map) {
                // For every returned product, each bean with the same item id is updated, so the
                // work is entries times beans; an entry whose value is null is passed over by the
                // ef != null test.
                for (Map.Entry<String, EfunProductInfoEntity> entry : map.entrySet()) {
                    EfunProductInfoEntity ef = entry.getValue();
                    for (int i = 0; i < beanList.size(); i++) {
                        if (ef != null && ef.getProductId().equals(beanList.get(i).getItem())) {
                            try {
                                ef.getPrice();
                                long microsPrice = ef.getMicrosPrice();
                                String currency = ef.getCurrency();

                                // Listed currencies get a decimal price: micros divided by
                                // 1,000,000 as a float, so 4990000 becomes 4.99 and is stored as
                                // "4.99", while 12000000 is stored as "12.0".
                                if (currency.equals("USD") || currency.equals("HKD") || currency.equals("TWD") ||
                                        currency.equals("SGD") || currency.equals("MYR") || currency.equals("THB") || currency.equals("PHP") || currency.equals("RUB") || currency.equals("EUR")) {
                                    float price = microsPrice / 1000000f;
                                    String st = String.valueOf(price);
                                    beanList.get(i).setCurrency(currency);
                                    beanList.get(i).setPrice(st);
                                } else if (currency.equals("IDR")) {
                                    long price = microsPrice / 1000000;
                                    String st = String.valueOf(price);
                                    beanList.get(i).setCurrency(currency);
                                    beanList.get(i).setPrice(st);
                                }
                            } catch (Exception e) {
                                // An exception while reading a product is rethrown and ends the
                                // success method before anything is reported; unless the failure
                                // method answers instead, the timer thread then sends onOther
                                // three seconds after the query started.
                                throw new RuntimeException(e);
                            }
                        }

                    }

                }
                // The whole list is serialised, matched and unmatched beans alike, so the caller
                // gets back every item it sent, with currency and price filled in where a product
                // matched.
                String json = gson.toJson(beanList);
                if (reported.compareAndSet(false, true)) {
                    callBack.onSuccess(json);
                }

                // The flag comes down even when the timer already claimed the marker, so a late
                // success still clears it.
                efungooglepay = false;

            }

            @Override
            public void failed(String s) {
                if (reported.compareAndSet(false, true)) {
                    callBack.onError(s);
                }
                Log.e(TAG, "GooglePayInfoList:failed" + s);
                efungooglepay = false;
            }
        });


        // The query starts from the calling thread; EfunGooglePayInfo itself never posts to the UI
        // thread.
        EfunSDK.getInstance().efunPayProductsInfoWithIDs(ctx, entity);

        // 3秒内未收到查询结果则视为google账号异常
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // The sleeping thread is not cancelled when the SDK answers first and always
                    // runs out its 3000 ms. When it does send onOther, that call comes from this
                    // background thread.
                    Thread.sleep(3000);

                    // Either result callback marks this query as reported. If neither has after
                    // the 3000 ms sleep, the caller gets onOther. Each query has its own marker,
                    // so only the first outcome of a query reaches the caller.
                    if (reported.compareAndSet(false, true)) {
                        callBack.onOther("google账号异常");
                        Log.e(TAG, "GooglePayInfoList:onOther");
                    }
                } catch (InterruptedException e) {
                    // An interrupt during the sleep is rethrown unchecked, ending the thread
                    // without any callback from it.
                    throw new RuntimeException(e);

                }
            }
        }).start();

    }


    /**
     * Asks the SDK to remove the account. params[1] receives {"state":true} on success; on failure
     * only a debug log is written, so the caller gets no callback for that case.
     */
    public void efunUnbindAccount(final Activity ctx, final Object... params) {
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = (JSONObject) params[0];
                    IZenvovoCallBack<JSONObject> callback = (IZenvovoCallBack<JSONObject>) params[1];
                    EfunUnbindAccountEntity entity = new EfunUnbindAccountEntity(new EfunUnbindAccountCallback() {
                        @Override
                        public void onUnbindSuccess(int requestCode, String info) {
                            // 注销成功
                            Log.d(TAG, "efunUnbindAccount：成功-" + info);
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("state", true);
                                callback.onSuccess(jsonObject);
                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }
                        }

                        @Override
                        public void onUnbindFailed(String errorInfo) {
                            // 注销失败
                            Log.d(TAG, "efunUnbindAccount：失败-" + errorInfo);
                        }
                    });
                    EfunSDK.getInstance().efunUnbindAccount(ctx, entity);

                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        });
    }

    /**
     * Sends a tracking event with the fixed name finishguide and one fixed extra key/value pair,
     * plus the role and server keys role_name, serverno, role_id, role_level and server_name, all
     * required. Unlike efunEvet the caller cannot choose the event name or its extra data.
     */
    public void finishGuide(final Activity ctx, final Object... params) {
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject noticJson = (JSONObject) params[0];
                    String roleName = noticJson.getString("role_name");
                    String serverno = noticJson.getString("serverno");
                    String role_id = noticJson.getString("role_id");
                    String role_level = noticJson.getString("role_level");
                    String server_name = noticJson.getString("server_name");
                    String eventName = "finishguide";
                    Bundle extra = new Bundle();
                    extra.putString("extraDataKey1", "extraDataValue1");
                    EfunTrackingEventEntity eventEntity = new EfunTrackingEventEntity.TrackingEventBuilder(eventName)
                            .setUserId(ZenvovoCustomManagerImpl.getInstance().getUserId())
                            .setRoleInfo(role_id, roleName, role_level).setServerInfo(serverno, server_name).setExtraData(extra)
                            .build();
                    EfunSDK.getInstance().efunTrackEvent(ctx, eventEntity);
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        });
    }

    /**
     * Here params[0] itself is the callback and no JSON object is passed. unread reports
     * {"state":true} and alreadyRead {"state":false}, both through onSuccess.
     */
    public void efunGetMessageState(final Activity ctx, final Object... params) {
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IZenvovoCallBack<JSONObject> callback = (IZenvovoCallBack<JSONObject>) params[0];
                EfunSDK.getInstance().efunMessageReadState(ctx, new MemberCenterListener() {
                    @Override
                    public void unread() {
                        JSONObject jsonObject = new JSONObject();
                        // The callback call sits outside the try, so it runs whether or not put
                        // succeeded.
                        try {
                            jsonObject.put("state", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callback.onSuccess(jsonObject);
                    }

                    @Override
                    public void alreadyRead() {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("state", false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callback.onSuccess(jsonObject);
                    }
                });

            }
        });
    }


    public void efunSetLanguage(final Activity activity, final Object... params) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = (JSONObject) params[0];
                    // The "type" string must equal an EfunLanguageEnum constant name exactly. Any
                    // failure here is logged, and the SDK call is skipped.
                    EfunLanguageEnum language = EfunLanguageEnum.valueOf(json.getString("type"));
                    EfunSDK.getInstance().efunSetLanguage(activity, language);
                } catch (Exception e) {
                    Log.e(TAG, e.toString());

                }
            }
        });
    }

    /**
     * Opens the platform screen with the userId field read directly, the same value getUserId
     * returns; role_name, serverno, role_id, role_level and remark are required.
     */
    public void efunShowPlatform(final Activity activity, final Object... params) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject noticJson = (JSONObject) params[0];
                    String roleName = noticJson.getString("role_name");
                    String serverno = noticJson.getString("serverno");
                    String role_id = noticJson.getString("role_id");
                    String role_level = noticJson.getString("role_level");
                    String remark = noticJson.getString("remark");
                    EfunPlatformEntity entity = new EfunPlatformEntity(userId, serverno, role_id, roleName, role_level, remark);
                    EfunSDK.getInstance().efunShowPlatform(activity, entity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens the member center for the stored user with role, server and VIP fields, passing null
     * for one constructor argument. No caller callback is taken; the SDK result is handled inside
     * the callback below.
     */
    public void efunMemberCenter(final Activity activity, final Object... params) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject noticJson = (JSONObject) params[0];
                    String roleName = noticJson.getString("role_name");
                    String serverno = noticJson.getString("serverno");
                    String server_name = noticJson.getString("server_name");
                    String role_id = noticJson.getString("role_id");
                    String role_level = noticJson.getString("role_level");
                    String role_vip_level = noticJson.getString("role_vip_level");
                    String userId = ZenvovoCustomManagerImpl.getInstance().getUserId();
                    EfunMemberCenterEntity entity = new EfunMemberCenterEntity(userId, serverno, server_name, role_id, roleName, role_level, role_vip_level, null, new EfunMemberCenterCallback() {
                        @Override
                        public void onProcessFinished(int code, Object data) {
                            if (code == 2) {
                                // Only code 2 is acted on; it is routed to BaseLogoutSuccess with
                                // the session callback from the same getter efunChangeAccount uses
                                // for BaseLoginSuccess, and every other code is ignored.
                                BaseZenvovoGameSdkProxy.getInstance().BaseLogoutSuccess(BaseZenvovoGameSdkProxy.getInstance().GetSessionCallBack());
                            }
                        }
                    });
                    EfunSDK.getInstance().efunMemberCenter(activity, entity);
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        });
    }

    /**
     * Only the activity reaches the SDK. params[0] and params[1] are still cast, so a wrong type
     * is logged and the SDK call is skipped.
     */
    public void efunGameInhertitCode(final Activity activity, final Object... params) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject noticJson = (JSONObject) params[0];

                    IZenvovoCallBack<JSONObject> back = (IZenvovoCallBack<JSONObject>) params[1];

                    EfunSDK.getInstance().getGameInhertitCode(activity);
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        });
    }

    /**
     * The level key here is "roleLevel", not "role_level" as in the other calls; a payload that
     * carries only role_level makes getString throw and the comment page does not open. When the
     * page finishes the caller gets {"state":true}.
     */
    public void efunOpenAppComment(final Activity activity, final Object... params) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject noticJson = (JSONObject) params[0];
                    IZenvovoCallBack<JSONObject> callBack = (IZenvovoCallBack<JSONObject>) params[1];
                    String roleId = noticJson.getString("role_id");
                    String roleName = noticJson.getString("role_name");
                    String serverNo = noticJson.getString("serverno");
                    String roleLevel = noticJson.getString("roleLevel");
                    EfunWebPageEntity commentsEntity = EfunWebPageEntity.getAppCommentEntity(roleId, roleName, serverNo, roleLevel, new EfunWebviewCallback() {
                        @Override
                        public void onFinish() {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("state", true		);
                                callBack.onSuccess(jsonObject);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    EfunSDK.getInstance().efunOpenWebPage(activity, commentsEntity);
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        });
    }

    /**
     * NaverType picks the entity: 1 uses getNaverGameHomeEntity, 2 getNaverGameSorryEntity, 3
     * getNaverGameBoardEntity with a fixed 1, 4 getNaverGameFeedEntity with a fixed "s1", and any
     * other number falls back to the sorry entity. getInt also accepts a numeric string such as
     * "3".
     */
    public void efunOpenNaverGame(final Activity activity, final Object... params) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject noticJson = (JSONObject) params[0];
                    IZenvovoCallBack<JSONObject> callBack = (IZenvovoCallBack<JSONObject>) params[1];
                    int  NaverType =noticJson.getInt("NaverType");
                    EfunNaverGameEntity ent = null;
                    switch (NaverType) {
                        case 1:
                            // Only type 1 carries a callback: each menu code string the SDK
                            // reports is forwarded as {"state":code}. Types 2 to 4 and the default
                            // send nothing back.
                            ent = EfunNaverGameEntity.getNaverGameHomeEntity(new EfunNaverGameCallback() {
                                @Override
                                public void onCallMenuCode(String result) {
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("state", result);
                                        callBack.onSuccess(jsonObject);
                                        Log.d(TAG, "getNaverGameHomeEntity->result" + result);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            break;
                        case 2:
                            ent = EfunNaverGameEntity.getNaverGameSorryEntity();
                            break;
                        case 3:
                            ent = EfunNaverGameEntity.getNaverGameBoardEntity(1);
                            break;
                        case 4:// "参数：s1";
                            ent = EfunNaverGameEntity.getNaverGameFeedEntity("s1");
                            break;
                        default:
                            ent = EfunNaverGameEntity.getNaverGameSorryEntity();
                            break;
                    }

                    EfunSDK.getInstance().efunNaverGame(activity, ent);
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        });
    }


    /**
     * widthRatio and heightRatio are read as text and parsed with Float.valueOf, so both "0.8" and
     * the number 0.8 work, because getString turns a number into its text. A non-numeric value
     * throws NumberFormatException, is logged, and the page does not open. The finish callback is
     * empty and no caller callback is taken.
     */
    public void efunOpenAnnounce(final Activity activity, final Object... params) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject noticJson = (JSONObject) params[0];
                    String widthRatio = noticJson.getString("widthRatio");
                    String heightRatio = noticJson.getString("heightRatio");
                    EfunWebPageEntity announcementEntity = EfunWebPageEntity.getAnnounceEntity(new EfunWebviewCallback() {
                        @Override
                        public void onFinish() {
                        }
                    });
                    announcementEntity.setScreenRatio(Float.valueOf(widthRatio), Float.valueOf(heightRatio));
                    EfunSDK.getInstance().efunOpenWebPage(activity, announcementEntity);

                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        });
    }

    /**
     * Same ratio handling as efunOpenAnnounce, applied to the ads-wall entity; setScreenRatio runs
     * before efunOpenWebPage so the ratios are already on the entity the SDK receives.
     */
    public void efunOpenAdsWall(final Activity activity, final Object... params) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject noticJson = (JSONObject) params[0];
                    String widthRatio = noticJson.getString("widthRatio");
                    String heightRatio = noticJson.getString("heightRatio");
                    EfunWebPageEntity adsWallEntity = EfunWebPageEntity.getAdsWallEntity(new EfunWebviewCallback() {
                        @Override
                        public void onFinish() {
                        }
                    });
                    adsWallEntity.setScreenRatio(Float.valueOf(widthRatio), Float.valueOf(heightRatio));
                    EfunSDK.getInstance().efunOpenWebPage(activity, adsWallEntity);
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        });
    }

    /**
     * The arguments are ignored. The value comes from ZenvovoSessionManagerImpl.
     */
    public String getLoginType(final Activity activity, final Object... params) {
        return ZenvovoSessionManagerImpl.getInstance().getLoginType();
    }

    /**
     * Shares a picture by URL with text and a link. Keys are read as sharePictureUrl,
     * shareContent, shareDescription and shareLinkUrl, but the factory takes description, content,
     * picture, link in that order. Success sends state true through onSuccess, failure state false
     * through onError, and the SDK bundles are not forwarded.
     */
    public void vkOnlineShare(final Activity activity, final Object... params) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject noticJson = (JSONObject) params[0];
                    String pictureImg = noticJson.getString("sharePictureUrl");
                    String shareContent = noticJson.getString("shareContent");
                    String shareDescription = noticJson.getString("shareDescription");
                    String linkUrl = noticJson.getString("shareLinkUrl");
                    IZenvovoCallBack<JSONObject> callback = (IZenvovoCallBack<JSONObject>) params[1];
                    EfunShareEntity entity = EfunVKShare.getVKOnlinePicShareEntity(
                            shareDescription, shareContent, pictureImg, linkUrl,
                            new EfunShareCallback() {

                                @Override
                                public void onShareSuccess(Bundle data) {
                                    // 分享成功的回调
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("state", true);
                                        callback.onSuccess(jsonObject);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onShareFail(Bundle errorData) {
                                    // 分享失败的回调
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("state", false);
                                        callback.onError(jsonObject);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                    EfunSDK.getInstance().efunShare(activity, entity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The "bitmap" entry must be an android.graphics.Bitmap stored in the JSONObject with put, so
     * params[0] has to be built in process; a JSONObject parsed from text cannot hold one, and the
     * cast then throws ClassCastException, which is printed.
     */
    public void vkLocalPicShare(final Activity activity, final Object... params) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject noticJson = (JSONObject) params[0];
                    Bitmap bitmap = (Bitmap) noticJson.get("bitmap");
                    String shareContent = noticJson.getString("shareContent");
                    String shareDescription = noticJson.getString("shareDescription");
                    String linkUrl = noticJson.getString("shareLinkUrl");
                    IZenvovoCallBack<JSONObject> callback = (IZenvovoCallBack<JSONObject>) params[1];
                    // This factory takes bitmap, content, description, link, unlike the online
                    // variant where the description comes first.
                    EfunShareEntity entity = EfunVKShare.getVKLocalPicShareEntity(bitmap,
                            shareContent,
                            shareDescription,
                            linkUrl,
                            new EfunShareCallback() {

                                @Override
                                public void onShareSuccess(Bundle data) {
                                    // 分享成功的回调
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("state", true);
                                        callback.onSuccess(jsonObject);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onShareFail(Bundle errorData) {
                                    // 分享失败的回调
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("state", false);
                                        callback.onError(jsonObject);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });


                    EfunSDK.getInstance().efunShare(activity, entity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 上报服务器
     */
    private void efunReport(JSONObject params) {
        // Posts params as a JSON body to the URL from ZenvovoPlatformInterface. The call is queued
        // on OkHttp's dispatcher, so this method returns at once and the outcome is only logged.
        String url = ZenvovoPlatformInterface.getInstance().getDoublelogUrl();
        Log.e(TAG, "D3log地址: " + url);
        // A new OkHttpClient is built for every report.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        MediaType mediaType = MediaType.parse("application/json");
        // String.valueOf on the JSONObject gives its compact JSON text, e.g. {"flowID":3,...}.
        RequestBody body = RequestBody.create(mediaType, String.valueOf(params));
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        Call call = mOkHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Log.e(TAG, "上报失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Closing the response releases its connection. The body is never read, and any
                // HTTP status, 4xx and 5xx included, arrives here and is logged as success.
                response.close();

                Log.e(TAG, "上报成功");
            }
        });
    }

    /**
     * Builds the tracking payload from device and app data plus the given state and hands it to
     * efunReport. For state 3 the body is
     * {"imei":<id>,"version":<name>,"flowID":3,"errorcode":"0","exInfo":""}. It runs on the
     * calling thread; only the network send is asynchronous.
     */
    public void efunManage(int state, Activity activity) {

        String imei;
        String version;

        imei = ZenvovoTools.getAndroidId(activity);
        version = ZenvovoTools.getAppVersionName(activity);
        JSONObject params = new JSONObject();
        try {
            // The "imei" key carries the Android ID returned by ZenvovoTools.
            params.put("imei", imei);
            params.put("version", version);
            params.put("flowID", state);
            params.put("errorcode", "0");
            params.put("exInfo", "");
            //  上报D3Log
            efunReport(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This log runs even when building the payload failed, showing whatever keys were set by
        // then.
        Log.e("打点参数", "params" + params);
    }


    /**
     * Maps shareLinkUrl, sharePictureUrl, shareCaption and shareDescription, all required, to the
     * factory's link, picture, title and description arguments in that order. Outcomes follow the
     * shared pattern: state true through onSuccess, state false through onError.
     */
    public void facebookOnlineShare(final Activity activity, final Object... params) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    JSONObject noticJson = (JSONObject) params[0];
                    String linkUrl = noticJson.getString("shareLinkUrl");
                    String pictureImg = noticJson.getString("sharePictureUrl");
                    String title = noticJson.getString("shareCaption");
                    String shareDescription = noticJson.getString("shareDescription");
                    IZenvovoCallBack<JSONObject> callback = (IZenvovoCallBack<JSONObject>) params[1];
                    EfunShareEntity entity = EfunFacebookShare.getFBOnlineShareEntity(
                            linkUrl, pictureImg, title, shareDescription,
                            new EfunShareCallback() {

                                @Override
                                public void onShareSuccess(Bundle data) {
                                    // 分享成功的回调
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("state", true);
                                        callback.onSuccess(jsonObject);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onShareFail(Bundle errorData) {
                                    // 分享失败的回调
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("state", false);
                                        callback.onError(jsonObject);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                    EfunSDK.getInstance().efunShare(activity, entity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * "bitmaps" must be a Bitmap[] placed in the JSONObject in process, like the single bitmap in
     * vkLocalPicShare; no text fields are read for this share.
     */
    public void facebookLocalPicShare(final Activity activity, final Object... params) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    JSONObject noticJson = (JSONObject) params[0];
                    Bitmap[] bitmaps = (Bitmap[]) noticJson.get("bitmaps");
                    IZenvovoCallBack<JSONObject> callback = (IZenvovoCallBack<JSONObject>) params[1];
                    EfunShareEntity entity = EfunFacebookShare.getFBLocalPicShareEntity(bitmaps,
                            new EfunShareCallback() {

                                @Override
                                public void onShareSuccess(Bundle data) {
                                    // 分享成功的回调
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("state", true);
                                        callback.onSuccess(jsonObject);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onShareFail(Bundle errorData) {
                                    // 分享失败的回调
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("state", false);
                                        callback.onError(jsonObject);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                    EfunSDK.getInstance().efunShare(activity, entity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Line在线分享
     */
    public void LineShare(final Activity activity, final Object... params) {
        // params[0] must be a JSONObject and params[1] the callback, but the shared content is
        // fixed: a link literal, a description literal and a generated picture.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    JSONObject noticJson = (JSONObject) params[0];
                    IZenvovoCallBack<JSONObject> callback = (IZenvovoCallBack<JSONObject>) params[1];
                    // Makes a 100x100 ARGB_8888 bitmap and fills every pixel with one fixed colour
                    // parsed from a hex string; a new bitmap is made on each call.
                    Bitmap d = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);// 创建一个100x100可绘制的bitmap
                    d.eraseColor(Color.parseColor("#333399"));// 填充bitmap的颜色
                    EfunShareEntity entity = EfunLineShare.getLineShareEntity("https://www.google.com.hk/", "shareDescription", d,
                            new EfunShareCallback() {

                                @Override
                                public void onShareSuccess(Bundle data) {
                                    // 分享成功的回调
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("state", true);
                                        callback.onSuccess(jsonObject);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onShareFail(Bundle errorData) {
                                    // 分享失败的回调
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("state", false);
                                        callback.onError(jsonObject);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });


                    EfunSDK.getInstance().efunShare(activity, entity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads title, message and templateId and passes them in that order to getKakaoShareEntity;
     * the local names differ from the keys, but that order is what the factory receives.
     */
    public void KaKaoShare(final Activity activity, final Object... params) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    JSONObject noticJson = (JSONObject) params[0];
                    String title = noticJson.getString("title");
                    String parentProductName = noticJson.getString("message");
                    String productInfo = noticJson.getString("templateId");
                    IZenvovoCallBack<JSONObject> callback = (IZenvovoCallBack<JSONObject>) params[1];
                    EfunShareEntity entity = EfunKakaoShare.getKakaoShareEntity(title, parentProductName, productInfo,
                            new EfunShareCallback() {

                                @Override
                                public void onShareSuccess(Bundle data) {
                                    // 分享成功的回调
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("state", true);
                                        callback.onSuccess(jsonObject);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onShareFail(Bundle errorData) {
                                    // 分享失败的回调
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("state", false);
                                        callback.onError(jsonObject);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                    EfunSDK.getInstance().efunShare(activity, entity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Returns the same reference as getLoginParams and also caches it in jsonParams; the arguments
     * are not read, and the result is null until setLoginParams runs.
     */
    public JSONObject LoginParams(final Activity activity, final Object... params) {
        jsonParams = getLoginParams();
        Log.e(TAG, "LoginParams" + jsonParams);
        return jsonParams;
    }


    /**
     * Returns the shared id as last written by setLoginJson or setUserId, or null before either
     * has run.
     */
    public String getUserId() {
        return userId;
    }


    /**
     * Overwrites the shared id directly, without the numeric conversion setLoginJson applies;
     * every later call that reads getUserId sees the new value.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }


}
