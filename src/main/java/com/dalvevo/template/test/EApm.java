/*
 * Reports analytics events through ApmApi, grouped into static nested classes: Sdk for lifecycle
 * and purchase results, Api for calls the game makes into the SDK, and App for performance events.
 * Each method builds an ApmBean from a table name, an event code and an optional extra string,
 * sometimes adds a price field, and passes it to ApmApi.reportApmData with the caller's Activity
 * or Context. Session-changing calls also push a heartbeat, and checkout calls also call
 * ApmApi.pingForFirstPay. Auth also starts a SafetyNet attestation, whose result is reported only
 * after ApmApi finishes initializing.
 */
package com.dalvevo.template.test;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dalvevo.common.apm.ApmApi;
import com.dalvevo.common.apm.ApmBean;
import com.dalvevo.common.apm.ApmCallback;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.pay.contract.EsdkPayEntity;
import com.dalvevo.template.pay.contract.EsdkQueryEntity;
import com.dalvevo.template.pay.contract.EsdkSubsEntity;
import com.dalvevo.template.share.contract.EsdkShareEntity;
import com.dalvevo.third.GoogleContract;
import com.dalvevo.third.GoogleProxy;

/**
 * 行为报告类
 */
public class EApm {

    /**
     * Sdk生命周期方法埋点类
     */
    public static class Sdk {

        /**
         * 游戏退到后台
         *
         * @param activity
         */
        public static void enterBackground(Activity activity) {
            // Background and foreground go to the same t_sdk_login table as the other lifecycle
            // and payment events, so only the code string tells these two apart.
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s20002", null));
        }

        /**
         * 游戏回到前台
         *
         * @param activity
         */
        public static void enterForeground(Activity activity) {
            // Paired with enterBackground; the two methods differ only in their event code.
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s20001", null));
        }

        /**
         * 支付失败
         *
         * @param activity
         */
        public static void payFail(Activity activity, EsdkPayEntity data) {
            // The price arrives on the entity as a string and is stored as a float field, so it is
            // parsed before the bean is reported.
            ApmBean apmBean = ApmBean.createBean("t_sdk_login", "s36171", null);
            try {
                // Float.parseFloat returns 4.99f for "4.99" but throws for text like "abc" or a
                // null price, and a null data also throws here; every such exception is caught and
                // the field becomes 0.
                apmBean.putField("price", Float.parseFloat(data.getPrice()));
            } catch (Exception e) {
                apmBean.putField("price", 0);
                e.printStackTrace();
            }
            // Reporting sits after the try/catch, so a price that fails to parse never stops the
            // event itself from being sent.
            ApmApi.reportApmData(activity, apmBean);
        }

        /**
         * 支付完成
         *
         * @param activity
         */
        public static void payFinish(Activity activity, EsdkPayEntity data) {
            // Uses the same parse-or-zero price rule as payFail under a different code, so success
            // and failure for one entity carry identical price fields.
            ApmBean apmBean = ApmBean.createBean("t_sdk_login", "s36172", null);
            try {
                apmBean.putField("price", Float.parseFloat(data.getPrice()));
            } catch (Exception e) {
                apmBean.putField("price", 0);
                e.printStackTrace();
            }
            ApmApi.reportApmData(activity, apmBean);
        }

        /**
         * 订阅购买失败
         *
         * @param activity
         */
        public static void subsFail(Activity activity, EsdkSubsEntity data) {
            // Subscriptions take EsdkSubsEntity instead of EsdkPayEntity but keep the same
            // parse-or-zero price rule and the same table.
            ApmBean subsFail = ApmBean.createBean("t_sdk_login", "s36174", null);
            try {
                subsFail.putField("price", Float.parseFloat(data.getPrice()));
            } catch (Exception e) {
                subsFail.putField("price", 0);
                e.printStackTrace();
            }
            ApmApi.reportApmData(activity, subsFail);
        }

