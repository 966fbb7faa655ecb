/*
 * Adapts the Efun-facing SDK interface onto the ESDK facade. Most overrides first call the
 * superclass version, then check their arguments, convert the Efun entity into the matching Esdk
 * entity and pass it to one ESDK module: base, account, role, pay, feature, share, web, push or
 * customize. Results return through anonymous Esdk callbacks, which turn each outcome into a call
 * on the caller's Efun callback and often pass null instead of the message. The host must forward
 * application and activity lifecycle events here, so that ESDK.base() sees them in the host's
 * order. The class declares no fields; each call keeps its arguments only inside the callbacks it
 * creates.
 */
package com.talnora.sdk.entrance.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnora.gameexit.callback.EfunGameExitListener;
import com.talnora.googlepay.billing.Sku;
import com.talnora.googlepay.callback.CheckPromoCallback;
import com.talnora.googlepay.callback.ConsumePromoCallback;
import com.talnora.interfaces.feature.share.util.EfunWechatShare;
import com.talnora.os.sdk.callback.MemberCenterListener;
import com.talnora.sdk.callback.EfunActivityPurCallback;
import com.talnora.sdk.callback.EfunBindCallback;
import com.talnora.sdk.callback.EfunBindResultCallback;
import com.talnora.sdk.callback.EfunDownloadCallback;
import com.talnora.sdk.callback.EfunNaverGameCallback;
import com.talnora.sdk.callback.EfunQueryGameDataCallback;
import com.talnora.sdk.callback.EfunReviewCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunDownloadEnum;
import com.talnora.sdk.entrance.constant.EfunLanguageEnum;
import com.talnora.sdk.entrance.constant.EfunNaverGameType;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.constant.EfunSubShareType;
import com.talnora.sdk.entrance.entity.EfunActivityPurEntity;
import com.talnora.sdk.entrance.entity.EfunAssistEntity;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunCafeEntity;
import com.talnora.sdk.entrance.entity.EfunChangeAccountEntity;
import com.talnora.sdk.entrance.entity.EfunCheckPromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunConsumePromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.sdk.entrance.entity.EfunDownloadEntity;
import com.talnora.sdk.entrance.entity.EfunFinishGameDataEntity;
import com.talnora.sdk.entrance.entity.EfunGlobalCallbackEntity;
import com.talnora.sdk.entrance.entity.EfunLiveEntity;
import com.talnora.sdk.entrance.entity.EfunLoginAuthEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;
import com.talnora.sdk.entrance.entity.EfunNaverGameEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.sdk.entrance.entity.EfunProductInfoEntity;
import com.talnora.sdk.entrance.entity.EfunProgressEntity;
import com.talnora.sdk.entrance.entity.EfunPushEntity;
import com.talnora.sdk.entrance.entity.EfunQueryGameDataEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;
import com.talnora.sdk.entrance.entity.EfunResultEntity;
import com.talnora.sdk.entrance.entity.EfunReviewEntity;
import com.talnora.sdk.entrance.entity.EfunRoleEntity;
import com.talnora.sdk.entrance.entity.EfunScanEntity;
import com.talnora.sdk.entrance.entity.EfunScanResultEntity;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.sdk.entrance.entity.EfunSocialEntity;
import com.talnora.sdk.entrance.entity.EfunSplashEntity;
import com.talnora.sdk.entrance.entity.EfunSubsEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;
import com.talnora.sdk.entrance.entity.EfunVideoServiceEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;
import com.talnora.sdk.entrance.helper.BindingHelper;
import com.talnora.sdk.entrance.helper.CheckBindHelper;
import com.talnora.service.login.entity.ChangeAccountResultEntity;
import com.talnora.service.login.entity.LoginResultEntity;
import com.dalvevo.entrance.ESDK;
import com.dalvevo.template.account.contract.EsdkChangeAccountCallback;
import com.dalvevo.template.account.contract.EsdkChangeAccountResult;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.account.contract.EsdkLoginCallback;
import com.dalvevo.template.account.contract.EsdkLoginResult;
import com.dalvevo.template.account.contract.EsdkLogoutCallback;
import com.dalvevo.template.customize.contract.EsdkCheckQuestionnaireCallback;
import com.dalvevo.template.customize.contract.EsdkRedPointCallback;
import com.dalvevo.template.feature.contract.EsdkGlobalCallbackEntity;
import com.dalvevo.template.feature.contract.EsdkLanguageEnum;
import com.dalvevo.template.feature.contract.EsdkLiveEntity;
import com.dalvevo.template.feature.contract.EsdkNaverGameHomeCallback;
import com.dalvevo.template.feature.contract.EsdkQueryGameDataCallback;
import com.dalvevo.template.feature.contract.EsdkQueryGameDataEntity;
import com.dalvevo.template.feature.contract.EsdkSplashCallback;
import com.dalvevo.template.feature.download.EsdkDownloadCallback;
import com.dalvevo.template.feature.download.EsdkDownloadEntity;
import com.dalvevo.template.feature.download.EsdkProgressEntity;
import com.dalvevo.template.feature.download.EsdkResultEntity;
import com.dalvevo.template.feature.exit.EsdkExitGameCallback;
import com.dalvevo.template.feature.manage.contract.EsdkGetInheritCodeCallback;
import com.dalvevo.template.feature.manage.contract.EsdkManageCallback;
import com.dalvevo.template.feature.manage.contract.EsdkManageGameMessageEntity;
import com.dalvevo.template.feature.manage.contract.EsdkUnbindAccountCallback;
import com.dalvevo.template.feature.review.EsdkReviewCallback;
import com.dalvevo.template.pay.contract.EsdkConsumeEntity;
import com.dalvevo.template.pay.contract.EsdkPayEntity;
import com.dalvevo.template.pay.contract.EsdkPayType;
import com.dalvevo.template.pay.contract.EsdkPurchase;
import com.dalvevo.template.pay.contract.EsdkPurchaseType;
import com.dalvevo.template.pay.contract.EsdkQueryEntity;
import com.dalvevo.template.pay.contract.EsdkQuerySkuDetailEntity;
import com.dalvevo.template.pay.contract.EsdkSkuDetail;
import com.dalvevo.template.pay.contract.EsdkSubsEntity;
import com.dalvevo.template.push.contract.EsdkAlarmPushEntity;
import com.dalvevo.template.role.contract.EsdkRoleEntity;
import com.dalvevo.template.share.contract.EsdkShareCallback;
import com.dalvevo.template.share.contract.EsdkShareEntity;
import com.dalvevo.template.share.contract.EsdkShareType;
import com.dalvevo.template.test.EApm;
import com.dalvevo.template.web.EsdkWebCallback;
import com.dalvevo.template.web.contract.EsdkReCommendType;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Subclass of EfunSDK that keeps the superclass signatures. The TAG used in every log call is not
 * declared here, so it comes from the superclass.
 */
public class EfunSDKImpl extends EfunSDK {
    /**
     * Must be called from the host Application's onCreate. The superclass runs its setup first,
     * then ESDK.base() receives the same application context through onApplicationCreate.
     */
    @Override
    public void efunApplicationOnCreate(Context application) {
        super.efunApplicationOnCreate(application);
        ESDK.base().onApplicationCreate(application);
    }

    /**
     * Forwarded to ESDK as attachApplication. Android runs Application.attachBaseContext before
     * Application.onCreate, so ESDK.base() gets the context ahead of onApplicationCreate when the
     * host calls both hooks from those places.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ESDK.base().attachApplication(base);
    }

    /**
     * Only the superclass takes part in initialization. Nothing is forwarded to ESDK here, so ESDK
     * setup depends on the application and lifecycle hooks.
     */
    @Override
    public void initial(Activity activity) {
        super.initial(activity);
    }

