/*
 * Checks how a host app calls each SDK entry point and, in test mode, reports every call as a
 * DetailModel through LogUtil. Most public methods pass an anonymous TestInterface to test(),
 * which calls getReportBean only when LogUtil.isTestMode() is true and hands the result to
 * LogUtil.report. A builder first checks that the call came from the main thread with a non-null
 * Activity, then checks the method's own arguments, and sets the result to ERROR, WARN or UNKNOWN
 * with a readable message. The role methods instead build one model eagerly and report it twice,
 * and the lifecycle methods only write log lines.
 */
package com.dalvevo.template.test;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;

import com.efn.testapp.bean.DetailModel;
import com.efn.testapp.util.LogUtil;
import com.dalvevo.template.account.AccountTemplate;
import com.dalvevo.template.account.contract.EsdkChangeAccountCallback;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.account.contract.EsdkLoginCallback;
import com.dalvevo.template.account.contract.EsdkLoginResult;
import com.dalvevo.template.account.contract.EsdkLogoutCallback;
import com.dalvevo.template.customize.contract.EsdkBindingCallback;
import com.dalvevo.template.customize.contract.EsdkBindingContract;
import com.dalvevo.template.customize.contract.EsdkRedPointCallback;
import com.dalvevo.template.feature.contract.EsdkGlobalCallbackEntity;
import com.dalvevo.template.feature.contract.EsdkLanguageEnum;
import com.dalvevo.template.feature.contract.EsdkRegion;
import com.dalvevo.template.feature.exit.EsdkExitGameCallback;
import com.dalvevo.template.feature.manage.contract.EsdkGetInheritCodeCallback;
import com.dalvevo.template.feature.manage.contract.EsdkManageCallback;
import com.dalvevo.template.feature.manage.contract.EsdkUnbindAccountCallback;
import com.dalvevo.template.pay.contract.EsdkConsumeEntity;
import com.dalvevo.template.pay.contract.EsdkPayEntity;
import com.dalvevo.template.pay.contract.EsdkPayType;
import com.dalvevo.template.pay.contract.EsdkQueryEntity;
import com.dalvevo.template.pay.contract.EsdkQuerySkuDetailEntity;
import com.dalvevo.template.pay.contract.EsdkSubsEntity;
import com.dalvevo.template.pay.contract.EsdkSubsType;
import com.dalvevo.template.role.RoleTemplate;
import com.dalvevo.template.role.contract.EsdkRoleEntity;
import com.dalvevo.template.share.contract.EsdkShareEntity;
import com.dalvevo.template.web.EsdkWebCallback;
import com.dalvevo.util.ConfigUtil;

/**
 * All members are static and the class holds no mutable fields, so a report is built only from one
 * call's arguments plus whatever ConfigUtil, AccountTemplate and RoleTemplate return at the moment
 * the builder runs.
 */
public class ETest {
    public static final String VERSION_PREFIX = "Template_version: ";

    /**
     * Logs two event names and then the version, without going through test(), so nothing here
     * depends on LogUtil.isTestMode().
     */
    public static void efunApplicationOnCreate() {
        logEvent("efunApplicationOnCreate");
        logEvent("INITIALIZE");
        // The same version literal is logged again in onDestroy, so both places have to be changed
        // together to keep the log lines consistent.
        logVersion("2.12.7");
    }

    /**
     * The enum is dereferenced at once, outside any test() wrapper, so a null languageEnum throws
     * NullPointerException even when test mode is off; the Activity argument is not read at all.
     */
    public static void setLanguage(Activity activity, EsdkLanguageEnum languageEnum) {
        logEvent("SET_LANGUAGE: " + languageEnum.getLanguageCode());
    }

    /**
     * These lifecycle hooks take no arguments and only log a fixed event name, so the state of the
     * Activity is never inspected or reported.
     */
    public static void onCreate() {
        logEvent("onCreate");
    }

    public static void onStart() {
        logEvent("onStart");
    }

    public static void onRestart() {
        logEvent("onRestart");
    }

    public static void onResume() {
        logEvent("onResume");
    }

    public static void onActivityResult() {
        logEvent("onActivityResult");
    }


    public static void onPause() {
        logEvent("onPause");
    }

    public static void onStop() {
        logEvent("onStop");
    }

    public static void onDestroy() {
        // The version is logged before the event name here, which is the reverse of the order used
        // in efunApplicationOnCreate.
        logVersion("2.12.7");
        logEvent("onDestroy");
    }

    public static void onNewIntent() {
        logEvent("onNewIntent");
    }

    public static void onRequestPermissionsResult() {
        logEvent("onRequestPermissionsResult");
    }