        /**
         * 订阅购买成功
         *
         * @param activity
         */
        public static void subsFinish(Activity activity, EsdkSubsEntity data) {
            // Same price handling as subsFail; only the event code separates a successful
            // subscription from a failed one.
            ApmBean subsFinish = ApmBean.createBean("t_sdk_login", "s36175", null);
            try {
                subsFinish.putField("price", Float.parseFloat(data.getPrice()));
            } catch (Exception e) {
                subsFinish.putField("price", 0);
                e.printStackTrace();
            }
            ApmApi.reportApmData(activity, subsFinish);
        }

        /**
         * Google Safety Net 验证方法
         *
         * @param activity
         */
        private static void safetyNet(final Activity activity,final String userId) {
            // Apm初始化成功之后才调用谷歌接口
            ApmApi.init(activity, new ApmCallback() {
                // Attestation starts only inside this success callback, so nothing reaches Google
                // or t_safe_net until ApmApi has initialized; onInitFail is empty, so a failed
                // init skips attestation entirely.
                @Override
                public void onInitSuccess() {
                    if (ApmApi.isContainTable(activity, "t_safe_net")) {// 检查是否包含该表，不包含就不调用谷歌的接口方法
                        GoogleProxy.safetyNetAttest(activity, userId, new GoogleContract.SafetyNetCallback() {
                            @Override
                            public void onResult(String safetyNetJws, String safetyNetCallId) {
                                // The JWS and call id from the attestation callback are stored
                                // unchanged in t_safe_net, a separate table from the t_sdk_login
                                // events.
                                ApmBean apmBean = ApmBean.createBean("t_safe_net", "s36130", null);
                                apmBean.putField("safety_net_jws", safetyNetJws);
                                apmBean.putField("safety_net_nonce", safetyNetCallId);
                                ApmApi.reportApmData(activity, apmBean);
                            }
                        });
                    }
                }

                @Override
                public void onInitFail() {
                }
            });
        }
    }

    /**
     * Api接口埋点类
     *
     */
    public static class Api {

        /**
         * Sdk登陆
         *
         * @param activity
         */
        public static void login(Activity activity) {
            // Login only reports its event; unlike auth and roleLogin it sends no heartbeat.
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s30000", null));
        }

        /**
         * Sdk登出
         *
         * @param activity
         */
        public static void logout(Activity activity) {
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36020", null));
            // Logout, roleLogout and changeAccount pass true to reportApmHeartbeat, while auth and
            // roleLogin pass false; keep that split when adding session-ending or session-starting
            // events.
            ApmApi.reportApmHeartbeat(activity, true);// 上报上一次游戏心跳数据
        }

        /**
         * Sdk登录验证
         *
         * @param activity
         */
        public static void auth(Activity activity, EsdkLoginAuthEntity data) {
            // The order is: auth event, then the SafetyNet chain for the authenticated user id,
            // then a heartbeat. data must be non-null because getUserId is read from it without a
            // check.
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36000", null));
            EApm.Sdk.safetyNet(activity,data.getUserId());
            ApmApi.reportApmHeartbeat(activity, false);// 上报游戏心跳数据
        }

        /**
         * Sdk创角
         *
         * @param activity
         */
        public static void createdRole(Activity activity) {
            // Role creation reports only its event, with no heartbeat and no extra field.
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36030", null));
        }

        /**
         * Sdk游戏角色登录
         *
         * @param activity
         */
        public static void roleLogin(Activity activity) {
            // A role login reports its event and then a heartbeat with false, the same pairing
            // auth uses.
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36040", null));
            ApmApi.reportApmHeartbeat(activity, false);// 上报游戏心跳数据
        }

        /**
         * Sdk游戏角色登出
         *
         * @param activity
         */
        public static void roleLogout(Activity activity) {
            // A role logout reports its event before the heartbeat with true, the same order
            // logout uses.
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36050", null));
            ApmApi.reportApmHeartbeat(activity, true);// 上报游戏心跳数据
        }

        /**
         * Sdk切换账号
         *
         * @param activity
         */
        public static void changeAccount(Activity activity) {
            // Switching accounts is treated like a logout for heartbeats and passes true.
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36140", null));
            ApmApi.reportApmHeartbeat(activity, true);// 上报游戏心跳数据
        }