    /**
     * ESDK.base() sees activity results only when the host activity relays them here. The
     * superclass receives each result first, with requestCode, resultCode and data unchanged.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        ESDK.base().onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Every lifecycle hook from onCreate through onNewIntent has the same shape: the superclass
     * first, then the matching ESDK.base() call with identical arguments. Both layers therefore
     * observe each event, in the host activity's order.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        ESDK.base().onCreate(activity, savedInstanceState);
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        ESDK.base().onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        ESDK.base().onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        ESDK.base().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        ESDK.base().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        ESDK.base().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        ESDK.base().onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        ESDK.base().onNewIntent(activity, intent);
    }

    /**
     * Permission results are forwarded with their arrays unchanged. The index of each permission
     * in permissions matches the index of its grant result in grantResults.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        ESDK.base().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void efunSetLanguage(Activity activity,EfunLanguageEnum language){
        super.efunSetLanguage(activity,language);
        // The superclass has already seen the value. A null language stops here, after an error
        // log, and ESDK.feature().setLanguage is not called.
        if(language==null){
            LogUtil.e(TAG, "efunSetLanguage: language == null");
            return;
        }
        LogUtil.i(TAG, "efunSetLanguage: "+language.getLanguageCode());
        // Translates the Efun language constant to ESDK's. Most names match one to one, but en_ID
        // becomes id_ID, zh_CH becomes zh_CN, and both zh_HK and zh_TW map to zh_TW. A constant
        // with no case below reaches setLanguage as null.
        EsdkLanguageEnum esdkLanguageEnum=null;
        switch (language){
            case ar_AE:
                esdkLanguageEnum=EsdkLanguageEnum.ar_AE;
                break;
            case de_DE:
                esdkLanguageEnum=EsdkLanguageEnum.de_DE;
                break;
            case en_US:
                esdkLanguageEnum=EsdkLanguageEnum.en_US;
                break;
            case en_ID:
                esdkLanguageEnum=EsdkLanguageEnum.id_ID;
                break;
            case es_ES:
                esdkLanguageEnum=EsdkLanguageEnum.es_ES;
                break;
            case fr_FR:
                esdkLanguageEnum=EsdkLanguageEnum.fr_FR;
                break;
            case ja_JP:
                esdkLanguageEnum=EsdkLanguageEnum.ja_JP;
                break;
            case ko_KR:
                esdkLanguageEnum=EsdkLanguageEnum.ko_KR;
                break;
            case pt_PT:
                esdkLanguageEnum=EsdkLanguageEnum.pt_PT;
                break;
            case ru_RU:
                esdkLanguageEnum=EsdkLanguageEnum.ru_RU;
                break;
            case th_TH:
                esdkLanguageEnum=EsdkLanguageEnum.th_TH;
                break;
            case tr_TR:
                esdkLanguageEnum=EsdkLanguageEnum.tr_TR;
                break;
            case vi_VN:
                esdkLanguageEnum=EsdkLanguageEnum.vi_VN;
                break;
            case zh_CH:
                esdkLanguageEnum=EsdkLanguageEnum.zh_CN;
                break;
            case zh_HK:
            case zh_TW:
                esdkLanguageEnum=EsdkLanguageEnum.zh_TW;
                break;
        }
        ESDK.feature().setLanguage(activity,esdkLanguageEnum);
    }

    public void efunLogin(Activity activity, EfunLoginEntity entity) {
        super.efunLogin(activity, entity);
        // EApm.Api.login is called before any argument check. It runs even when the call is then
        // rejected for a null entity or activity.
        EApm.Api.login(activity);
        if (entity == null) {
            LogUtil.e(TAG, "efunLogin: entity == null");
            return;
        }
        // With no activity the login cannot start. The game is told through onBackPressed, the
        // same call used when ESDK reports a failed login.
        if (activity == null) {
            LogUtil.e(TAG, "efunLogin: activity == null");
            if (entity.geteLoginCallback() != null) {
                entity.geteLoginCallback().onBackPressed();
            }
            return;
        }
        // The anonymous callback keeps a reference to entity. On success it copies seven result
        // fields one by one into a LoginResultEntity, so a field added to EsdkLoginResult reaches
        // the game only if it is also copied here.
        ESDK.account().login(activity, new EsdkLoginCallback() {
            @Override
            public void onSuccess(EsdkLoginResult result) {
                LogUtil.i(TAG, "efunLogin - > onSuccess: " + result.getMessage());
                if (entity.geteLoginCallback() != null) {
                    LoginResultEntity loginResultEntity = new LoginResultEntity();
                    loginResultEntity.setCode(result.getCode());
                    loginResultEntity.setEvent(result.getEvent());
                    loginResultEntity.setLoginType(result.getLoginType());
                    loginResultEntity.setMessage(result.getMessage());
                    loginResultEntity.setSessionToken(result.getSessionToken());
                    loginResultEntity.setStatus(result.getStatus());
                    loginResultEntity.setThirdPlateId(result.getThirdPlateId());
                    entity.geteLoginCallback().onSuccess(loginResultEntity);
                }
            }

            @Override
            public void onFail(String message) {
                LogUtil.i(TAG, "efunLogin - > onFail: " + message);
                if (entity.geteLoginCallback() != null) {
                    entity.geteLoginCallback().onBackPressed();
                }
            }
        });
    }


    public void efunChangeAccount(Activity activity, EfunChangeAccountEntity entity) {
        super.efunChangeAccount(activity, entity);
        // Same shape as efunLogin: EApm.Api.changeAccount runs before the checks, a null activity
        // or a failure reaches the game as onBackPressed, and success copies the same seven fields
        // into a ChangeAccountResultEntity.
        EApm.Api.changeAccount(activity);
        if (entity == null) {
            LogUtil.e(TAG, "efunChangeAccount: entity == null");
            return;
        }
        if (activity == null) {
            LogUtil.e(TAG, "efunChangeAccount: activity == null");
            if (entity.getChangeAccountCallback() != null) {
                entity.getChangeAccountCallback().onBackPressed();
            }
            return;
        }
        ESDK.account().changeAccount(activity, new EsdkChangeAccountCallback() {
            @Override
            public void onSuccess(EsdkChangeAccountResult result) {
                LogUtil.i(TAG, "efunChangeAccount - > onSuccess: " + result.getMessage());
                if (entity.getChangeAccountCallback()!= null) {
                    ChangeAccountResultEntity changeAccountResultEntity = new ChangeAccountResultEntity();
                    changeAccountResultEntity.setCode(result.getCode());
                    changeAccountResultEntity.setEvent(result.getEvent());
                    changeAccountResultEntity.setLoginType(result.getLoginType());
                    changeAccountResultEntity.setMessage(result.getMessage());
                    changeAccountResultEntity.setSessionToken(result.getSessionToken());
                    changeAccountResultEntity.setStatus(result.getStatus());
                    changeAccountResultEntity.setThirdPlateId(result.getThirdPlateId());
                    entity.getChangeAccountCallback().onSuccess(changeAccountResultEntity);
                }
            }

            @Override
            public void onFail(String message) {
                LogUtil.i(TAG, "efunChangeAccount - > onFail: " + message);
                if (entity.getChangeAccountCallback() != null) {
                    entity.getChangeAccountCallback().onBackPressed();
                }
            }
        });
    }

    public void efunSecurityPassBackSDK(Activity activity, EfunLoginAuthEntity entity) {
        super.efunSecurityPassBackSDK(activity, entity);
        if (entity == null) {
            LogUtil.e(TAG, "efunSecurityPassBackSDK: entity == null");
            return;
        }
        // The activity is passed on without a null check; only the entity is required here.
        LogUtil.i(TAG, "efunSecurityPassBackSDK: " + entity.getUserId());
        // Constructor arguments are positional: userId, timestamp, expired, sign, accessToken,
        // event. Swapping two arguments of the same type would still compile and send wrong
        // values.
        EsdkLoginAuthEntity esdkLoginAuthEntity = new EsdkLoginAuthEntity(entity.getUserId(), entity.getTimestamp(), entity.getExpired(), entity.getSign(), entity.getAccessToken(), entity.getEvent());
        ESDK.account().loginAuth(activity, esdkLoginAuthEntity);
    }

    public void efunLogout(Activity activity, EfunLogoutEntity entity) {
        super.efunLogout(activity, entity);
        // Only the activity is required. The entity may be null, so each callback checks it, and
        // its logout callback, before use.
        if (activity == null) {
            LogUtil.e(TAG, "efunLogout: activity == null");
            return;
        }
        ESDK.account().logout(activity, new EsdkLogoutCallback() {
            @Override
            public void onFinish() {
                LogUtil.i(TAG, "efunLogout -> onFinish: ");
                if (entity != null && entity.getEfunLogoutCallBack() != null) {
                    entity.getEfunLogoutCallBack().afterLogout();
                }
            }

            // An error reaches the game the same way as a normal finish, through afterLogout; the
            // error message is only logged.
            @Override
            public void onError(String message) {
                LogUtil.i(TAG, "efunLogout -> onError: " + message);
                if (entity != null && entity.getEfunLogoutCallBack() != null) {
                    entity.getEfunLogoutCallBack().afterLogout();
                }
            }
        });
    }

    public void efunRoleLogin(Activity activity, EfunRoleEntity entity) {
        super.efunRoleLogin(activity, entity);
        if (entity == null) {
            LogUtil.e(TAG, "efunRoleLogin: entity == null");
            return;
        }
        if (activity == null) {
            LogUtil.e(TAG, "efunRoleLogin: activity == null");
            return;
        }
        // Server and role fields go in by position: server code, server name, role id, role name,
        // role level. Extra info is attached afterwards through addExtraInfo.
        EsdkRoleEntity esdkRoleEntity = new EsdkRoleEntity(entity.getServerCode(), entity.getServerName(), entity.getRoleId(), entity.getRoleName(), entity.getRoleLevel());
        esdkRoleEntity.addExtraInfo(entity.getExtraInfo());
        ESDK.role().login(activity, esdkRoleEntity);
    }

    public void efunRoleCreate(Activity activity, EfunRoleEntity entity) {
        super.efunRoleCreate(activity, entity);
        if (entity == null) {
            LogUtil.e(TAG, "efunRoleCreate: entity == null");
            return;
        }
        if (activity == null) {
            LogUtil.e(TAG, "efunRoleCreate: activity == null");
            return;
        }
        // Built exactly as in efunRoleLogin; only the ESDK.role() method differs, create instead
        // of login.
        EsdkRoleEntity esdkRoleEntity = new EsdkRoleEntity(entity.getServerCode(), entity.getServerName(), entity.getRoleId(), entity.getRoleName(), entity.getRoleLevel());
        esdkRoleEntity.addExtraInfo(entity.getExtraInfo());
        ESDK.role().create(activity, esdkRoleEntity);
    }

    public void efunRoleLogout(Activity activity) {
        super.efunRoleLogout(activity);
        if (activity == null) {
            LogUtil.e(TAG, "efunRoleLogout: activity == null");
            return;
        }
        ESDK.role().logout(activity);
    }

    public void efunShowPlatform(Activity activity, EfunPlatformEntity entity) {
        super.efunShowPlatform(activity, entity);
        // Nothing is forwarded to ESDK here. Per the warning log, the embedded platform follows
        // role login and role logout, which efunRoleLogin and efunRoleLogout forward.
        LogUtil.w(TAG, "efunShowPlatform: 内嵌平台会在角色登录时创建，此处不再转发调用");
    }

    public void efunDestoryPlatform(Activity activity) {
        super.efunDestoryPlatform(activity);
        // Like efunShowPlatform, only the superclass runs and a warning is logged. Teardown
        // follows role logout.
        LogUtil.w(TAG, "efunDestoryPlatform: 内嵌平台会在角色登出时销毁，此处不再转发调用");
    }

    public void efunPay(Activity activity, EfunPayEntity entity) {
        super.efunPay(activity, entity);
        if (entity == null) {
            LogUtil.e(TAG, "efunPay: entity == null");
            return;
        }
        // Stays null until the switch below picks a factory for the pay type.
        EsdkPayEntity esdkPayEntity = null;
        if (activity == null) {
            LogUtil.e(TAG, "efunPay: activity == null");
            if (entity.getEfunPayCallBack() != null) {
                entity.getEfunPayCallBack().onPayFailure(null);
            }
            return;
        }
        // Shared by every pay type. onFinish becomes onPaySuccess(null) and onFail becomes
        // onPayFailure(null), so the game learns only success or failure, never the message.
        EsdkPurchase.PayCallback payCallback = new EsdkPurchase.PayCallback() {
            @Override
            public void onFinish() {
                LogUtil.i(TAG, "efunPay onFinish: ");
                if (entity.getEfunPayCallBack() != null) {
                    entity.getEfunPayCallBack().onPaySuccess(null);
                }
            }

            @Override
            public void onFail(String message) {
                LogUtil.i(TAG, "efunPay onFail: " + message);
                if (entity.getEfunPayCallBack() != null) {
                    entity.getEfunPayCallBack().onPayFailure(null);
                }
            }
        };
        // Each case picks an EsdkPayEntity factory. Most take product id, remark, amount,
        // currency, role level and the callback; DMM passes no amount or currency.
        switch (entity.getPayType()) {
            case PAY_GOOGLE:
                esdkPayEntity = EsdkPayEntity.getGooglePay(entity.getProductId(),
                        entity.getRemark(),
                        entity.getPayMoney(),
                        entity.getCurrency(),
                        entity.getRoleLevel(),
                        payCallback);
                break;
            case PAY_GOOGLE_WEB:
            case PAY_THIRD_PLATFORM:
                // For web and third-party pay, the region from ConfigUtil picks the factory.
                // Region "CN" gives a channel payment that also carries product name and
                // description. Any other region, null included since "CN".equals tolerates it,
                // gives a web payment with only remark and role level.
                if ("CN".equals(ConfigUtil.getRegion(activity))) {
                    esdkPayEntity = EsdkPayEntity.getChannelPay(entity.getProductId(),
                            entity.getRemark(),
                            entity.getProductName(),
                            entity.getProductDescription(),
                            entity.getPayMoney(),
                            entity.getCurrency(),
                            entity.getRoleLevel(),
                            payCallback);
                } else {
                    esdkPayEntity = EsdkPayEntity.getWebPay(entity.getRemark(),
                            entity.getRoleLevel(),
                            payCallback);
                }
                break;
            case PAY_DMM:
                esdkPayEntity = EsdkPayEntity.getDMMPay(entity.getProductId(),
                        entity.getRemark(),
                        entity.getRoleLevel(),
                        payCallback);
                break;
            case PAY_HMS:
                esdkPayEntity = EsdkPayEntity.getHmsPay(entity.getProductId(),
                        entity.getRemark(),
                        entity.getPayMoney(),
                        entity.getCurrency(),
                        entity.getRoleLevel(),
                        payCallback);
                break;

            case PAY_TSTROE:
                esdkPayEntity = EsdkPayEntity.getTstorePay(entity.getProductId(),
                        entity.getRemark(),
                        entity.getPayMoney(),
                        entity.getCurrency(),
                        entity.getRoleLevel(),
                        payCallback);
                break;

            case PAY_SAMS:
                esdkPayEntity=EsdkPayEntity.getSamsPay(entity.getProductId(),
                        entity.getRemark(),
                        entity.getPayMoney(),
                        entity.getCurrency(),
                        entity.getRoleLevel(),
                        payCallback);
                break;
            case PAY_HONOR:
                esdkPayEntity=EsdkPayEntity.getHonorPay(entity.getProductId(),
                        entity.getRemark(),
                        entity.getPayMoney(),
                        entity.getCurrency(),
                        entity.getRoleLevel(),
                        payCallback);
                break;
            case PAY_XIAOMI:
                esdkPayEntity=EsdkPayEntity.getXiaomiPay(entity.getProductId(),
                        entity.getRemark(),
                        entity.getPayMoney(),
                        entity.getCurrency(),
                        entity.getRoleLevel(),
                        payCallback);
                break;
            case PAY_RUSTORE:
                esdkPayEntity=EsdkPayEntity.getRuStorePay(entity.getProductId(),
                        entity.getRemark(),
                        entity.getPayMoney(),
                        entity.getCurrency(),
                        entity.getRoleLevel(),
                        payCallback);
                break;
            case PAY_APTOIDE:
                esdkPayEntity=EsdkPayEntity.getAptoidePay(entity.getProductId(),
                        entity.getRemark(),
                        entity.getPayMoney(),
                        entity.getCurrency(),
                        entity.getRoleLevel(),
                        payCallback);
                break;
        }

        // The payment outcome arrives later, asynchronously, through payCallback rather than from
        // this call.
        ESDK.pay().pay(activity, esdkPayEntity);
    }

    public void efunSubscription(Activity activity, EfunSubsEntity entity){
        super.efunSubscription(activity, entity);
        if (entity == null) {
            LogUtil.e(TAG, "efunSubscription: entity == null");
            return;
        }
        // Stays null until the subscription switch assigns it.
        EsdkSubsEntity esdkSubsEntity = null;
        if (activity == null) {
            LogUtil.e(TAG, "efunSubscription: activity == null");
            if (entity.getEfunSubsCallBack() != null) {
                entity.getEfunSubsCallBack().onSubsFailure(null);
            }
            return;
        }
        // As with payments, the result shrinks to onSubsSuccess(null) or onSubsFailure(null), and
        // the message is only logged.
        EsdkPurchase.SubscriptionCallback subsCallback = new EsdkPurchase.SubscriptionCallback() {

            @Override
            public void onFinish() {
                LogUtil.i(TAG, "efunSubscription onFinish: ");
                if (entity.getEfunSubsCallBack() != null) {
                    entity.getEfunSubsCallBack().onSubsSuccess(null);
                }
            }

            @Override
            public void onFail(String message) {
                LogUtil.i(TAG, "efunSubscription onFail: " + message);
                if (entity.getEfunSubsCallBack() != null) {
                    entity.getEfunSubsCallBack().onSubsFailure(null);
                }
            }

        };
        // Three subscription stores have a case. Each factory takes product id, remark, amount,
        // currency and the callback; unlike one-time payments, no role level is sent.
        switch (entity.getSubsType()) {
            case SUBS_GOOGLE:
                esdkSubsEntity = EsdkSubsEntity.getGoogleSubs(
                        entity.getProductId(),
                        entity.getRemark(),
                        entity.getPayMoney(),
                        entity.getCurrency(),
                        subsCallback);
                break;
            case SUBS_TSTROE:
                esdkSubsEntity = EsdkSubsEntity.getTstoreSubs(
                        entity.getProductId(),
                        entity.getRemark(),
                        entity.getPayMoney(),
                        entity.getCurrency(),
                        subsCallback);
                break;
            case SUBS_SAMS:
                esdkSubsEntity = EsdkSubsEntity.getSamsSubs(
                        entity.getProductId(),
                        entity.getRemark(),
                        entity.getPayMoney(),
                        entity.getCurrency(),
                        subsCallback);
                break;
        }
        ESDK.pay().subscription(activity, esdkSubsEntity);
    }

    public void efunPayProductsInfoWithIDs(Activity activity, EfunQueryProductDetailEntity entity) {
        super.efunPayProductsInfoWithIDs(activity, entity);
        if (entity == null) {
            LogUtil.e(TAG, "efunPayProductsInfoWithIDs: entity == null");
            return;
        }
        // At least one of the two callbacks is required. When both are set, the channel callback
        // decides the query path below, while failure reports go first to the plain callback.
        if (entity.getCallback() == null && entity.getChannelCallback() == null) {
            LogUtil.e(TAG, "efunPayProductsInfoWithIDs: callback == null");
            return;
        }
        if (activity == null) {
            LogUtil.e(TAG, "efunPayProductsInfoWithIDs: activity == null");
            // The null-activity failure goes to the plain callback if present, otherwise to the
            // channel callback, never to both.
            if (entity.getCallback() != null) {
                entity.getCallback().failed("Null activity");
            } else if (entity.getChannelCallback() != null) {
                entity.getChannelCallback().failed("Null activity");
            }
            return;
        }
        EsdkQuerySkuDetailEntity querySkuDetailEntity;
        if (entity.getChannelCallback() != null) {
            // Channel path: the pay type's toString() is looked up in EsdkPayType.getMap(). The
            // Efun constant name must therefore match a key in that map for the right store to be
            // queried.
            querySkuDetailEntity = EsdkQuerySkuDetailEntity.getQuerySkuDetailEntity(
                    entity.getProductIds(),
                    EsdkPayType.getMap().get(entity.getPayType().toString()),
                    new EsdkPurchase.QuerySkuDetailsCallback() {
                        @Override
                        public void result(List<EsdkSkuDetail> skuDetailList) {
                            if (entity.getChannelCallback() != null) {
                                Map<String, EfunProductInfoEntity> productDetailList = new HashMap<>();
                                // A null or empty detail list still yields an empty map through
                                // success, not a failure. If two details share a product id,
                                // HashMap keeps the later one.
                                if (skuDetailList != null && skuDetailList.size() > 0) {
                                    for (EsdkSkuDetail esdkSkuDetail : skuDetailList) {
                                        productDetailList.put(esdkSkuDetail.getProductId(),
                                                new EfunProductInfoEntity(esdkSkuDetail));
                                    }
                                }
                                entity.getChannelCallback().success(productDetailList);
                            }
                        }

                        @Override
                        public void fail(String message) {
                            // When both callbacks are set, a failure goes to getCallback even
                            // though results on this path go to the channel callback.
                            if (entity.getCallback() != null) {
                                entity.getCallback().failed(message);
                            } else if (entity.getChannelCallback() != null) {
                                entity.getChannelCallback().failed(message);
                            }
                        }
                    });
        } else {
            // Google path: no pay type is given. Each detail's original JSON is parsed into a Sku
            // and keyed by product id.
            querySkuDetailEntity = EsdkQuerySkuDetailEntity.getQuerySkuDetailEntity(
                    entity.getProductIds(),
                    new EsdkPurchase.QuerySkuDetailsCallback() {
                        @Override
                        public void result(List<EsdkSkuDetail> skuDetailList) {
                            if (entity.getCallback() != null) {
                                Map<String, Sku> productDetailList = new HashMap<>();
                                for (EsdkSkuDetail esdkSkuDetail : skuDetailList) {
                                    //谷歌查询详情
                                    Sku sku = null;
                                    try {
                                        // A JSONException leaves sku null, so that product id
                                        // still appears in the map, with a null value. The
                                        // exception is only printed.
                                        sku = new Sku(esdkSkuDetail.getOriginalJson());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    productDetailList.put(esdkSkuDetail.getProductId(), sku);
                                }
                                entity.getCallback().success(productDetailList);
                            }
                        }

                        @Override
                        public void fail(String message) {
                            if (entity.getCallback() != null) {
                                entity.getCallback().failed(message);
                            }
                        }
                    });
        }
        ESDK.pay().querySkuDetails(activity, querySkuDetailEntity);
    }

    public void checkGooglePromoPurchase(final Activity activity, final EfunCheckPromoOrdersEntity entity) {
        super.checkGooglePromoPurchase(activity, entity);
        LogUtil.w(TAG, "checkGooglePromoPurchase: 预注册奖励、积分、兑换的订单查询");
        // Defaults to GoogleOrder. PROMO_CODE, PRE_REGISTRATION and REDEEM switch to their own
        // purchase type; any other promo type keeps the default.
        EsdkPurchaseType esdkPurchaseType = EsdkPurchaseType.GoogleOrder;
        switch (entity.getPromoType()) {
            case PROMO_CODE:
                esdkPurchaseType = EsdkPurchaseType.PromoCode;
                break;
            case PRE_REGISTRATION:
                esdkPurchaseType = EsdkPurchaseType.PreRegistration;
                break;
            case REDEEM:
                esdkPurchaseType = EsdkPurchaseType.Redeem;
                break;
        }
        EsdkPurchase.QueryCallback queryCallback = new EsdkPurchase.QueryCallback() {
            @Override
            public void onResult(List<String> products) {
                if (entity.getCheckPromoItemCallback() != null) {
                    CheckPromoCallback.CheckPromoResult result;
                    // A null or empty product list counts as no_order, not as a failure, and the
                    // list is handed over as received, so the game may get null. One or more
                    // products give query_success.
                    if (products != null && products.size() > 0) {
                        result = CheckPromoCallback.CheckPromoResult.query_success;
                    } else {
                        result = CheckPromoCallback.CheckPromoResult.no_order;
                    }
                    entity.getCheckPromoItemCallback().onCheckFinish(result, products);
                }
            }

            @Override
            public void onFail(String message) {
                if (entity.getCheckPromoItemCallback() != null) {
                    // Failures report query_failed with a null list; ESDK's message is not passed
                    // on.
                    entity.getCheckPromoItemCallback().onCheckFinish(CheckPromoCallback.CheckPromoResult.query_failed, null);
                }
            }
        };
        EsdkQueryEntity esdkQueryEntity = null;
        // Only PAY_GOOGLE builds a query entity; for other pay types the value given to
        // ESDK.pay().query stays null.
        if (entity.getPayType() == EfunPayType.PAY_GOOGLE) {
            esdkQueryEntity = new EsdkQueryEntity(EsdkPayType.GOOGLE,
                    esdkPurchaseType,
                    queryCallback);
        }
        ESDK.pay().query(activity, esdkQueryEntity);
    }

    public void consumeGooglePromoPurchase(Activity activity, EfunConsumePromoOrdersEntity entity) {
        super.consumeGooglePromoPurchase(activity, entity);
        LogUtil.w(TAG, "consumeGooglePromoPurchase: 预注册奖励、积分、兑换的订单消费");
        // Same promo-type mapping as checkGooglePromoPurchase. The two switches must stay in step,
        // so that an order is consumed under the purchase type it was queried with.
        EsdkPurchaseType esdkPurchaseType = EsdkPurchaseType.GoogleOrder;
        switch (entity.getPromoType()) {
            case PROMO_CODE:
                esdkPurchaseType = EsdkPurchaseType.PromoCode;
                break;
            case PRE_REGISTRATION:
                esdkPurchaseType = EsdkPurchaseType.PreRegistration;
                break;
            case REDEEM:
                esdkPurchaseType = EsdkPurchaseType.Redeem;
                break;
        }
        EsdkPurchase.ConsumeCallback consumeCallback = new EsdkPurchase.ConsumeCallback() {
            @Override
            public void onSuccess() {
                if (entity.getConsumePromoItemCallback() != null) {
                    // Both outcomes call onConsumeFinish with a null second argument. Only the
                    // result enum tells consume_success from consume_failed.
                    entity.getConsumePromoItemCallback().onConsumeFinish(
                            ConsumePromoCallback.ConsumePromoResult.consume_success, null);
                }
            }

            @Override
            public void onFail(String message) {
                if (entity.getConsumePromoItemCallback() != null) {
                    entity.getConsumePromoItemCallback().onConsumeFinish(
                            ConsumePromoCallback.ConsumePromoResult.consume_failed, null);
                }
            }
        };
        EsdkConsumeEntity esdkConsuneEntity = null;
        // As with the query, only PAY_GOOGLE builds an entity. It carries the product id and
        // remark along with the purchase type.
        if (entity.getPayType() == EfunPayType.PAY_GOOGLE) {
            esdkConsuneEntity = new EsdkConsumeEntity(EsdkPayType.GOOGLE,
                    esdkPurchaseType,
                    entity.getProductId(),
                    entity.getRemark(),
                    consumeCallback);
        }
        ESDK.pay().consume(activity, esdkConsuneEntity);
    }

    public void efunMemberCenter(Activity activity, EfunMemberCenterEntity entity) {
        super.efunMemberCenter(activity, entity);
        // The numbers sent to onProcessFinished are 10 for a null activity or an ESDK error, 2 for
        // logout, 5 for a normal finish and 6 for a forwarded game message. Game code must read
        // these same values.
        if (activity == null) {
            LogUtil.e(TAG, "efunMemberCenter: activity == null");
            if (entity != null && entity.getMemberCenterCallback() != null) {
                entity.getMemberCenterCallback().onProcessFinished(10, null);
            }
            return;
        }
        ESDK.feature().userCenter(activity, new EsdkManageCallback() {
            @Override
            public void onLogout() {
                if (entity != null && entity.getMemberCenterCallback() != null) {
                    entity.getMemberCenterCallback().onProcessFinished(2, null);
                }
            }

            @Override
            public void onFinish() {
                if (entity != null && entity.getMemberCenterCallback() != null) {
                    entity.getMemberCenterCallback().onProcessFinished(5, null);
                }
            }

            @Override
            public void onError(String message) {
                if (entity != null && entity.getMemberCenterCallback() != null) {
                    entity.getMemberCenterCallback().onProcessFinished(10, null);
                }
            }

            @Override
            public void onCallGame(EsdkManageGameMessageEntity gameMessage) {
                // Only messages whose source is MessageSource.NAVER_GAME reach the game, with code
                // 6 and the message text. Messages from other sources are dropped.
                if (gameMessage.getMessageSource() == EsdkManageGameMessageEntity.MessageSource.NAVER_GAME) {
                    if (entity != null && entity.getMemberCenterCallback() != null) {
                        entity.getMemberCenterCallback().onProcessFinished(6, gameMessage.getMessage());
                    }
                }
            }

            @Override
            public void bindSuccess(String bindPlayerId, String gamePlayerId) {
                LogUtil.d("Unimplemented");
            }

            @Override
            public void bindFailed(String message) {
                LogUtil.d("Unimplemented");
            }
        });
    }

    /**
     * 内嵌sdk，用户绑定功能，包括绑定状态查询、帐号绑定、验证码获取等
     */
    public void efunBind(Activity activity, EfunBindEntity entity) {
        super.efunBind(activity, entity);
        if (entity == null) {
            LogUtil.e(TAG, "efunBind: entity == null");
            return;
        }
        // Both callbacks are read once and may be null. Every helper call below receives both of
        // them.
        EfunBindCallback efunBindCallback = entity.getEfunBindCallback();
        EfunBindResultCallback bindResultCallback = entity.getEfunBindResultCallback();
        if (activity == null) {
            LogUtil.e(TAG, "efunBind: activity == null");
            // A null activity goes to onBindCallback with an empty message. A null binding type
            // sends "type is null" instead.
            BindingHelper.onBindCallback("", bindResultCallback, efunBindCallback);
            return;
        }
        if (entity.getBindingType() == null) {
            BindingHelper.onBindCallback("type is null", bindResultCallback, efunBindCallback);
            return;
        }
        // Binding types are grouped: the five CHECK_ states go to CheckBindHelper, direct binds to
        // BindingHelper.binding, the two _WITH_CP_UI types to bindingByCp, and verify-code
        // requests to getVerifyCode. Anything else reports "type undefined".
        switch (entity.getBindingType()) {
            case CHECK_ACCOUNT_BINDING_STATE:
            case CHECK_THIRD_PLATFORM_BIND_STATE:
            case CHECK_EFUN_BINDING_STATE:
            case CHECK_EMAIL_BINDING_STATE:
            case CHECK_PHONE_BINDING_STATE:
                CheckBindHelper.checkBinding(activity, entity.getBindingType(), efunBindCallback, bindResultCallback);
                break;
            case BIND_ACCOUNT:
            case BIND_EMAIL:
            case BIND_PHONE:
            case BIND_EFUN:
            case BIND_THIRD_PLATFORM:
                BindingHelper.binding(activity, entity, efunBindCallback, bindResultCallback);
                break;
            case BIND_PHONE_WITH_CP_UI:
            case BIND_EMAIL_WITH_CP_UI:
                BindingHelper.bindingByCp(activity, entity, efunBindCallback, bindResultCallback);
                break;
            case GET_VERIFY_CODE:
            case GET_VERIFY_CODE_BY_PHONE:
            case GET_VERIFY_CODE_BY_EMAIL:
                BindingHelper.getVerifyCode(activity, entity, efunBindCallback, bindResultCallback);
                break;
            default:
                BindingHelper.onBindCallback("type undefined", bindResultCallback, efunBindCallback);
        }
    }