    /**
     * Reports an ACCOUNT_LOGIN check; key and description are set before any test, so error
     * reports also carry them.
     */
    public static void login(Activity activity, EsdkLoginCallback callback) {
        test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel model = new DetailModel();
                model.setKey("ACCOUNT_LOGIN");
                model.setDescription("账号登入");
                // This gate is shared by almost every builder: when the call is made off the main
                // thread or with a null Activity, the report is ERROR, and the argument checks
                // inside are skipped, so an off-thread call with a null callback reports only the
                // thread problem.
                if (isMainThread() && activity != null) {
                    // A missing login callback is ERROR rather than WARN because, as the message
                    // states, the game could not then receive the logged-in user's details.
                    if (callback == null) {
                        model.setResult("ERROR");
                        model.setResultInfo("账号登入回调应不为空，否则游戏无法正常获取登录成功的用户信息");
                    } else {
                        // UNKNOWN marks a call whose arguments passed every check here; this code
                        // does not decide whether the SDK call itself succeeds.
                        model.setResult("UNKNOWN");
                    }
                } else {
                    model.setResult("ERROR");
                    // The message names both the main looper's thread and the current thread, so a
                    // report from a worker thread shows which thread made the call; with a null
                    // Activity on the main thread both names are the same.
                    model.setResultInfo("账号登入接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
                }
                return model;
            }
        });
    }

    /**
     * Follows the login pattern, but a null logout callback is only WARN, since the message treats
     * it as needed only when the game has work to do after logout.
     */
    public static void logout(Activity activity, EsdkLogoutCallback callback) {
        test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel model = new DetailModel();
                model.setKey("ACCOUNT_LOGOUT");
                model.setDescription("账号登出");
                if (isMainThread() && activity != null) {
                    if (callback == null) {
                        model.setResult("WARN");
                        model.setResultInfo("账号登出接口回调为空，若有在SDK登出后才能进行的操作则需存在此回调");
                    } else {
                        model.setResult("UNKNOWN");
                    }
                } else {
                    model.setResult("ERROR");
                    model.setResultInfo("账号登出接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
                }
                return model;
            }
        });
    }

    /**
     * Same checks as login, with a null callback counted as ERROR for the same reason: the game
     * could not get the new account's details.
     */
    public static void changeAccount(Activity activity, EsdkChangeAccountCallback callback) {
        test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel model = new DetailModel();
                model.setKey("CHANGE_ACCOUNT");
                model.setDescription("切换账号");
                if (isMainThread() && activity != null) {
                    if (callback == null) {
                        model.setResult("ERROR");
                        model.setResultInfo("切换账号回调应不为空，否则游戏无法正常获取登录成功的用户信息");
                    } else {
                        model.setResult("UNKNOWN");
                    }
                } else {
                    model.setResult("ERROR");
                    model.setResultInfo("切换账号接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
                }
                return model;
            }
        });
    }

    /**
     * Checks the authentication entity in three steps: a null entity is ERROR with no remark; any
     * one of the five string fields being null or empty (TextUtils.isEmpty treats both the same)
     * is ERROR; otherwise UNKNOWN.
     */
    public static void loginAuth(Activity activity, EsdkLoginAuthEntity entity) {
        test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel model = new DetailModel();
                model.setKey("ACCOUNT_AUTH");
                model.setDescription("登录认证");
                if (isMainThread() && activity != null) {
                    if (entity == null) {
                        model.setResult("ERROR");
                        model.setResultInfo("登录认证接口的参数集合EsdkLoginAuthEntity应不为空，否则影响后续的储值、埋点等功能的正常使用");
                    } else if (TextUtils.isEmpty(entity.getAccessToken())
                            || TextUtils.isEmpty(entity.getEvent())
                            || TextUtils.isEmpty(entity.getSign())
                            || TextUtils.isEmpty(entity.getTimestamp())
                            || TextUtils.isEmpty(entity.getUserId())) {
                        model.setResult("ERROR");
                        model.setResultInfo("登录认证接口的参数应均不为空，否则影响后续的储值、埋点等功能的正常使用");
                        // The entity's toString output is attached so the report shows which of
                        // the five fields was missing.
                        model.setRemarkJson(entity.toString());
                    } else {
                        model.setResult("UNKNOWN");
                        model.setRemarkJson(entity.toString());
                    }
                } else {
                    model.setResult("ERROR");
                    model.setResultInfo("登录认证接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
                }
                return model;
            }
        });
    }

    /**
     * The report key depends on the configured region, which is looked up before the thread and
     * Activity gate runs; the description is the same in every branch.
     */
    public static void manage(Activity activity, EsdkManageCallback callback) {
        test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel model = new DetailModel();
                // ConfigUtil.getRegion receives the Activity before the null check on it further
                // down, so the lookup is attempted even for a call that will be reported as ERROR.
                String region = ConfigUtil.getRegion(activity);
                // Writing the constant first keeps a null region on the default branch; for
                // example "QTW" gives MEMBER_CENTER_TW, while "JP" or null gives MEMBER_CENTER.
                if ("KR".equals(region)) {
                    model.setKey("MEMBER_CENTER_KR");
                    model.setDescription("个人中心");
                } else if ("TW".equals(region) || "QTW".equals(region)) {
                    model.setKey("MEMBER_CENTER_TW");
                    model.setDescription("个人中心");
                } else {
                    model.setKey("MEMBER_CENTER");
                    model.setDescription("个人中心");
                }

                if (isMainThread() && activity != null) {
                    if (callback == null) {
                        // A missing callback here is only WARN, so the report still lets the call
                        // through as usable.
                        model.setResult("WARN");
                        model.setResultInfo("个人中心接口回调应为空，若有在关闭个人中心后才能进行的操作则需存在此回调");
                    } else {
                        model.setResult("UNKNOWN");
                    }
                } else {
                    model.setResult("ERROR");
                    model.setResultInfo("个人中心接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
                }
                return model;
            }
        });
    }

    /**
     * Works in two phases: validation sets the result and message, then the key is replaced by one
     * derived from the entity's pay type.
     */
    public static void pay(Activity activity, EsdkPayEntity entity) {
        test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel model = new DetailModel();
                model.setKey("PURCHASE");
                model.setDescription("储值");

                if (isMainThread() && activity != null) {
                    if (entity == null) {
                        model.setResult("ERROR");
                        model.setResultInfo("储值接口参数集合EfunPayEntity应不为空，否则无法发起储值");
                    } else if (TextUtils.isEmpty(entity.getProductId())) {
                        model.setResult("ERROR");
                        model.setResultInfo("储值接口应传入必须的参数商品ID，否则无法发起储值");
                        model.setRemarkJson(entity.toString());
                    } else {
                        model.setResult("UNKNOWN");
                        model.setRemarkJson(entity.toString());
                    }
                } else {
                    model.setResult("ERROR");
                    model.setResultInfo("储值接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
                }

                // With a null entity the pay type cannot be read, so the report keeps the generic
                // PURCHASE key.
                if (entity == null) {
                    return model;
                }
                // The type refinement runs whatever the result, so even a report that failed the
                // thread gate is filed under the type-specific key. Types are compared as ints
                // against the EsdkPayType values and the literal 2; a type that matches none of
                // them, say n, gets SEA_THIRD_PURCHASE with ":" followed by n at the end of the
                // value.
                if (entity.getType() == EsdkPayType.GOOGLE.getType()) {
                    model.setKey("PURCHASE_GOOGLEPLAY");
                    model.setValue("Google储值");
                } else if (entity.getType() == 2) {
                    model.setKey("PURCHASE_ONESTORE");
                    model.setValue("OneStore储值");
                } else if (entity.getType() == EsdkPayType.CHANNEL.getType()) {
                    model.setKey("PURCHASE_CHANNEL");
                    model.setValue("渠道储值");
                } else {
                    model.setKey("SEA_THIRD_PURCHASE");
                    model.setValue("第三方储值:" + entity.getType());
                }
                return model;
            }
        });
    }

    /**
     * Mirrors pay for subscriptions, but the type mapping has no fallback branch: a type that
     * matches none of the three EsdkSubsType values keeps the SUBSCRIPTION key and leaves the
     * value unset.
     */
    public static void subscription(Activity activity, EsdkSubsEntity entity) {
        test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel model = new DetailModel();
                model.setKey("SUBSCRIPTION");
                model.setDescription("订阅");

                if (isMainThread() && activity != null) {
                    if (entity == null) {
                        model.setResult("ERROR");
                        model.setResultInfo("订阅接口参数集合EfunPayEntity应不为空，否则无法发起订阅");
                    } else if (TextUtils.isEmpty(entity.getProductId())) {
                        model.setResult("ERROR");
                        model.setResultInfo("订阅接口应传入必须的参数商品ID，否则无法发起订阅");
                        model.setRemarkJson(entity.toString());
                    } else {
                        model.setResult("UNKNOWN");
                        model.setRemarkJson(entity.toString());
                    }
                } else {
                    model.setResult("ERROR");
                    model.setResultInfo("订阅接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
                }

                // As in pay, a null entity returns early with the generic key because there is no
                // type to map.
                if (entity == null) {
                    return model;
                }
                if (entity.getType() == EsdkSubsType.GOOGLE.getType()) {
                    model.setKey("SUBSCRIPTION_GOOGLEPLAY");
                    model.setValue("Google订阅");
                } else if (entity.getType() == EsdkSubsType.TSTORE.getType()) {
                    model.setKey("SUBSCRIPTION_ONESTORE");
                    model.setValue("OneStore订阅");
                } else if (entity.getType() == EsdkSubsType.SAMS.getType()) {
                    model.setKey("PURCHASE_SAMSUNG");
                    model.setValue("Samsung订阅");
                }
                return model;
            }
        });
    }

    /**
     * Unlike most methods, validation runs at once, outside test(), so it happens even when test
     * mode is off, although only test mode reports it. One model is then reported twice: first as
     * ROLE_LOGIN, then as AD_TRACK.
     */
    public static void roleLogin(Activity activity, EsdkRoleEntity entity) {
        final DetailModel bean = new DetailModel();
        // The value is set once up front so that both reports built from this model carry the same
        // role event name.
        bean.setValue("loginRole");
        if (isMainThread() && activity != null) {
            if (entity == null) {
                bean.setResult("ERROR");
                bean.setResultInfo("角色登录接口参数集合EsdkRoleEntity应不为空，否则影响上报结果");
            } else if (TextUtils.isEmpty(entity.getRoleId())
                    || TextUtils.isEmpty(entity.getServerCode())
                    || TextUtils.isEmpty(entity.getRoleLevel())
                    || TextUtils.isEmpty(entity.getRoleName())) {
                bean.setResult("WARN");
                bean.setResultInfo("角色登录接口必要角色参数应不为空，否则影响上报结果");
                bean.setRemarkJson(entity.toString());
            } else {
                bean.setResult("UNKNOWN");
                bean.setRemarkJson(entity.toString());
            }
        } else {
            bean.setResult("ERROR");
            bean.setResultInfo("角色登录接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
        }
        // The anonymous class captures the final bean, so setting the key inside getReportBean
        // changes the shared object; the order of the two test() calls is what makes ROLE_LOGIN
        // get reported before AD_TRACK.
        test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                bean.setKey("ROLE_LOGIN");
                bean.setDescription("角色登录");
                return bean;
            }
        });
        // This second report reuses the same object and overwrites only key and description, so
        // result, result info, value and remark stay as they were for ROLE_LOGIN.
        test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                bean.setKey("AD_TRACK");
                bean.setDescription("埋点事件上报");
                return bean;
            }
        });
    }

    /**
     * Role logout takes no entity, so only the thread and Activity gate decides the result before
     * the same pair of ROLE_LOGOUT and AD_TRACK reports.
     */
    public static void roleLogout(Activity activity) {
        final DetailModel bean = new DetailModel();
        bean.setValue("logoutRole");
        if (isMainThread() && activity != null) {
            bean.setResult("UNKNOWN");
        } else {
            bean.setResult("ERROR");
            bean.setResultInfo("角色登出接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
        }
        test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                bean.setKey("ROLE_LOGOUT");
                bean.setDescription("角色登出");
                return bean;
            }
        });
        test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                bean.setKey("AD_TRACK");
                bean.setDescription("埋点事件上报");
                return bean;
            }
        });
    }

    /**
     * The target level is not validated at all; it is only put into the remark, and only when the
     * gate passes.
     */
    public static void roleUpgrade(Activity activity, String targetLevel) {
        final DetailModel bean = new DetailModel();
        bean.setValue("upgradeRole");
        if (isMainThread() && activity != null) {
            bean.setResult("UNKNOWN");
            // The remark is built by plain concatenation: "30" gives {"targetLevel":30}, and a
            // null targetLevel gives {"targetLevel":null}, because Java turns a null String into
            // the text "null" when concatenating.
            bean.setRemarkJson("{\"targetLevel\":" + targetLevel + "}");
        } else {
            bean.setResult("ERROR");
            bean.setResultInfo("角色升级接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
        }
        test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                bean.setKey("ROLE_UPGRADE");
                bean.setDescription("角色升级");
                return bean;
            }
        });
        test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                bean.setKey("AD_TRACK");
                bean.setDescription("埋点事件上报");
                return bean;
            }
        });
    }

    /**
     * The entity is optional here: the result is UNKNOWN whether or not it is null, and the remark
     * is attached only when it is present.
     */
    public static void createdRole(Activity activity, EsdkRoleEntity entity) {
        final DetailModel bean = new DetailModel();
        bean.setValue("createdRole");
        if (isMainThread() && activity != null) {
            bean.setResult("UNKNOWN");
            if (entity != null) {
                bean.setRemarkJson(entity.toString());
            }
        } else {
            bean.setResult("ERROR");
            bean.setResultInfo("角色创建接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
        }
        test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                bean.setKey("ROLE_CREATE");
                bean.setDescription("角色创建");
                return bean;
            }
        });
        test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                bean.setKey("AD_TRACK");
                bean.setDescription("埋点事件上报");
                return bean;
            }
        });
    }

    /**
     * Params are checked before the event name, so empty params give WARN without the event name
     * being examined and without a remark; the event name is stored as the value only when both
     * are present.
     */
    public static void trackEvent(Activity activity, String eventName, String params) {
        test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel model = new DetailModel();
                model.setKey("AD_TRACK");
                model.setDescription("埋点事件上报接口");
                if (isMainThread() && activity != null) {
                    if (TextUtils.isEmpty(params)) {
                        model.setResult("WARN");
                        model.setResultInfo("埋点事件上报接口参数params为空，需核实");
                    } else if (TextUtils.isEmpty(eventName)) {
                        model.setResult("ERROR");
                        model.setResultInfo("埋点事件上报接口参数的事件名应不为空，否则影响上报结果");
                        model.setRemarkJson(params);
                    } else {
                        model.setResult("UNKNOWN");
                        model.setRemarkJson(params);
                        model.setValue(eventName);
                    }
                } else {
                    model.setResult("ERROR");
                    model.setResultInfo("埋点事件上报接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
                }
                return model;
            }
        });
    }

    /**
     * Classifies a share request as an image share, a link or text share, or an error, and sets a
     * per-channel key for the first two kinds.
     */
    public static void share(Activity activity, EsdkShareEntity esdkShareEntity) {
        test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel model = new DetailModel();
                model.setKey("SHARE");
                model.setDescription("分享");
                if (isMainThread() && activity != null) {
                    if (esdkShareEntity == null) {
                        model.setResult("ERROR");
                        model.setResultInfo("分享接口参数集合EfunShareEntity应不为空，否则影响功能的正常使用");
                    } else if (esdkShareEntity.getShareType() == null) {
                        model.setResult("ERROR");
                        model.setResultInfo("分享接口参数的分享类型为空");
                        model.setRemarkJson(esdkShareEntity.toString());
                    } else {

                        Bitmap[] images = esdkShareEntity.getShareImages();
                        String imageUrl = esdkShareEntity.getShareImageUrl();
                        // The image branch wins whenever at least one bitmap or a non-empty image
                        // URL is present, so an entity that carries both an image and a link is
                        // classified as an image share.
                        if ((images != null && images.length > 0) || !TextUtils.isEmpty(imageUrl)) {
                            model.setResult("UNKNOWN");
                            // Any share type not listed in this switch, including the types
                            // handled only in the link branch, turns an otherwise valid image
                            // share into ERROR.
                            switch (esdkShareEntity.getShareType()) {
                                case FACEBOOK_IMAGE:
                                    model.setKey("SHARE_IMAGE_FB");
                                    model.setValue("FB图片分享");
                                    break;
                                case TWITTER_IMAGE:
                                    model.setKey("SHARE_IMAGE_TWITTER");
                                    model.setValue("Twitter图片分享");
                                    break;
                                case LINE:
                                    model.setKey("SHARE_IMAGE_LINE");
                                    model.setValue("Line图片分享");
                                    break;
                                case WECHAT_TIME_LINE:
                                    model.setKey("SHARE_IMAGE_WECHAT_TIMELINE");
                                    model.setValue("Wechat图片朋友圈分享");
                                    break;
                                case WECHAT_FRIEND:
                                    model.setKey("SHARE_IMAGE_WECHAT_FRIEND");
                                    model.setValue("Wechat图片朋友分享");
                                    break;
                                case VK_IMAGE:
                                    model.setKey("SHARE_IMAGE_VK");
                                    model.setValue("VK图片分享");
                                    break;
                                case INSTAGRAM:
                                    model.setKey("SHARE_IMAGE_IG");
                                    model.setValue("INSTAGRAM图片分享");
                                    break;
                                case WHATSAPP:
                                    model.setKey("SHARE_IMAGE_WHATSAPP");
                                    model.setValue("Whatsapp图片分享");
                                    break;
                                case QQ:
                                    model.setKey("SHARE_IMAGE_QQ");
                                    model.setValue("QQ图片分享");
                                    break;
                                case WEIBO:
                                    model.setKey("SHARE_IMAGE_WEIBO");
                                    model.setValue("微博图片分享");
                                    break;
                                default:
                                    model.setResult("ERROR");
                                    model.setResultInfo("分享接口参数异常，无法识别可分享图片的分享类型");
                                    break;
                            }
                        } else if (!TextUtils.isEmpty(esdkShareEntity.getShareLinkUrl())
                                || !TextUtils.isEmpty(esdkShareEntity.getShareContent())
                                || !TextUtils.isEmpty(esdkShareEntity.getShareTitle())) {
                            // The link branch starts from UNKNOWN and the switch may downgrade it.
                            // Its cases are enum ordinals, which follow the order in which the
                            // share type's constants are declared, so reordering or inserting
                            // constants in that enum changes which key each request gets.
                            model.setResult("UNKNOWN");
                            // link share types are matched by their enum ordinal
                            switch (esdkShareEntity.getShareType().ordinal()) {
                                case 10:
                                    model.setKey("SHARE_LINK_LINE");
                                    model.setValue("Line链接分享");
                                    break;
                                case 8:
                                    model.setKey("SHARE_LINK_WECHAT_FRIEND");
                                    model.setValue("Wechat链接朋友分享");
                                    break;
                                case 7:
                                    model.setKey("SHARE_LINK_WHATSAPP");
                                    model.setValue("Whatsapp链接分享");
                                    break;
                                case 17:
                                    model.setKey("SHARE_LINK_QQ");
                                    model.setValue("QQ链接分享");
                                    break;
                                case 16:
                                    model.setKey("SHARE_LINK_WEIBO");
                                    model.setValue("微博链接分享");
                                    break;
                                case 0:
                                    model.setKey("SHARE_LINK_FB");
                                    model.setValue("FB链接分享");
                                    break;
                                case 3:
                                    model.setKey("SHARE_LINK_TWITTER");
                                    model.setValue("Twitter链接分享");
                                    break;
                                case 13:
                                    model.setKey("SHARE_LINK_VK");
                                    model.setValue("VK链接分享");
                                    break;
                                // Ordinal 11 gets the Kakao link key and also needs a template ID;
                                // without one the result becomes ERROR while the key stays
                                // SHARE_LINK_KK.
                                case 11:
                                    model.setKey("SHARE_LINK_KK");
                                    model.setValue("Kakao分享");
                                    if (TextUtils.isEmpty(esdkShareEntity.getTemplateId())) {
                                        model.setResult("ERROR");
                                        model.setResultInfo("Kakao分享参数异常，缺失传入模板ID参数");
                                    }
                                    break;
                                default:
                                    model.setResult("ERROR");
                                    model.setResultInfo("分享接口参数异常，无法识别可分享链接的分享类型");
                                    break;
                            }
                        } else {
                            // Reached when there is neither image data nor any of link URL,
                            // content or title, so there is nothing to share.
                            model.setResult("ERROR");
                            model.setResultInfo("分享接口参数异常，缺失传入分享内容的相关参数，具体参考以下的参数详细信息");
                        }
                        // The entity's toString output is attached for all three outcomes once the
                        // share type is known, so even a failed classification shows the
                        // parameters that were passed.
                        model.setRemarkJson(esdkShareEntity.toString());
                    }
                } else {
                    model.setResult("ERROR");
                    model.setResultInfo("分享接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
                }
                return model;
            }
        });
    }

    /**
     * Only the KR and CN regions set a key and description; for any other region the report goes
     * out with neither set, while the result still comes from the checks below.
     */
    public static void permissionDialog(Activity activity, EsdkWebCallback esdkWebCallback) {
        test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel model = new DetailModel();
                String region = ConfigUtil.getRegion(activity);
                if ("KR".equals(region)) {
                    model.setKey("KR_AUTH_ALERT");
                    model.setDescription("授权说明弹窗");
                } else if ("CN".equals(region)){
                    model.setKey("CN_AUTH_ALERT");
                    model.setDescription("隐私授权弹窗");
                }
                if (isMainThread() && activity != null) {
                    // A missing callback is only WARN, since the message says it just means the
                    // game is not told when the dialog closes.
                    if (esdkWebCallback == null) {
                        model.setResult("WARN");
                        model.setResultInfo("授权弹窗接口回调应不为空，否则无法接收关闭后的回调");
                    } else {
                        model.setResult("UNKNOWN");
                    }
                } else {
                    model.setResult("ERROR");
                    model.setResultInfo("授权弹窗接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
                }
                return model;
            }
        });
    }

    /**
     * Uses a fixed AD_WALL key whatever the region, with the same WARN treatment of a null
     * callback as the other web dialogs.
     */
    public static void adsWallDialog(Activity activity, EsdkWebCallback esdkWebCallback) {
        test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel model = new DetailModel();
                model.setKey("AD_WALL");
                model.setDescription("广告墙");
                if (isMainThread() && activity != null) {
                    if (esdkWebCallback == null) {
                        model.setResult("WARN");
                        model.setResultInfo("广告墙接口回调应不为空，否则无法接收关闭后的回调");
                    } else {
                        model.setResult("UNKNOWN");
                    }
                } else {
                    model.setResult("ERROR");
                    model.setResultInfo("广告墙接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
                }
                return model;
            }
        });
    }

    /**
     * Membership in EsdkRegion.AE is tested before the KR comparison; both of those branches use
     * the description marking the announcement as shown before login, and every other region falls
     * back to the plain ANNOUNCEMENT key.
     */
    public static void announceDialog(Activity activity, EsdkWebCallback esdkWebCallback) {
        test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel model = new DetailModel();
                String region = ConfigUtil.getRegion(activity);
                if (EsdkRegion.AE.contains(region)){
                    model.setKey("ANNOUNCEMENT_SEA");
                    model.setDescription("系统公告 (登录前显示)");
                } else if ("KR".equals(region)){
                    model.setKey("ANNOUNCEMENT_KR");
                    model.setDescription("系统公告 (登录前显示)");
                } else {
                    model.setKey("ANNOUNCEMENT");
                    model.setDescription("系统公告");
                }

                if (isMainThread() && activity != null) {
                    if (esdkWebCallback == null) {
                        model.setResult("WARN");
                        model.setResultInfo("系统公告接口回调应不为空，否则无法接收关闭后的回调");
                    } else {
                        model.setResult("UNKNOWN");
                    }
                } else {
                    model.setResult("ERROR");
                    model.setResultInfo("系统公告接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
                }
                return model;
            }
        });
    }

    /**
     * Same callback rule as the other web dialogs, filed under the WEB_REVIEW key.
     */
    public static void recommendDialog(Activity activity, EsdkWebCallback esdkWebCallback) {
        test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel model = new DetailModel();
                model.setKey("WEB_REVIEW");
                model.setDescription("评论弹窗");
                if (isMainThread() && activity != null) {
                    if (esdkWebCallback == null) {
                        model.setResult("WARN");
                        model.setResultInfo("评论弹窗接口回调应不为空，否则无法接收关闭后的回调");
                    } else {
                        model.setResult("UNKNOWN");
                    }
                } else {
                    model.setResult("ERROR");
                    model.setResultInfo("评论弹窗接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
                }
                return model;
            }
        });
    }

    /**
     * An empty or null link is ERROR; the link itself is not attached to the report, so a
     * non-empty but malformed link still counts as UNKNOWN.
     */
    public static void customWebDialog(Activity activity, String webLink) {
        test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel model = new DetailModel();
                model.setKey("WEB_CUESTOM");
                model.setDescription("原厂自定义Web");
                if (isMainThread() && activity != null) {
                    if (TextUtils.isEmpty(webLink)) {
                        model.setResult("ERROR");
                        model.setResultInfo("自定义Web接口的链接参数应不为空，否则无法发起请求并展示页面内容");
                    } else {
                        model.setResult("UNKNOWN");
                    }
                } else {
                    model.setResult("ERROR");
                    model.setResultInfo("自定义Web接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
                }
                return model;
            }
        });
    }

    /**
     * Takes no arguments besides the Activity, so only the thread and Activity gate affects the
     * result.
     */
    public static void cafeView(Activity activity) {
        test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel model = new DetailModel();
                model.setKey("KR_CAFE");
                model.setDescription("Cafe社区");
                if (isMainThread() && activity != null) {
                    model.setResult("UNKNOWN");
                } else {
                    model.setResult("ERROR");
                    model.setResultInfo("Cafe社区接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
                }
                return model;
            }
        });
    }

    /**
     * The key is set only for the KR and CN regions, while the description is always set. A null
     * callback is ERROR because, as the message states, the SDK's confirm button could not then
     * trigger the game's own exit logic.
     */
    public static void exitGame(Activity activity, EsdkExitGameCallback callback) {
        test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel model = new DetailModel();
                String region = ConfigUtil.getRegion(activity);
                if ("KR".equals(region)) {
                    model.setKey("KR_EXIT_ALERT");
                } else if ("CN".equals(region)){
                    model.setKey("CN_EXIT_ALERT");
                }
                model.setDescription("退出游戏确认弹窗");
                if (isMainThread() && activity != null) {
                    if (callback == null) {
                        model.setResult("ERROR");
                        model.setResultInfo("退出游戏确认弹窗接口回调参数EsdkExitGameCallback应不为空，否则影响在点击SDK的确认退出按钮时触发原厂关闭游戏的逻辑.");
                    } else {
                        model.setResult("UNKNOWN");
                    }
                } else {
                    model.setResult("ERROR");
                    model.setResultInfo("退出游戏接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
                }
                return model;
            }
        });
    }

    /**
     * A null check callback is only WARN, so the binding query is still reported as usable.
     */
    public static void checkBinding(Activity activity, EsdkBindingCallback.CheckCallback callback) {
        test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel model = new DetailModel();
                model.setKey("CHECK_PHONE_BINDING_STATE");
                model.setDescription("查询uid绑定");
                if (isMainThread() && activity != null) {
                    if (callback == null) {
                        model.setResult("WARN");
                        model.setResultInfo("查询uid绑定接口的完成绑定回调为空，可能影响对绑定及绑定后的操作");
                    } else {
                        model.setResult("UNKNOWN");
                    }
                } else {
                    model.setResult("ERROR");
                    model.setResultInfo("查询uid绑定接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
                }
                return model;
            }
        });
    }

    /**
     * The binding type is checked before the callback, so a null type is ERROR even when the
     * callback is also missing, and only then does a null callback give WARN.
     */
    public static void binding(Activity activity, EsdkBindingContract type, EsdkBindingCallback callback) {
        test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel model = new DetailModel();
                model.setKey("BINDING_INFO");
                model.setDescription("绑定功能");
                if (isMainThread() && activity != null) {
                    if (type == null) {
                        model.setResult("ERROR");
                        model.setResultInfo("绑定接口的参数为空，无法进行绑定操作操作");
                    } else if (callback == null) {
                        model.setResult("WARN");
                        model.setResultInfo("绑定接口的完成绑定回调为空，可能影响对绑定及绑定后的操作");
                    } else {
                        model.setResult("UNKNOWN");
                    }
                } else {
                    model.setResult("ERROR");
                    model.setResultInfo("绑定接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
                }
                return model;
            }
        });
    }

    /**
     * Any one of type, phone or email, or verify code missing is ERROR with the same message as
     * binding; none of these values is copied into the report.
     */
    public static void bindingCp(Activity activity, EsdkBindingContract type, String phoneEmail, String verifyCode, EsdkBindingCallback callback) {
        test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel model = new DetailModel();
                model.setKey("CP_BINDING_INFO");
                model.setDescription("CP绑定功能");
                if (isMainThread() && activity != null) {
                    if (type == null || TextUtils.isEmpty(phoneEmail) || TextUtils.isEmpty(verifyCode)) {
                        model.setResult("ERROR");
                        model.setResultInfo("绑定接口的参数为空，无法进行绑定操作操作");
                    } else if (callback == null) {
                        model.setResult("WARN");
                        model.setResultInfo("绑定接口的完成绑定回调为空，可能影响对绑定及绑定后的操作");
                    } else {
                        model.setResult("UNKNOWN");
                    }
                } else {
                    model.setResult("ERROR");
                    model.setResultInfo("绑定接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
                }
                return model;
            }
        });
    }

    /**
     * The target type and send number are both required for ERROR-free handling, and a missing
     * callback is only WARN.
     */
    public static void getVerifyCode(Activity activity, EsdkBindingContract.VerifyCode type, String sendNum, EsdkBindingCallback.VerifyCodeCallback callback) {
        test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel model = new DetailModel();
                model.setKey("GET_VERIFY_CODE");
                model.setDescription("获取验证码");
                if (isMainThread() && activity != null) {
                    if (type == null || TextUtils.isEmpty(sendNum)) {
                        model.setResult("ERROR");
                        model.setResultInfo("获取验证码接口的参数为空，无法进行绑定操作操作");
                    } else if (callback == null) {
                        model.setResult("WARN");
                        model.setResultInfo("获取验证码接口的完成绑定回调为空，可能影响对绑定及绑定后的操作");
                    } else {
                        model.setResult("UNKNOWN");
                    }
                } else {
                    model.setResult("ERROR");
                    model.setResultInfo("获取验证码接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
                }
                return model;
            }
        });
    }

    /**
     * Regions are tested in order: EsdkRegion.AE membership, then TW or QTW, then JP or QJP, and
     * any other region including null gets the default CUSTOMER_SEVICE key.
     */
    public static void customerService(Activity activity, String vipLevel) {
        test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel model = new DetailModel();
                String region = ConfigUtil.getRegion(activity);
                if (EsdkRegion.AE.contains(region)){
                    model.setKey("CUSTOMER_SEVICE_SEA");
                    model.setDescription("悬浮按钮客服-游戏按钮触发");
                } else if ("TW".equals(region) || "QTW".equals(region)){
                    model.setKey("CUSTOMER_SEVICE_TW");
                    model.setDescription("平台Web客服-游戏按钮触发（非悬浮按钮）");
                } else if ("JP".equals(region) || "QJP".equals(region)) {
                    model.setKey("CUSTOMER_SEVICE_JP");
                    model.setDescription("Web 客服页面");
                } else {
                    model.setKey("CUSTOMER_SEVICE");
                    model.setDescription("客服页面");
                }
                if (isMainThread() && activity != null) {
                    if (TextUtils.isEmpty(vipLevel)) {
                        model.setResult("ERROR");
                        model.setResultInfo("客服页面接口的VIP等级参数应不为空，可能影响客服的功能");
                    } else {
                        model.setResult("UNKNOWN");
                        // The VIP level is concatenated in without quotes, so "5" produces the
                        // remark {"vipLevel":5}.
                        model.setRemarkJson("{\"vipLevel\":" + vipLevel + "}");
                    }
                } else {
                    model.setResult("ERROR");
                    model.setResultInfo("客服接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
                }
                return model;
            }
        });
    }

    /**
     * Checks run in a fixed order (entity, query type, callback) and the first failure decides the
     * message; the remark is attached only on success. This report shares its key with payConsume
     * and querySkuDetails and differs only by description.
     */
    public static void payQuery(Activity activity, EsdkQueryEntity entity) {
        test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel model = new DetailModel();
                model.setKey("PURCHASE_PROMOTION_ITEM");
                model.setDescription("查询预注册奖励/积分兑换/掉单");

                if (isMainThread() && activity != null) {
                    if (entity == null) {
                        model.setResult("ERROR");
                        model.setResultInfo("预注册/促销品项/积分的查询接口的参数应不为空");
                    } else if (TextUtils.isEmpty(entity.getType())) {
                        model.setResult("ERROR");
                        model.setResultInfo("预注册/促销品项/积分的查询接口的查询类型参数应不为空，否则无法判断查询的类型");
                    } else if (entity.getCallback() == null) {
                        model.setResult("ERROR");
                        model.setResultInfo("预注册/促销品项/积分的查询接口的回调参数应不为空，否则无法执行消费预注册奖励的动作");
                    } else {
                        model.setResult("UNKNOWN");
                        model.setRemarkJson(entity.toString());
                    }
                } else {
                    model.setResult("ERROR");
                    model.setResultInfo("预注册/促销品项/积分的查询接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
                }
                return model;
            }
        });
    }

    /**
     * The product ID is checked before the remark field, so a call missing both reports only the
     * product ID message.
     */
    public static void payConsume(Activity activity, EsdkConsumeEntity entity) {
        test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel model = new DetailModel();
                model.setKey("PURCHASE_PROMOTION_ITEM");
                model.setDescription("促销品消费/预注册奖励兑换/积分兑换");

                if (isMainThread() && activity != null) {
                    if (entity == null) {
                        model.setResult("ERROR");
                        model.setResultInfo("预注册奖励/促销商品/积分的消费接口的参数应不为空");
                    } else if (TextUtils.isEmpty(entity.getProductId())) {
                        model.setResult("ERROR");
                        model.setResultInfo("预注册奖励/促销商品/积分的消费接口的商品ID参数应不为空，否则无法进行消费");
                    } else if (TextUtils.isEmpty(entity.getRemark())) {
                        model.setResult("ERROR");
                        model.setResultInfo("预注册奖励/促销商品/积分的消费接口的商品Remark参数应不为空，否则无法执行发送对应奖励");
                    } else {
                        model.setResult("UNKNOWN");
                        model.setRemarkJson(entity.toString());
                    }
                } else {
                    model.setResult("ERROR");
                    model.setResultInfo("预注册奖励/促销商品/积分的消费接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
                }
                return model;
            }
        });
    }

    /**
     * An empty product list counts as ERROR through the size check; the off-thread message reuses
     * the wording of the consume interface, and the description is the same as payConsume's, so
     * only the result info tells the two apart.
     */
    public static void querySkuDetails(Activity activity, EsdkQuerySkuDetailEntity querySkuDetailEntity) {
        test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel model = new DetailModel();
                model.setKey("PURCHASE_PROMOTION_ITEM");
                model.setDescription("促销品消费/预注册奖励兑换/积分兑换");

                if (isMainThread() && activity != null) {
                    if (querySkuDetailEntity == null) {
                        model.setResult("ERROR");
                        model.setResultInfo("查询商品信息接口的参数应不为空");
                    } else if (querySkuDetailEntity.getList().size() <= 0) {
                        model.setResult("ERROR");
                        model.setResultInfo("查询商品信息接口应至少传入一个商品ID，否则无法进行查询");
                    } else {
                        model.setResult("UNKNOWN");
                        model.setRemarkJson(querySkuDetailEntity.toString());
                    }
                } else {
                    model.setResult("ERROR");
                    model.setResultInfo("预注册奖励/促销商品/积分的消费接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
                }
                return model;
            }
        });
    }

    /**
     * The callback is accepted but never inspected, so only the thread and Activity gate decides
     * the result.
     */
    public static void getInheritCode(Activity activity, EsdkGetInheritCodeCallback callback) {
        test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel model = new DetailModel();
                model.setKey("JP_CREATE_INHERIT_CODE");
                model.setDescription("生成继承码，显示继承码弹窗");
                if (isMainThread() && activity != null) {
                    model.setResult("UNKNOWN");
                } else {
                    model.setResult("ERROR");
                    model.setResultInfo("生成继承码接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
                }
                return model;
            }
        });
    }

    /**
     * As with getInheritCode, the callback is not checked and only the gate matters.
     */
    public static void unbindAccount(Activity activity, EsdkUnbindAccountCallback callback) {
        test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel model = new DetailModel();
                model.setKey("JP_DELETE_ACCOUNT");
                model.setDescription("删除账号");
                if (isMainThread() && activity != null) {
                    model.setResult("UNKNOWN");
                } else {
                    model.setResult("ERROR");
                    model.setResultInfo("删除账号接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
                }
                return model;
            }
        });
    }

    /**
     * A missing callback is ERROR here, because the message says the red dot could not otherwise
     * be added to the game's UI.
     */
    public static void redPoint(Activity activity, EsdkRedPointCallback callback) {
        test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel model = new DetailModel();
                model.setKey("KR_LUCENCY_TRANSFER");
                model.setDescription("红点功能");
                if (isMainThread() && activity != null) {
                    if (callback == null) {
                        model.setResult("ERROR");
                        model.setResultInfo("红点功能接口应设置回调，否则没法在指定UI上添加消息红点展示");
                    } else {
                        model.setResult("UNKNOWN");
                    }
                } else {
                    model.setResult("ERROR");
                    model.setResultInfo("红点功能接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
                }
                return model;
            }
        });
    }

    /**
     * The only method whose builder skips the thread and Activity gate; it checks just whether the
     * callback entity is null.
     */
    public static void setGlobalCallback(Activity activity, final EsdkGlobalCallbackEntity callbackEntity) {
        test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel model = new DetailModel();
                model.setKey("CN_GLOBAL_LISTENER");
                model.setDescription("设置全局回调");
                if (callbackEntity == null) {
                    model.setResult("ERROR");
                    model.setResultInfo("全局回调不设置，会影响官网包或者渠道包在需要SDK内随时衔接到游戏处理的业务的执行逻辑");
                } else {
                    model.setResult("UNKNOWN");
                }
                return model;
            }
        });
    }

    /**
     * Reads the stored login info, login result and role info before the gate, then checks them in
     * that order, so the report names only the earliest missing step, for example a missing role
     * login shows only once both login values exist.
     */
    public static void showPlatform(Activity activity) {
        test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel model = new DetailModel();
                model.setKey("PLATFORM");
                model.setDescription("显示悬浮按钮");
                // These lookups are made with the Activity as given, before the null check on it
                // below.
                EsdkLoginAuthEntity loginAuthEntity = AccountTemplate.getInstance().getLoginInfo(activity);
                EsdkLoginResult loginResult = AccountTemplate.getInstance().getLoginResult(activity);
                EsdkRoleEntity roleInfo = RoleTemplate.getInstance().getRoleInfo(activity);
                if (isMainThread() && activity != null) {
                    if (loginAuthEntity == null) {
                        model.setResult("ERROR");
                        model.setResultInfo("悬浮按钮功能接口异常，需检查是否已正常登录");
                    } else if (loginResult == null) {
                        model.setResult("ERROR");
                        model.setResultInfo("悬浮按钮功能接口异常，需检查登录验证后的参数回传给sdk是否对接完毕");
                    } else if (roleInfo == null) {
                        model.setResult("ERROR");
                        model.setResultInfo("悬浮按钮功能接口异常，需检查角色登录是否对接完毕");
                    } else {
                        model.setResult("UNKNOWN");
                    }
                } else {
                    model.setResult("ERROR");
                    model.setResultInfo("悬浮按钮功能接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
                }
                return model;
            }
        });
    }

    /**
     * Shares the PLATFORM key with showPlatform and is told apart only by its description; it
     * needs none of the login or role values.
     */
    public static void destroyPlatform(Activity activity) {
        test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel model = new DetailModel();
                model.setKey("PLATFORM");
                model.setDescription("销毁悬浮按钮");
                if (isMainThread() && activity != null) {
                    model.setResult("UNKNOWN");
                } else {
                    model.setResult("ERROR");
                    model.setResultInfo("悬浮按钮功能接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
                }
                return model;
            }
        });
    }

    /**
     * Debug log lines use the tag "Template", while version lines use the lowercase "template"
     * passed in logVersion.
     */
    private static void logEvent(String eventName) {
        LogUtil.d("Template", eventName);
    }

    private static void logVersion(String version) {
        LogUtil.logVersion("template", version);
    }

    /**
     * Builders run only in test mode, so outside it no region lookup or argument check happens for
     * the wrapped methods. getReportBean runs synchronously on the caller's thread, which is why
     * isMainThread inside a builder reflects the thread that called the public method.
     */
    private static void test(TestInterface testInterface) {
        if (LogUtil.isTestMode()) {
            if (testInterface != null) {
                LogUtil.report(testInterface.getReportBean());
            } else {
                // A null interface does not throw; it only logs an error, and nothing is reported.
                LogUtil.e("没有创建测试模型");
            }
        }
    }

    /**
     * On a thread that has no Looper, myLooper() returns null, which never equals the main looper,
     * so such calls count as off the main thread.
     */
    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Lets each public method defer building its report until test() has confirmed test mode;
     * implementations capture the method's effectively final arguments.
     */
    private interface TestInterface {
        DetailModel getReportBean();
    }
}