        /**
         * Sdk支付结账
         *
         * @param activity
         */
        public static void payCheckout(Activity activity, EsdkPayEntity data) {
            // Checkout shares the parse-or-zero price rule with payFail and payFinish, so all
            // three events carry comparable price fields.
            ApmBean apmBean = ApmBean.createBean("t_sdk_login", "s36170", null);
            try {
                apmBean.putField("price", Float.parseFloat(data.getPrice()));
            } catch (Exception e) {
                apmBean.putField("price", 0);
                e.printStackTrace();
            }
            // The checkout event is reported before pingForFirstPay, and the ping is made on every
            // checkout call.
            ApmApi.reportApmData(activity, apmBean);
            ApmApi.pingForFirstPay(activity);// 玩家首次支付上报
        }

        /**
         * Sdk订阅购买结账
         *
         * @param activity
         */
        public static void subsCheckout(Activity activity, EsdkSubsEntity data) {
            // Subscription checkout mirrors payCheckout, including the pingForFirstPay call after
            // the event.
            ApmBean apmBean = ApmBean.createBean("t_sdk_login", "s36173", null);
            try {
                apmBean.putField("price", Float.parseFloat(data.getPrice()));
            } catch (Exception e) {
                apmBean.putField("price", 0);
                e.printStackTrace();
            }
            ApmApi.reportApmData(activity, apmBean);
            ApmApi.pingForFirstPay(activity);// 玩家首次支付上报
        }

        /**
         * Sdk查询内购活动
         *
         * @param activity
         */
        public static void query(Activity activity, EsdkQueryEntity data) {
            // The query entity's type string goes in the third argument, the slot other events use
            // for fixed labels; data must be non-null because getType is read from it directly.
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36160", data.getType()));
        }

        /**
         * Sdk公告弹窗埋点
         *
         * @param activity
         */
        public static void announceDialog(Activity activity) {
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36011", null));
        }

        /**
         * Sdk联运弹窗埋点
         *
         * @param activity
         */
        public static void recommendDialog(Activity activity) {
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s3504#", null));
        }

        /**
         * Sdk跳转广告中心埋点
         *
         * @param activity
         */
        public static void adsWallDialog(Activity activity) {
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36012", null));
        }

        /**
         * 跳转Cafe埋点
         *
         * @param activity
         */
        public static void cafeView(Activity activity) {
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36013", null));
        }

        //以下为具体业务类
        /**
         * 检查帐号是否已绑定
         *
         * @param activity
         */
        public static void accountCheck(Activity activity) {
            // From here on the third argument often carries a fixed label. accountCheck and
            // accountBind differ in both code and label.
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36124", "check_account"));
        }

        /**
         * 绑定帐号
         *
         * @param activity
         */
        public static void accountBind(Activity activity) {
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36125", "bind_account"));
        }

        /**
         * 解绑定帐号
         *
         * @param activity
         */
        public static void unbindAccount(Activity activity) {
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36100", null));
        }

        /**
         * 获取传承码
         *
         * @param activity
         */
        public static void getInheritCode(Activity activity) {
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36090", null));
        }

        /**
         * 验证手机号
         *
         * @param activity
         */
        public static void phoneCheck(Activity activity) {
            // phoneCheck and checkBinding share one code and differ only by label, so only the
            // label separates them in reports.
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36121", "check_phone"));
        }

        /**
         * 绑定状态
         *
         * @param activity
         */
        public static void checkBinding(Activity activity) {
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36121", "check_uid_bind"));
        }

        /**
         * 获取验证码
         *
         * @param activity
         */
        public static void getVerifyCode(Activity activity) {
            // getVerifyCode and sendVerificationCode send the same code and label, so reports
            // cannot tell the two calls apart.
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36122", "get_captcha"));
        }

        /**
         * 发送验证码
         *
         * @param activity
         */
        public static void sendVerificationCode(Activity activity) {
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36122", "get_captcha"));
        }