    public void efunTrackEvent(Activity activity, EfunTrackingEventEntity trackingEventEntity) {
        super.efunTrackEvent(activity, trackingEventEntity);
        if (activity == null) {
            LogUtil.e(TAG, "efunTrackEvent: activity == null");
            return;
        }
        // The event name is required. An entity without one is dropped after an error log, and
        // nothing is tracked.
        if (trackingEventEntity == null || trackingEventEntity.getEvent() == null) {
            LogUtil.e(TAG, "efunTrackEvent: trackingEventEntity == null");
            return;
        }
        String eventName = trackingEventEntity.getEvent();
        // Names starting with upgradeRole carry the level after "_l". For "upgradeRole_l25", split
        // gives ["upgradeRole", "25"], the entity's role level becomes "25" and the event is sent
        // as plain "upgradeRole". With no "_l" the level set on the entity stays; for
        // "upgradeRole_l3_l4" only "3" is taken.
        if (eventName.startsWith("upgradeRole")) {
            String[] split = eventName.split("_l");
            if (split.length > 1) {
                trackingEventEntity.setRoleLevel(split[1]);
            }
            eventName = "upgradeRole";
        }
        // The caller's bundle is reused and its six identity keys are overwritten; with no bundle
        // a new one is made. roleLevel is read after the upgradeRole parse, so the parsed level is
        // the one sent.
        Bundle bundle = trackingEventEntity.getBundle();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("userId", trackingEventEntity.getUserId());
        bundle.putString("serverCode", trackingEventEntity.getServerCode());
        bundle.putString("serverName", trackingEventEntity.getServerName());
        bundle.putString("roleId", trackingEventEntity.getRoleId());
        bundle.putString("roleName", trackingEventEntity.getRoleName());
        bundle.putString("roleLevel", trackingEventEntity.getRoleLevel());
        ESDK.feature().track(activity, 15, eventName, bundle);
    }



    @Override
    public void efunOpenWebPage(Activity activity, EfunWebPageEntity efunWebPageEntity) {
        super.efunOpenWebPage(activity, efunWebPageEntity);
        if (efunWebPageEntity == null) {
            LogUtil.e(TAG, "efunOpenWebPage: efunWebPageEntity == null");
            return;
        }
        // Without an activity no page opens, but the callback still gets onFinish, so the caller
        // always receives onFinish.
        if (activity == null) {
            LogUtil.e(TAG, "efunOpenWebPage: activity == null");
            if (efunWebPageEntity.getCallback() != null) {
                efunWebPageEntity.getCallback().onFinish();
            }
            return;
        }
        EfunWebPageEntity.EfunWebPageType webPageType = efunWebPageEntity.getWebPageType();
        // Each branch wraps the same onClose-to-onFinish bridge and differs only in which
        // ESDK.web() dialog opens and its extra arguments. POP_WINDOW and PERMISSION both open
        // permissionDialog; PERMISSION also passes the entity's permission list.
        switch (webPageType) {
            case ANNOUNCE:
                ESDK.web().announceDialog(activity, new EsdkWebCallback() {
                    @Override
                    public void onClose() {
                        if (efunWebPageEntity.getCallback() != null) {
                            efunWebPageEntity.getCallback().onFinish();
                        }
                    }
                });
                break;
            case POP_WINDOW:
                ESDK.web().permissionDialog(activity, new EsdkWebCallback() {
                    @Override
                    public void onClose() {
                        if (efunWebPageEntity.getCallback() != null) {
                            efunWebPageEntity.getCallback().onFinish();
                        }
                    }
                });
                break;
            case PERMISSION:
                ESDK.web().permissionDialog(activity, new EsdkWebCallback() {
                    @Override
                    public void onClose() {
                        if (efunWebPageEntity.getCallback() != null) {
                            efunWebPageEntity.getCallback().onFinish();
                        }
                    }
                }, efunWebPageEntity.getPermissions());
                break;
            case DEFAULT:
                // DEFAULT is the only type that takes a caller-supplied URL, read from getWebUrl.
                ESDK.web().customWebDialog(activity,efunWebPageEntity.getWebUrl(), new EsdkWebCallback() {
                    @Override
                    public void onClose() {
                        if (efunWebPageEntity.getCallback() != null) {
                            efunWebPageEntity.getCallback().onFinish();
                        }
                    }
                });
                break;
            case SERVICE:
                // SERVICE and PRIVACY share fullScreenPactDialog and differ only in the int
                // passed: 0 for SERVICE, 1 for PRIVACY.
                ESDK.web().fullScreenPactDialog(activity, 0, new EsdkWebCallback() {
                    @Override
                    public void onClose() {
                        if (efunWebPageEntity.getCallback() != null) {
                            efunWebPageEntity.getCallback().onFinish();
                        }
                    }
                });
                break;
            case PRIVACY:
                ESDK.web().fullScreenPactDialog(activity, 1, new EsdkWebCallback() {
                    @Override
                    public void onClose() {
                        if (efunWebPageEntity.getCallback() != null) {
                            efunWebPageEntity.getCallback().onFinish();
                        }
                    }
                });
                break;

            case COUNT_DOWN:
                ESDK.web().countDownDialog(activity, new EsdkWebCallback() {
                    @Override
                    public void onClose() {
                        if (efunWebPageEntity.getCallback() != null) {
                            efunWebPageEntity.getCallback().onFinish();
                        }
                    }
                });
                break;

            case WEB_COMMENT:
                // WEB_COMMENT always uses EsdkReCommendType.ORIGINAL; the entity has no way to
                // choose another type.
                ESDK.web().recommendDialog(activity, EsdkReCommendType.ORIGINAL, new EsdkWebCallback() {
                    @Override
                    public void onClose() {
                        if (efunWebPageEntity.getCallback() != null) {
                            efunWebPageEntity.getCallback().onFinish();
                        }
                    }
                });

                break;
            case ADWALL:
                ESDK.web().adsWallDialog(activity, new EsdkWebCallback() {
                    @Override
                    public void onClose() {
                        if (efunWebPageEntity.getCallback() != null) {
                            efunWebPageEntity.getCallback().onFinish();
                        }

                    }
                });
                break;
            default:
                // Any other page type opens nothing and calls onFinish at once.
                if (efunWebPageEntity.getCallback() != null) {
                    efunWebPageEntity.getCallback().onFinish();
                }
                break;
        }
    }