        /**
         * 绑定手机号
         * 游戏调用SDK的绑定手机号方法
         *
         * @param activity
         */
        public static void phoneBind(Activity activity) {
            // phoneBind, phoneBindWithVerificationCode and binding share one code. binding passes
            // the caller's status as the label, so a status equal to one of the fixed labels would
            // look the same as those calls.
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36123", "bind_phone_sdk"));
        }

        /**
         * 绑定手机号
         * 手机号和验证码均由游戏输入，然后调用SDK的绑定方法
         *
         * @param activity
         */
        public static void phoneBindWithVerificationCode(Activity activity) {
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36123", "bind_phone_cp"));
        }

        /**
         * 绑定
         *
         * @param activity
         */
        public static void binding(Activity activity, String status) {
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36123", status));
        }

        /**
         * 管理
         *
         * @param activity
         */
        public static void manage(Activity activity) {
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36070", null));
        }

        /**
         * 客服按钮
         *
         * @param activity
         */
        public static void customerService(Activity activity) {
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36110", null));
        }

        /**
         * Review按钮
         *
         * @param activity
         */
        public static void review(Activity activity) {
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36150", null));
        }


        /**
         * 分享按钮
         *
         * @param share
         */
        public static void share(Activity activity, EsdkShareEntity share) {
            // type starts empty and stays empty when no branch matches. That happens when there is
            // neither image nor link content, or when the share type is not listed in the chosen
            // switch. The event is still reported with the empty label.
            String type = "";
            Bitmap[] shareImages = share.getShareImages();
            String shareImageUrl = share.getShareImageUrl();
            // Images take priority. If any bitmap or an image URL is present, an image_ label is
            // chosen even when a link, content or title is also set; for example, one bitmap plus
            // a link URL gives image_fb for FACEBOOK_IMAGE.
            boolean isImg = (shareImages != null && shareImages.length > 0) || !TextUtils.isEmpty(shareImageUrl);
            if (isImg) {
                switch (share.getShareType()) {
                    case FACEBOOK_IMAGE:
                        type = "image_fb";
                        break;
                    case TWITTER_IMAGE:
                        type = "image_twitter";
                        break;
                    case VK_IMAGE:
                        type = "image_vk";
                        break;
                    case WHATSAPP:
                        type = "image_whatsapp";
                        break;
                    case WECHAT_FRIEND:
                    // Both WeChat targets collapse into the single image_wechat label.
                    case WECHAT_TIME_LINE:
                        type = "image_wechat";
                        break;
                    case LINE:
                        type = "image_line";
                        break;
                    case INSTAGRAM:
                        type = "image_ig";
                        break;
                }
            } else {
                boolean isLink = !TextUtils.isEmpty(share.getShareLinkUrl()) || !TextUtils.isEmpty(share.getShareContent())
                    || !TextUtils.isEmpty(share.getShareTitle());
                if (isLink) {
                    // 链接分享按分享类型的序号区分
                    switch (share.getShareType().ordinal()) {
                        case 0:
                            type = "link_fb";
                            break;
                        case 3:
                            type = "link_twitter";
                            break;
                        case 13:
                            type = "link_vk";
                            break;
                        case 7:
                            type = "link_whatsapp";
                            break;
                        case 8:
                            type = "link_wechat";
                            break;
                        case 10:
                            type = "link_line";
                            break;
                        case 11:
                            type = "link_kakao";
                            break;
                    }
                }
            }
            // Every share is reported under one code, and the label chosen above is its only
            // distinguishing field.
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36080", type));
        }
    }


    /**
     * APP性能类埋点
     */
    public static class App {
        /**
         * APP性能分析
         *
         * @param context
         */
        public static void performanceAnalysis(Context context, String type) {
            // Here the caller's type becomes the event code itself, stored in t_game_perform. A
            // plain Context is accepted instead of an Activity.
            ApmApi.reportApmData(context, ApmBean.createBean("t_game_perform", type, null));
        }
    }

}