    public void efunCustomerService(Activity activity, EfunCustomerServiceEntity entity) {
        super.efunCustomerService(activity, entity);
        if (activity == null) {
            LogUtil.e(TAG, "efunCustomerService: activity == null");
            return;
        }
        // A null entity sends an empty vip level instead of skipping the call. A non-null entity
        // passes its vip level as it is, even if that is null.
        String vipLevel = "";
        if (entity != null) {
            vipLevel = entity.getVipLevel();
        }
        ESDK.feature().customerService(activity, vipLevel);
    }

    public boolean shouldShareWithType(Activity activity, EfunShareType shareType) {
        super.shouldShareWithType(activity, shareType);
        // Defaults to false. That is also the answer for a null activity, a null type, or a type
        // with no case, such as EFUN_SHARE_TELEGRAM.
        boolean available = false;
        if (activity == null) {
            LogUtil.e(TAG, "shouldShareWithType: activity == null");
            return available;
        }
        if (shareType == null) {
            LogUtil.e(TAG, "shouldShareWithType: shareType == null");
            return available;
        }
        // ESDK is asked about one form per platform: FACEBOOK_IMAGE, VK_IMAGE, TWITTER_IMAGE,
        // DISCORD_IMAGE, and WECHAT_FRIEND for WeChat. The answer reflects those forms even when
        // efunShare later sends a link or text.
        switch (shareType) {
            case EFUN_SHARE_FACEBOOK:
                available = ESDK.share().isShareTypeAvailable(activity, EsdkShareType.FACEBOOK_IMAGE);
                break;
            case EFUN_SHARE_VK:
                available = ESDK.share().isShareTypeAvailable(activity, EsdkShareType.VK_IMAGE);
                break;
            case EFUN_SHARE_LINE:
                available = ESDK.share().isShareTypeAvailable(activity, EsdkShareType.LINE);
                break;
            case EFUN_SHARE_KAKAO:
                available = ESDK.share().isShareTypeAvailable(activity, EsdkShareType.KAKAO);
                break;
            case EFUN_SHARE_TWITTER:
                available = ESDK.share().isShareTypeAvailable(activity, EsdkShareType.TWITTER_IMAGE);
                break;
            case EFUN_SHARE_WHATSAPP:
                available = ESDK.share().isShareTypeAvailable(activity, EsdkShareType.WHATSAPP);
                break;
            case EFUN_SHARE_WECHAT:
                available = ESDK.share().isShareTypeAvailable(activity,EsdkShareType.WECHAT_FRIEND);
                break;
            case EFUN_SHARE_INSTAGRAM:
                available = ESDK.share().isShareTypeAvailable(activity, EsdkShareType.INSTAGRAM);
                break;
            case EFUN_SHARE_MESSENGER:
                available = ESDK.share().isShareTypeAvailable(activity, EsdkShareType.MESSENGER);
                break;
            case EFUN_SHARE_QQ:
                available = ESDK.share().isShareTypeAvailable(activity, EsdkShareType.QQ);
                break;
            case EFUN_SHARE_WEIBO:
                available = ESDK.share().isShareTypeAvailable(activity, EsdkShareType.WEIBO);
                break;
            case EFUN_SHARE_DISCORD:
                available = ESDK.share().isShareTypeAvailable(activity, EsdkShareType.DISCORD_IMAGE);
                break;
            default:
                LogUtil.w(TAG, "shouldShareWithType: not support--> " + shareType);
                break;
        }
        return available;
    }

    @Override
    public EfunShareType[] efunSupportShareList(Activity activity, EfunShareType[] shareList) {
        super.efunSupportShareList(activity, shareList);
        if (activity == null) {
            LogUtil.e(TAG, "efunSupportShareList: activity == null");
            return new EfunShareType[]{};
        }
        // Null or empty input returns an empty array, never null.
        if (shareList == null || shareList.length <= 0) {
            LogUtil.e(TAG, "efunSupportShareList: shareList == null or 0");
            return new EfunShareType[]{};
        }

        boolean available;
        List<EfunShareType> supportList = new ArrayList<>();
        // Applies the same mapping as shouldShareWithType to each element. The result keeps input
        // order and any duplicates: [FACEBOOK, TELEGRAM, LINE] with Facebook and Line available
        // gives [FACEBOOK, LINE].
        for (EfunShareType shareType: shareList) {
            switch (shareType) {
                case EFUN_SHARE_FACEBOOK:
                    available = ESDK.share().isShareTypeAvailable(activity, EsdkShareType.FACEBOOK_IMAGE);
                    break;
                case EFUN_SHARE_VK:
                    available = ESDK.share().isShareTypeAvailable(activity, EsdkShareType.VK_IMAGE);
                    break;
                case EFUN_SHARE_LINE:
                    available = ESDK.share().isShareTypeAvailable(activity, EsdkShareType.LINE);
                    break;
                case EFUN_SHARE_KAKAO:
                    available = ESDK.share().isShareTypeAvailable(activity, EsdkShareType.KAKAO);
                    break;
                case EFUN_SHARE_TWITTER:
                    available = ESDK.share().isShareTypeAvailable(activity, EsdkShareType.TWITTER_IMAGE);
                    break;
                case EFUN_SHARE_WHATSAPP:
                    available = ESDK.share().isShareTypeAvailable(activity, EsdkShareType.WHATSAPP);
                    break;
                case EFUN_SHARE_WECHAT:
                    available = ESDK.share().isShareTypeAvailable(activity,EsdkShareType.WECHAT_FRIEND);
                    break;
                case EFUN_SHARE_INSTAGRAM:
                    available = ESDK.share().isShareTypeAvailable(activity, EsdkShareType.INSTAGRAM);
                    break;
                case EFUN_SHARE_MESSENGER:
                    available = ESDK.share().isShareTypeAvailable(activity, EsdkShareType.MESSENGER);
                    break;
                case EFUN_SHARE_QQ:
                    available = ESDK.share().isShareTypeAvailable(activity, EsdkShareType.QQ);
                    break;
                case EFUN_SHARE_WEIBO:
                    available = ESDK.share().isShareTypeAvailable(activity, EsdkShareType.WEIBO);
                    break;
                case EFUN_SHARE_DISCORD:
                    available = ESDK.share().isShareTypeAvailable(activity, EsdkShareType.DISCORD_IMAGE);
                    break;
                default:
                    available = false;
                    LogUtil.w(TAG, "shouldShareWithType: not support--> " + shareType);
                    break;
            }
            if (available) {
                supportList.add(shareType);
            }
        }
        // toArray with an array of exactly the list's size fills that array in place, so result
        // holds the filtered entries in order.
        EfunShareType[] result = new EfunShareType[supportList.size()];
        supportList.toArray(result);
        return result;
    }

    public void efunShare(Activity activity, EfunShareEntity entity) {
        super.efunShare(activity, entity);
        if (entity == null) {
            LogUtil.e(TAG, "efunShare: entity == null");
            return;
        }
        // Stays null unless a branch below builds a share. A null value at the end is reported as
        // a failure.
        EsdkShareEntity esdkShareEntity = null;
        if (activity == null) {
            LogUtil.e(TAG, "efunShare: activity == null");
            if (entity.getEfunShareCallback() != null) {
                entity.getEfunShareCallback().onShareFail(null);
            }
            return;
        }
        EfunShareType shareType = entity.getShareType();
        if (shareType == null) {
            LogUtil.e(TAG, "efunShare: shareType == null");
            if (entity.getEfunShareCallback() != null) {
                entity.getEfunShareCallback().onShareFail(null);
            }
            return;
        }
        // Every outcome reaches the game as onShareSuccess(null) or onShareFail(null); ESDK's
        // message is only logged.
        EsdkShareCallback esdkShareCallback = new EsdkShareCallback() {
            @Override
            public void onSuccess(String message) {
                LogUtil.i(TAG, "efunShare -> onSuccess: " + message);
                if (entity.getEfunShareCallback() != null) {
                    entity.getEfunShareCallback().onShareSuccess(null);
                }
            }

            @Override
            public void onFail(String message) {
                LogUtil.i(TAG, "efunShare -> onFail: " + message);
                if (entity.getEfunShareCallback() != null) {
                    entity.getEfunShareCallback().onShareFail(null);
                }
            }

        };
        switch (shareType) {
            case EFUN_SHARE_FACEBOOK:
                EfunSubShareType fbShareType = entity.getSubShareType();
                // Facebook picks its form by sub-type, and the image form receives the whole
                // bitmap array. With no Facebook sub-type, the isLocalPicture flag chooses image
                // or link.
                if (EfunSubShareType.FACEBOOK_LINK == fbShareType) {
                    esdkShareEntity = EsdkShareEntity.getFacebookShareLink(entity.getShareLinkUrl(), esdkShareCallback);
                } else if (EfunSubShareType.FACEBOOK_IMAGE == fbShareType) {
                    esdkShareEntity = EsdkShareEntity.getFacebookShareImage(entity.getLocalPictureBitmaps(), esdkShareCallback);
                } else if (EfunSubShareType.FACEBOOK_VIDEO == fbShareType) {
                    esdkShareEntity = EsdkShareEntity.getFacebookShareVideo(entity.getVideoPath(), esdkShareCallback);
                } else {
                    if (entity.isLocalPicture()) {
                        esdkShareEntity = EsdkShareEntity.getFacebookShareImage(entity.getLocalPictureBitmaps(), esdkShareCallback);
                    } else {
                        esdkShareEntity = EsdkShareEntity.getFacebookShareLink(entity.getShareLinkUrl(), esdkShareCallback);
                    }
                }
                break;
            case EFUN_SHARE_WEIBO:
                if (entity.isLocalPicture()) {
                    // The image branch indexes element 0 directly, with no null or length check,
                    // so it needs a non-empty bitmap array. The QQ case below behaves the same
                    // way.
                    esdkShareEntity = EsdkShareEntity.getWeiboImageShare(entity.getLocalPictureBitmaps()[0], esdkShareCallback);
                } else {
                    // The link share takes the first bitmap as an optional image, or null when
                    // there are none, together with caption, link and description.
                    esdkShareEntity = EsdkShareEntity.getWeiboLinkShare(
                            entity.getLocalPictureBitmaps() != null && entity.getLocalPictureBitmaps().length > 0 ? entity.getLocalPictureBitmaps()[0] : null,
                            entity.getShareCaption(),
                            entity.getShareLinkUrl(),
                            entity.getShareDescription(),
                            esdkShareCallback);
                }
                break;//微博分享
            case EFUN_SHARE_QQ:
                if (entity.isLocalPicture()) {
                    esdkShareEntity = EsdkShareEntity.getQQImageShare(entity.getLocalPictureBitmaps()[0], esdkShareCallback);
                } else {
                    esdkShareEntity = EsdkShareEntity.getQQLinkShare(
                            entity.getLocalPictureBitmaps() != null && entity.getLocalPictureBitmaps().length > 0 ? entity.getLocalPictureBitmaps()[0] : null,
                            entity.getShareCaption(),
                            entity.getShareLinkUrl(),
                            entity.getShareDescription(),
                            esdkShareCallback);
                }
                break;//qq分享
            case EFUN_SHARE_VK:
                EfunSubShareType vkShareType = entity.getSubShareType();
                // Only VK_TEXT and VK_IMAGE build a share; any other sub-type leaves nothing built
                // and ends in onFail("params invalid"). For VK_IMAGE a missing bitmap is passed on
                // as null.
                if (EfunSubShareType.VK_TEXT == vkShareType) {
                    esdkShareEntity = EsdkShareEntity.getVKTextShare(entity.getShareContent(), esdkShareCallback);
                } else if (EfunSubShareType.VK_IMAGE == vkShareType) {
                    Bitmap[] bitmaps = entity.getLocalPictureBitmaps();
                    Bitmap pic = null;
                    if (bitmaps != null && bitmaps.length >= 1) {
                        pic = bitmaps[0];
                    }
                    esdkShareEntity = EsdkShareEntity.getVkImageShare(pic, esdkShareCallback);
                }
                break;//vk分享
            case EFUN_SHARE_LINE:
                // The image comes from the first bitmap, otherwise from the file at the local
                // picture path, decoded with BitmapFactory (which returns null for a file it
                // cannot decode). With no image, a text message with description and link is sent
                // instead.
                String localPicturePath = entity.getShareLocalPictureUrl();
                Bitmap lineBitmap = null;
                Bitmap[] lineBitmaps = entity.getLocalPictureBitmaps();
                if (lineBitmaps != null && lineBitmaps.length >= 1) {
                    lineBitmap = lineBitmaps[0];
                } else if (!TextUtils.isEmpty(localPicturePath)) {
                    lineBitmap = BitmapFactory.decodeFile(localPicturePath);
                }
                if (lineBitmap != null) {
                    esdkShareEntity = EsdkShareEntity.getLineImageShare(lineBitmap, esdkShareCallback);
                } else {
                    esdkShareEntity = EsdkShareEntity.getLineMessageShare(entity.getShareDescription(), entity.getShareLinkUrl(), esdkShareCallback);
                }
                break;//line分享
            case EFUN_SHARE_WECHAT:
                // The WeChat share type chooses timeline or friend, and a non-empty link URL
                // chooses a link share over an image share. Any other WeChat type leaves nothing
                // built.
                EfunWechatShare.WxShareType wxShareType = entity.getWechatShareType();
                String shareUrl = entity.getShareLinkUrl();
                String shareCaption = entity.getShareCaption();
                String shareDescription = entity.getShareDescription();
                Bitmap picBitmap = entity.getLocalPictureBitmaps() != null && entity.getLocalPictureBitmaps().length > 0 ? entity.getLocalPictureBitmaps()[0] : null;
                if (wxShareType == EfunWechatShare.WxShareType.WxFriendCircle) {
                    if (!TextUtils.isEmpty(shareUrl)) {
                        esdkShareEntity = EsdkShareEntity.getWeChatTimeLineLinkShare(
                                picBitmap,
                                shareCaption,
                                shareUrl,
                                shareDescription,
                                esdkShareCallback);
                    } else {
                        esdkShareEntity = EsdkShareEntity.getWeChatTimeLineImageShare(picBitmap, esdkShareCallback);
                    }
                } else if (wxShareType == EfunWechatShare.WxShareType.WxFriend) {
                    if (!TextUtils.isEmpty(shareUrl)) {
                        esdkShareEntity = EsdkShareEntity.getWeChatFriendLinkShare(
                                picBitmap,
                                shareCaption,
                                shareUrl,
                                shareDescription,
                                esdkShareCallback);
                    } else {
                        esdkShareEntity = EsdkShareEntity.getWeChatFriendImageShare(picBitmap, esdkShareCallback);
                    }
                }
                break;//wechat分享
            case EFUN_SHARE_KAKAO:
                EfunSubShareType kakaoShareType = entity.getSubShareType();
                // Only KAKAO_LOCAL_IMAGE_TEMPLATE adds an image. KAKAO and every other sub-type,
                // null included, build the same template share from template id, caption and
                // content.
                if (EfunSubShareType.KAKAO == kakaoShareType) {
                    esdkShareEntity = EsdkShareEntity.getKakaoShare(
                            entity.getTemplateId(),
                            entity.getShareCaption(),
                            entity.getShareContent(),
                            esdkShareCallback);
                } else if (EfunSubShareType.KAKAO_LOCAL_IMAGE_TEMPLATE == kakaoShareType) {
                    Bitmap[] bitmaps = entity.getLocalPictureBitmaps();
                    Bitmap pic = null;
                    if (bitmaps != null && bitmaps.length >= 1) {
                        pic = bitmaps[0];
                    }
                    esdkShareEntity = EsdkShareEntity.getKakaoShareImageWithTemplate(
                            pic,
                            entity.getTemplateId(),
                            entity.getShareCaption(),
                            entity.getShareContent(),
                            esdkShareCallback);
                } else {
                    esdkShareEntity = EsdkShareEntity.getKakaoShare(
                            entity.getTemplateId(),
                            entity.getShareCaption(),
                            entity.getShareContent(),
                            esdkShareCallback);
                }
                break;//kakao分享
            case EFUN_SHARE_TWITTER:
                // TWITTER_TEXT, TWITTER_IMAGE and TWITTER_VIDEO each build a share. Any other
                // sub-type leaves nothing built, which ends in the "params invalid" failure.
                EfunSubShareType twtShareType = entity.getSubShareType();
                if (EfunSubShareType.TWITTER_TEXT == twtShareType) {
                    esdkShareEntity = EsdkShareEntity.getTwitterTextShare(entity.getShareContent(), esdkShareCallback);
                } else if (EfunSubShareType.TWITTER_IMAGE == twtShareType) {
                    Bitmap[] bitmaps = entity.getLocalPictureBitmaps();
                    Bitmap pic = null;
                    if (bitmaps != null && bitmaps.length >= 1) {
                        pic = bitmaps[0];
                    }
                    esdkShareEntity = EsdkShareEntity.getTwitterImageShare(pic, esdkShareCallback);
                } else if (EfunSubShareType.TWITTER_VIDEO == twtShareType) {
                    esdkShareEntity = EsdkShareEntity.getTwitterVideoShare(entity.getVideoPath(), esdkShareCallback);
                }
                break;//twitter分享
            case EFUN_SHARE_INSTAGRAM:
                // Same bitmap-or-file lookup as LINE but with no text fallback. With no image,
                // nothing is built and the share fails with "params invalid".
                String instagramPath = entity.getShareLocalPictureUrl();
                Bitmap instagramBitmap = null;
                Bitmap[] instagramBitmaps = entity.getLocalPictureBitmaps();
                if (instagramBitmaps != null && instagramBitmaps.length >= 1) {
                    instagramBitmap = instagramBitmaps[0];
                } else if (!TextUtils.isEmpty(instagramPath)) {
                    instagramBitmap = BitmapFactory.decodeFile(instagramPath);
                }
                if (instagramBitmap != null) {
                    esdkShareEntity = EsdkShareEntity.getInstagramImageShare(instagramBitmap, esdkShareCallback);
                }
                break;//instagram分享
            case EFUN_SHARE_MESSENGER:
                // facebook messenger 分享
                String massengerPath = entity.getShareLocalPictureUrl();
                // Same image lookup and text fallback as LINE; WhatsApp below follows the
                // identical pattern.
                Bitmap massengerBitmap = null;
                Bitmap[] massengerBitmaps = entity.getLocalPictureBitmaps();
                if (massengerBitmaps != null && massengerBitmaps.length >= 1) {
                    massengerBitmap = massengerBitmaps[0];
                } else if (!TextUtils.isEmpty(massengerPath)) {
                    massengerBitmap = BitmapFactory.decodeFile(massengerPath);
                }
                if (massengerBitmap != null) {
                    esdkShareEntity = EsdkShareEntity.getMessengerImageShare(massengerBitmap, esdkShareCallback);
                } else {
                    esdkShareEntity = EsdkShareEntity.getMessengerMessageShare(entity.getShareDescription(), entity.getShareLinkUrl(), esdkShareCallback);
                }
                break;
            case EFUN_SHARE_WHATSAPP:
                // whatsApp 分享
                String whatsAppPath = entity.getShareLocalPictureUrl();
                Bitmap whatsAppBitmap = null;
                Bitmap[] whatsAppBitmaps = entity.getLocalPictureBitmaps();
                if (whatsAppBitmaps != null && whatsAppBitmaps.length >= 1) {
                    whatsAppBitmap = whatsAppBitmaps[0];
                } else if (!TextUtils.isEmpty(whatsAppPath)) {
                    whatsAppBitmap = BitmapFactory.decodeFile(whatsAppPath);
                }
                if (whatsAppBitmap != null) {
                    esdkShareEntity = EsdkShareEntity.getWhatsAppImageShare(whatsAppBitmap, esdkShareCallback);
                } else {
                    esdkShareEntity = EsdkShareEntity.getWhatsAppMessageShare(entity.getShareDescription(), entity.getShareLinkUrl(), esdkShareCallback);
                }
                break;
            case EFUN_SHARE_DISCORD:
                // Text, image, audio and video sub-types each have a factory. An image share with
                // no bitmap passes null, and any other sub-type leaves nothing built.
                EfunSubShareType discordShareType = entity.getSubShareType();
                if (EfunSubShareType.DISCORD_TEXT == discordShareType) {
                    esdkShareEntity = EsdkShareEntity.getDiscordTextShare(entity.getShareContent(), esdkShareCallback);
                } else if (EfunSubShareType.DISCORD_IMAGE == discordShareType) {
                    Bitmap[] bitmaps = entity.getLocalPictureBitmaps();
                    Bitmap pic = null;
                    if (bitmaps != null && bitmaps.length >= 1) {
                        pic = bitmaps[0];
                    }
                    esdkShareEntity = EsdkShareEntity.getDiscordImageShare(pic, esdkShareCallback);
                } else if (EfunSubShareType.DISCORD_AUDIO == discordShareType) {
                    esdkShareEntity = EsdkShareEntity.getDiscordAudioShare(entity.getAudioPath(), esdkShareCallback);
                } else if (EfunSubShareType.DISCORD_VIDEO == discordShareType) {
                    esdkShareEntity = EsdkShareEntity.getDiscordVideoShare(entity.getVideoPath(), esdkShareCallback);
                }
                break;//discord分享
            case EFUN_SHARE_TELEGRAM:
                // Telegram has a branch here, though shouldShareWithType and efunSupportShareList
                // never report it available. The text form sends both the link and the content.
                EfunSubShareType telegramShareType = entity.getSubShareType();
                if (EfunSubShareType.TELEGRAM_TEXT == telegramShareType) {
                    esdkShareEntity = EsdkShareEntity.getTelegramTextShare(entity.getShareLinkUrl(), entity.getShareContent(), esdkShareCallback);
                } else if (EfunSubShareType.TELEGRAM_IMAGE == telegramShareType) {
                    Bitmap[] bitmaps = entity.getLocalPictureBitmaps();
                    Bitmap pic = null;
                    if (bitmaps != null && bitmaps.length >= 1) {
                        pic = bitmaps[0];
                    }
                    esdkShareEntity = EsdkShareEntity.getTelegramImageShare(pic, esdkShareCallback);
                }
                break;//telegram分享
            default:
                break;
        }
        // Null here means the type or sub-type had no factory, or Instagram had no image. The
        // shared callback turns this into onShareFail(null).
        if (esdkShareEntity != null) {
            ESDK.share().share(activity, esdkShareEntity);
        } else {
            esdkShareCallback.onFail("params invalid");
        }
    }

    public void getGameInhertitCode(Context context) {
        super.getGameInhertitCode(context);
        if (context == null) {
            LogUtil.e(TAG, "getGameInhertitCode: context == null");
            return;
        }
        // The context is cast to Activity, so callers must pass an Activity. The inherit code or
        // failure code is only logged and never returned to the game.
        ESDK.feature().getInheritCode((Activity) context, new EsdkGetInheritCodeCallback() {
            @Override
            public void onSuccess(String code) {
                LogUtil.i(TAG, "getGameInhertitCode -> onSuccess: " + code);
            }

            @Override
            public void onFailed(String code) {
                LogUtil.i(TAG, "getGameInhertitCode -> onFailed: " + code);
            }
        });
    }

    public void efunUnbindAccount(Activity activity, EfunUnbindAccountEntity entity) {
        super.efunUnbindAccount(activity, entity);
        if (activity == null) {
            LogUtil.e(TAG, "efunUnbindAccount: activity == null");
            if (entity != null && entity.getOnUnbindAccountCallback() != null) {
                // A null activity is reported with the fixed text "Null activity".
                entity.getOnUnbindAccountCallback().onUnbindFailed("Null activity");
            }
            return;
        }
        ESDK.feature().unbindAccount(activity, new EsdkUnbindAccountCallback() {
            @Override
            public void unbindSuccess(String message) {
                LogUtil.i(TAG, "efunUnbindAccount -> unbindSuccess: " + message);
                if (entity != null && entity.getOnUnbindAccountCallback() != null) {
                    // Success is reported with a fixed code 0 plus ESDK's message; a failure
                    // passes the error text through unchanged.
                    entity.getOnUnbindAccountCallback().onUnbindSuccess(0, message);
                }
            }

            @Override
            public void unbindFailed(String error) {
                LogUtil.i(TAG, "efunUnbindAccount -> unbindFailed: " + error);
                if (entity != null && entity.getOnUnbindAccountCallback() != null) {
                    entity.getOnUnbindAccountCallback().onUnbindFailed(error);
                }
            }
        });
    }

    public void efunExit(Activity activity, EfunGameExitListener listener) {
        super.efunExit(activity, listener);
        if (activity == null) {
            LogUtil.e(TAG, "efunExit: activity == null");
            // A null activity is reported as CANCEL, the same result as ESDK's onCancel.
            if (listener != null) {
                listener.onSelect(EfunGameExitListener.EfunGameExitType.CANCEL);
            }
            return;
        }
        ESDK.feature().exitGame(activity, new EsdkExitGameCallback() {
            @Override
            public void onExit() {
                LogUtil.i(TAG, "efunExit -> onExit: ");
                if (listener != null) {
                    listener.onSelect(EfunGameExitListener.EfunGameExitType.EXIT);
                }
            }

            @Override
            public void onCancel() {
                LogUtil.i(TAG, "efunExit -> onCancel: Called");
                if (listener != null) {
                    listener.onSelect(EfunGameExitListener.EfunGameExitType.CANCEL);
                }
            }
        });
    }

    public void efunCafeHome(Activity activity, EfunCafeEntity entity) {
        super.efunCafeHome(activity, entity);
        if (activity == null) {
            LogUtil.e(TAG, "efunCafeHome: activity == null");
            return;
        }
        // The entity is not read; only the activity reaches cafeView.
        ESDK.feature().cafeView(activity);
    }

    /**
     * 内嵌sdk，不转发此方法
     */
    public void efunCommunity(Activity activity, EfunSocialEntity entity) {
        super.efunCommunity(activity, entity);
        LogUtil.w(TAG, "efunCommunity: 此接口没有转发");
    }

    public void efunMessageReadState(Activity activity, MemberCenterListener listener) {
        super.efunMessageReadState(activity, listener);
        if (activity == null) {
            LogUtil.e(TAG, "efunMessageReadState: activity == null");
            // Without an activity the game is told that everything is read.
            if (listener != null) {
                listener.alreadyRead();
            }
            return;
        }
        ESDK.customize().redPoint(activity, new EsdkRedPointCallback() {
            @Override
            public void onResult(int redPointCount) {
                if (listener != null) {
                    // Any positive count maps to unread, so 3 gives unread. Zero or a negative
                    // count maps to alreadyRead.
                    if (redPointCount > 0) {
                        listener.unread();
                    } else {
                        listener.alreadyRead();
                    }
                }
            }
        });
    }

    public void efunVideoService(Activity activity, EfunVideoServiceEntity entity){
        super.efunVideoService(activity, entity);
        LogUtil.w(TAG, "efunVideoService: 此接口没有转发");
    }

    public void efunPushActiveGroup(Context context, EfunPushEntity entity){
        super.efunPushActiveGroup(context, entity);
        if (context == null){
            LogUtil.e(TAG, "efunPushActiveGroup: activity == null");
            return;
        }
         String topicName = entity.getTopicName();
        // The context is cast to Activity before subscribing, so an Activity must be passed. The
        // topic name is forwarded as it is.
        ESDK.push().subscribeToTopic((Activity) context, topicName);
    }

    public void efunPushScheduleLocal(Context context, EfunPushEntity entity){
        super.efunPushScheduleLocal(context, entity);
        if (context == null){
            LogUtil.e(TAG, "efunPushScheduleLocal: activity == null");
            return;
        }
        String pushKey = entity.getKey();
        // The wait time is narrowed to int and given to getDelaySecondEntity as the delay in
        // seconds, so 3600 asks for an alert 3600 seconds later.
        int receivePushSecond = (int)entity.getWaitTime();

        EsdkAlarmPushEntity esdkPushEntity = EsdkAlarmPushEntity.getDelaySecondEntity(pushKey,entity.getTitle(),entity.getBody(),receivePushSecond);
        // The factory can return null; in that case nothing is scheduled and only an error is
        // logged.
        if (esdkPushEntity == null){
            LogUtil.e(TAG, "efunPushScheduleLocal: esdkAlarmPushEntity == null");
            return;
        }
        ESDK.push().alarmPush((Activity) context, esdkPushEntity);
    }

    public void efunPushCancelLocal(Context context, EfunPushEntity entity){
        super.efunPushCancelLocal(context, entity);
        if (context == null){
            LogUtil.e(TAG, "efunPushCancelLocal: activity == null");
            return;
        }
        String pushKey = entity.getKey();
        // The key must match the one passed to efunPushScheduleLocal for the scheduled alert to be
        // found and cancelled.
        ESDK.push().cancelAlarmPush((Activity) context, pushKey);
    }

    @Override
    public void efunRequestReviewInApp(Activity context, EfunReviewEntity entity) {
        // Forwarded without a superclass call. complete() reaches the game only if the entity
        // supplies a review callback.
        ESDK.feature().review(context, new EsdkReviewCallback() {
            @Override
            public void onComplete() {
                EfunReviewCallback reviewCallback = entity.getReviewCallback();
                if (reviewCallback != null) {
                    reviewCallback.complete();
                }
            }
        });
    }

    @Override
    public void efunPerformanceAnalysis(Context context, String pageFlag) {
        // The page flag passes straight to ESDK with no checks or superclass call.
        ESDK.feature().performanceAnalysis(context, pageFlag);
    }

    @Override
    public void efunSetGlobalCallback(Activity activity, EfunGlobalCallbackEntity entity) {
        // The entity argument is not read; ESDK always receives the object returned by
        // EsdkGlobalCallbackEntity.getInstance().
        ESDK.feature().setGlobalCallback(activity, EsdkGlobalCallbackEntity.getInstance());
    }

    @Override
    public void efunInitSpalsh(EfunSplashEntity splashEntity) {
        // The Efun splash entity converts itself with toSplashEntity before it reaches ESDK;
        // efunStartSpalsh converts again on each start.
        ESDK.feature().initSpalsh(splashEntity.toSplashEntity());
    }

    @Override
    public void efunStartSpalsh(Activity activity, EfunSplashEntity splashEntity, EfunSplashEntity.EfunSplashCallback callback) {
        ESDK.feature().startSplash(activity, splashEntity.toSplashEntity(), new EsdkSplashCallback() {
            @Override
            public void onStartSplash() {
                // Start and end events are relayed one to one, and skipped when no callback is
                // given.
                if (callback != null) {
                    callback.onStartSplash();
                }
            }

            @Override
            public void onEndSplash() {
                if (callback != null) {
                    callback.onEndSplash();
                }
            }
        });
    }

    @Override
    public void efunQueryGameData(Activity activity, EfunQueryGameDataCallback callback) {
        ESDK.feature().queryGameData(activity, new EsdkQueryGameDataCallback() {
            @Override
            public void result(List<EsdkQueryGameDataEntity> required, List<EsdkQueryGameDataEntity> optional) {
                // The required and optional lists go through the same converter and are delivered
                // together in one result call. A failure carries no detail.
                callback.result(
                        EfunQueryGameDataEntity.toEfunDownloadEntity(required),
                        EfunQueryGameDataEntity.toEfunDownloadEntity(optional));
            }

            @Override
            public void onFail() {
                callback.onFail();
            }
        });
    }

    @Override
    public void efunFinishGameDataState(Activity activity, EfunFinishGameDataEntity entity) {
        // The entity converts itself to the ESDK form before being forwarded.
        ESDK.feature().finishGameDataState(activity, entity.toEsdkFinishGameDataEntity());
    }

    @Override
    public void efunOpenScan(Activity activity, EfunScanEntity efunScanEntity) {
            super.efunOpenScan(activity, efunScanEntity);
            if (efunScanEntity == null) {
                LogUtil.e(TAG, "efunOpenScan: entity == null");
                return;
            }
            if (activity == null) {
                LogUtil.e(TAG, "efunOpenScan: activity == null");
                if (efunScanEntity.getOnScanCallback() != null) {
                    efunScanEntity.getOnScanCallback().onFailed();
                }
                return;
            }
            // Scan completion comes back through a login-style callback. On success the seven
            // login fields are copied as in efunLogin and wrapped in an EfunScanResultEntity; a
            // failure reaches onFailed with no message.
            ESDK.feature().openScan(activity, new EsdkLoginCallback() {
                @Override
                public void onSuccess(EsdkLoginResult result) {
                    LogUtil.i(TAG, "efunOpenScan - > onSuccess: " + result.getMessage());
                    if (efunScanEntity.getOnScanCallback() != null) {
                        LoginResultEntity loginResultEntity = new LoginResultEntity();
                        loginResultEntity.setCode(result.getCode());
                        loginResultEntity.setEvent(result.getEvent());
                        loginResultEntity.setLoginType(result.getLoginType());
                        loginResultEntity.setMessage(result.getMessage());
                        loginResultEntity.setSessionToken(result.getSessionToken());
                        loginResultEntity.setStatus(result.getStatus());
                        loginResultEntity.setThirdPlateId(result.getThirdPlateId());
                        EfunScanResultEntity scanResultEntity = new EfunScanResultEntity();
                        scanResultEntity.setEntity(loginResultEntity);
                        efunScanEntity.getOnScanCallback().onSuccess(scanResultEntity);
                    }
                }

                @Override
                public void onFail(String message) {
                    LogUtil.i(TAG, "efunOpenScan - > onFail: " + message);
                    if (efunScanEntity.getOnScanCallback() != null) {
                        efunScanEntity.getOnScanCallback().onFailed();
                    }
                }
            });

    }

    @Override
    public void efunStartLive(Activity activity, EfunLiveEntity efunLiveEntity) {
        super.efunStartLive(activity, efunLiveEntity);
        if (efunLiveEntity == null) {
            LogUtil.e(TAG, "efunStartLive: entity == null");
            return;
        }
        if (activity == null) {
            LogUtil.e(TAG, "efunStartLive: activity == null");
            return;
        }
        // Only three settings are copied across: landscape, game account id and the small-window
        // flag. A null activity or entity starts nothing, and no callback tells the game.
        EsdkLiveEntity esdkLiveEntity = new EsdkLiveEntity();
        esdkLiveEntity.setLandscape(efunLiveEntity.isLandscape());
        esdkLiveEntity.setGameAccountId(efunLiveEntity.getGameAccountId());
        esdkLiveEntity.setSmallWindow(efunLiveEntity.isSmallWindow());
        ESDK.feature().startLive(activity,esdkLiveEntity);
    }

    public void efunNaverGame(Activity activity, EfunNaverGameEntity entity) {
        super.efunNaverGame(activity, entity);
        if (activity == null) {
            LogUtil.e(TAG, "efunNaverGame: activity == null");
            return;
        }
        if (entity == null) {
            LogUtil.e(TAG, "efunNaverGame: entity == null");
            return;
        }
        // Four types are handled, home, sorry, board and feed. Any other type, null included, does
        // nothing.
        EfunNaverGameType naverGameType = entity.getNaverGameType();
        if (naverGameType == EfunNaverGameType.NAVER_GAME_HOME) {
            //进入naver官方中心
            final EfunNaverGameCallback callback = entity.getCallback();
            ESDK.feature().openNaverGameHome(activity, new EsdkNaverGameHomeCallback() {
                @Override
                public void onCallMenuCode(String menuCode) {
                    if (callback != null) callback.onCallMenuCode(menuCode);
                }
            });
        } else if (naverGameType == EfunNaverGameType.NAVER_GAME_SORRY) {
            //进入naver官方问题反馈
            ESDK.feature().openNaverGameSorry(activity);
        } else if (naverGameType == EfunNaverGameType.NAVER_GAME_BOARD) {
            //进入naver官方运营指定页面
            int boardId = entity.getBoardId();
            ESDK.feature().openNaverGameBoard(activity, boardId);
        } else if (naverGameType == EfunNaverGameType.NAVER_GAME_FEED) {
            //进入naver官方链接跳转
            String feedName = entity.getFeedName();
            ESDK.feature().openNaverGameFeed(activity, feedName);
        }
    }

    public void efunAssistFunction(final Activity activity, final EfunAssistEntity entity) {
        super.efunAssistFunction(activity, entity);
        if (entity == null) {
            LogUtil.e(TAG, "efunAssistFunction: entity == null");
            return;
        }
        if (activity == null) {
            LogUtil.e(TAG, "efunAssistFunction: activity == null");
            return;
        }
        // Every type except JOIN_QQ_GROUP answers through onResult with a map. The two web dialogs
        // send an empty map on close, and a failed questionnaire check or an unknown type also
        // sends an empty map. JOIN_QQ_GROUP sends nothing back.
        switch (entity.getAssistType()){
            case COLLECTION:
                ESDK.web().collectionWebDialog(activity, new EsdkWebCallback() {
                    @Override
                    public void onClose() {
                        if (entity.getAssistCallback() != null){
                            LogUtil.d(TAG, "efunAssistFunction：COLLECTION ");
                            LogUtil.d(TAG, "efunAssistFunction：onClose ");
                            HashMap<String,String> map = new HashMap<>();
                            entity.getAssistCallback().onResult(map);
                        }
                    }
                });
                break;
            case QUESTIONNAIRE:
                ESDK.web().questionnaireDialog(activity, entity.getTopicId(), new EsdkWebCallback() {
                    @Override
                    public void onClose() {
                        if (entity.getAssistCallback() != null){
                            LogUtil.d(TAG, "efunAssistFunction：QUESTIONNAIRE ");
                            LogUtil.d(TAG, "efunAssistFunction：onClose ");
                            HashMap<String,String> map = new HashMap<>();
                            entity.getAssistCallback().onResult(map);
                        }
                    }
                });
                break;
            case CHECK_QUESTIONNAIRE_STATE:
                ESDK.customize().checkQuestionnaireState(activity, entity.getTopicId(), new EsdkCheckQuestionnaireCallback() {
                    @Override
                    public void onSuccess(boolean showStatus) {
                        if (entity.getAssistCallback() != null){
                            LogUtil.d(TAG, "efunAssistFunction：CHECK_QUESTIONNAIRE_STATE ");
                            LogUtil.d(TAG, "efunAssistFunction：onSuccess  " + showStatus);
                            HashMap<String,String> map = new HashMap<>();
                            // String.valueOf turns the flag into "true" or "false", keyed by the
                            // topic id that was asked about, so a shown topic "7" gives
                            // {"7"="true"}.
                            map.put(entity.getTopicId(),String.valueOf(showStatus));
                            entity.getAssistCallback().onResult(map);
                        }
                    }
                    @Override
                    public void onFailed(String code) {
                        if (entity.getAssistCallback() != null){
                            LogUtil.e(TAG, "efunAssistFunction：CHECK_QUESTIONNAIRE_STATE ");
                            LogUtil.e(TAG, "efunAssistFunction：onFailed " + code);
                            HashMap<String,String> map = new HashMap<>();
                            entity.getAssistCallback().onResult(map);
                        }
                    }
                });
                break;
            case JOIN_QQ_GROUP:
                ESDK.feature().joinGroup(activity);
                LogUtil.d(TAG, "efunAssistFunction：JOIN_QQ_GROUP");
                break;
            default:
                if (entity.getAssistCallback() != null){
                    HashMap<String,String> map = new HashMap<>();
                    entity.getAssistCallback().onResult(map);
                }
                break;

        }
    }

    @Override
    public void efunOpenActivityPur(Activity activity, EfunActivityPurEntity efunActivityPurEntity) {
        if (efunActivityPurEntity == null) {
            LogUtil.e(TAG, "efunOpenActivityPur: entity == null");
            return;
        }
        if (activity == null){
            LogUtil.e(TAG, "efunOpenActivityPur: activity == null");
            return;
        }
        // The point area is passed to giftRecommendDialog unchanged. The callback is captured
        // before the dialog opens and gets onFinish when it closes.
        String position = efunActivityPurEntity.getPointArea();
        final EfunActivityPurCallback callback = efunActivityPurEntity.getActivityPurCallback();
        ESDK.web().giftRecommendDialog(activity, position, new EsdkWebCallback() {
            @Override
            public void onClose() {
                if (callback != null){
                    callback.onFinish();
                }
            }
        });
    }

    @Override
    public void efunResourceDownload(Activity activity, EfunDownloadEntity entity) {
        super.efunResourceDownload(activity, entity);
        if (entity == null) {
            LogUtil.e(TAG, "efunDownload: entity == null");
            return;
        }
        if (activity == null){
            LogUtil.e(TAG, "efunDownload: activity == null");
            return;
        }
        final EfunDownloadCallback callback = entity.getCallback();
        EsdkDownloadEntity esdkDownloadEntity = new EsdkDownloadEntity();
        // The caller's list is handed to ESDK unchanged; progress and results are then mapped
        // field by field.
        esdkDownloadEntity.setList(entity.getList());
        esdkDownloadEntity.setCallback(new EsdkDownloadCallback() {
            @Override
            public void onProgress(EsdkProgressEntity progress) {
                if (callback != null) {
                    EfunProgressEntity progressEntity = new EfunProgressEntity();
                    // A null progress from ESDK still produces an empty EfunProgressEntity, so the
                    // game gets a callback for every progress event.
                    if (progress != null) {
                        progressEntity.setProgress(progress.getProgress());
                        progressEntity.setSize(progress.getSize());
                        progressEntity.setSecondCount(progress.getSecondCount());
                    }
                    callback.onProgress(progressEntity);
                }
            }

            @Override
            public void result(EsdkResultEntity result) {
                if (callback != null) {
                    EfunResultEntity resultEntity = new EfunResultEntity();
                    if (result != null) {
                        // Code 0 maps to SUCCESS and any other value to ERROR, so 404 becomes
                        // ERROR. Message, path, URL and the all-completed flag are copied as they
                        // are.
                        resultEntity.setCode(result.getCode() == 0 ? EfunDownloadEnum.SUCCESS : EfunDownloadEnum.ERROR);
                        resultEntity.setMsg(result.getMsg());
                        resultEntity.setPath(result.getPath());
                        resultEntity.setUrl(result.getUrl());
                        resultEntity.setAllCompleted(result.isAllCompleted());
                    }
                    callback.result(resultEntity);
                }
            }
        });
        ESDK.feature().startDownload(activity, esdkDownloadEntity);
    }
}
