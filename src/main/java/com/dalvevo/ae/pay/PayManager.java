/*
 * Routes an in-game purchase to a payment channel. pay copies the login and role fields of
 * PayEntity into a UserRoleBean, then either builds a signed web-pay URL or asks the backend for a
 * channel menu. For the menu channels, the PurchaseNextCallback built by nextCallback carries the
 * outcome: onNext starts the native billing screen only when the chosen channel equals the main
 * one, and onSuccess or onFail are forwarded to the game's PayCallBack as onFinish or onFail. A
 * failed or unsatisfied menu lookup falls back to the main channel.
 */
package com.dalvevo.ae.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dalvevo.ae.pay.helper.AePayHelper;
import com.dalvevo.ae.pay.union.PurchaseUnionActivity;
import com.dalvevo.ae.pay.union.bean.PurchaseUnionBean;
import com.dalvevo.common.feature.bean.UserRoleBean;
import com.dalvevo.common.manage.DomainHelper;
import com.dalvevo.common.pay.PurchaseHelper;
import com.dalvevo.common.pay.bean.ChannelMenusResult;
import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.contract.PayCallBack;
import com.dalvevo.common.pay.contract.PurchaseNextCallback;
import com.dalvevo.gl.pay.BillingActivity;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.DialogUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.NetworkUtil;
import com.dalvevo.util.PackageUtil;
import com.dalvevo.util.ScreenUtil;
import com.dalvevo.util.StringUtil;
import com.dalvevo.util.dialog.EsdkProgressDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Pay entry of the AE module (AeEntrance.intiPay / pay). PayEntity.type picks the channel:
 * 1 Google Play, 2 web pay, 9 Xiaomi. Google Play and Xiaomi first ask the backend for the
 * channel menu; when it offers other channels the picker (PurchaseUnionActivity) opens, otherwise
 * the main channel's screen starts at once.
 */
public class PayManager {

    private static final String TAG = "AePayManager";

    /**
     * These strings are both sent to the backend as the main channel and compared against the
     * channel returned in onNext.
     */
    private static final String GOOGLE_PAY = "googleplay";
    private static final String XIAOMI_PAY = "xiaomi";
    /**
     * Appended to the pay domain to form the web-pay endpoint.
     */
    private static final String WEB_PAY_METHOD = "payForward_toPayGW.shtml";

    /**
     * Only logs the app platform; pay needs no state from this call.
     */
    public static void init(Activity activity) {
        LogUtil.i(TAG, "init: " + ConfigUtil.getAppPlatform(activity));
    }

    public static void pay(final Activity activity, final PayEntity payEntity, final PayCallBack payCallBack) {
        LogUtil.i(TAG, "pay: Called!");
        // A null activity or entity ends the call with no callback at all, unlike an unsupported
        // type, which reports onFail.
        if (activity == null || payEntity == null) {
            return;
        }
        // The role bean supplies the user, login and server fields for the channel-menu request
        // and rides along in the PurchaseUnionBean.
        UserRoleBean userRoleBean = new UserRoleBean();
        userRoleBean.setUserId(payEntity.getUserId());
        userRoleBean.setLoginSign(payEntity.getSign());
        userRoleBean.setLoginTime(payEntity.getTimestamp());
        userRoleBean.setRoleId(payEntity.getRoleId());
        userRoleBean.setRoleName(payEntity.getRoleName());
        userRoleBean.setRoleLevel(payEntity.getLevel());
        userRoleBean.setServerCode(payEntity.getServerCode());
        userRoleBean.setServerName(payEntity.getServerName());

        // Types 1 and 9 share the menu flow and differ only in the main channel string; type 2
        // skips the menu and the role bean.
        switch (payEntity.getType()) {
            case 1:
                purchaseUnion(activity, GOOGLE_PAY, payEntity, userRoleBean, nextCallback(activity, GOOGLE_PAY, payEntity, payCallBack));
                break;
            case 2:
                webPay(activity, payEntity, payCallBack);
                break;
            case 9:
                purchaseUnion(activity, XIAOMI_PAY, payEntity, userRoleBean, nextCallback(activity, XIAOMI_PAY, payEntity, payCallBack));
                break;
            default:
                LogUtil.e(TAG, "pay: not support type");
                if (payCallBack != null) {
                    payCallBack.onFail("current pay type is not support!");
                }
                break;
        }
    }

    private static PurchaseNextCallback nextCallback(final Activity activity, final String mainChannel,
                                                     final PayEntity payEntity, final PayCallBack payCallBack) {
        // The callback keeps the main channel, entity and PayCallBack, so whichever screen
        // finishes the flow can start the matching native purchase.
        return new PurchaseNextCallback() {
            @Override
            public void onNext(String nextChannel) {
                // A next channel that matches the main one means no other channel was chosen, so
                // the native screen for that channel starts.
                if (GOOGLE_PAY.equals(mainChannel) && GOOGLE_PAY.equals(nextChannel)) {
                    BillingActivity.pay(activity, payEntity, payCallBack);
                } else if (XIAOMI_PAY.equals(mainChannel) && XIAOMI_PAY.equals(nextChannel)) {
                    XiaomiActivity.pay(activity, payEntity, payCallBack);
                } else {
                    // Any other pairing, such as a main channel of "googleplay" with a next
                    // channel of "xiaomi", is reported through onFail.
                    LogUtil.d("from unknown native purchase");
                    onFail();
                }
            }

            @Override
            public void onSuccess() {
                if (payCallBack != null) {
                    payCallBack.onFinish();
                }
            }

            @Override
            public void onFail() {
                if (payCallBack != null) {
                    payCallBack.onFail("call from third purchase");
                }
            }
        };
    }

    private static void purchaseUnion(Activity activity, final String mainChannel, PayEntity payEntity,
                                      UserRoleBean role, final PurchaseNextCallback next) {
        // The progress dialog stays up for the menu request and is dismissed first in both result
        // branches.
        final EsdkProgressDialog progressDialog = DialogUtil.getProgressDialog(activity);
        progressDialog.setText(AePayHelper.getString(activity, "pay_progress_msg"));
        progressDialog.show();
        final PurchaseUnionBean bean = new PurchaseUnionBean();
        bean.setMainChannel(mainChannel);
        // The sub-channel is empty here and in the menu request below.
        bean.setSubChannel("");
        bean.setProductId(payEntity.getProductId());
        bean.setPayMoney(payEntity.getPrice());
        bean.setPayCurrency(payEntity.getCurrency());
        bean.setRemark(payEntity.getRemark());
        bean.setUserRoleBean(role);
        bean.setPurchaseNextCallback(next);
        // An empty HashMap is passed as the request's extra parameters.
        PurchaseHelper.getChannelMenus(activity, mainChannel, "", payEntity.getProductId(), role.getUserId(),
                role.getLoginSign(), role.getLoginTime(), role.getServerCode(), role.getRoleId(), role.getRoleLevel(),
                new HashMap<String, String>(), new PurchaseHelper.Callback() {
                    @Override
                    public void onFailed(String error) {
                        progressDialog.dismiss();
                        LogUtil.d("purchaseUnion onFailed: " + error);
                        // A network or server failure still lets the purchase go ahead on the main
                        // channel.
                        next.onNext(mainChannel);
                    }

                    @Override
                    public void onSuccess(ChannelMenusResult result) {
                        progressDialog.dismiss();
                        // A result only counts when its code equals "e1000"; a null result or any
                        // other code is treated like an empty menu.
                        ChannelMenusResult.ChannelData data = result == null || !"e1000".equals(result.getCode()) ? null : result.getData();
                        if (data == null || !data.isSatisfied()) {
                            // When the menu is missing or not satisfied, the picker is skipped and
                            // the main channel's screen starts directly.
                            next.onNext(mainChannel);
                            return;
                        }
                        bean.setChannelBeanList(data.getInfoList());
                        // The bean is posted as a sticky event before the activity starts, so
                        // PurchaseUnionActivity can still receive it after it registers with
                        // EventBus.
                        EventBus.getDefault().postSticky(bean);
                        activity.startActivity(new Intent(activity, PurchaseUnionActivity.class));
                    }
                });
    }

    private static void webPay(Activity activity, PayEntity payEntity, PayCallBack payCallBack) {
        // The preferred domain is used when set, and the spare one only when the preferred is
        // empty.
        String payDomain = DomainHelper.getDomain(activity, "efunPayPreferredUrl");
        if (TextUtils.isEmpty(payDomain)) {
            payDomain = DomainHelper.getDomain(activity, "efunPaySpareUrl");
        }
        // With both domains empty the purchase stops and reports onFail.
        if (TextUtils.isEmpty(payDomain)) {
            LogUtil.e(TAG, "webPay: domain is empty!!!");
            if (payCallBack != null) {
                payCallBack.onFail("pay domain is empty!");
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("gameCode", ConfigUtil.getGameCode(activity));
        params.put("serverCode", payEntity.getServerCode());
        params.put("creditId", payEntity.getRoleId());
        params.put("userId", payEntity.getUserId());
        params.put("payFrom", "efun");
        // The current time in milliseconds is both a parameter and part of the signed string, so
        // each request gets a different md5Str.
        params.put("time", String.valueOf(System.currentTimeMillis()));
        params.put("language", ConfigUtil.getSdkLanguage(activity));
        // Landscape sends an empty vh value and portrait sends "v".
        params.put("vh", ScreenUtil.isLandscape(activity) ? "" : "v");
        params.put("appPlatFrom", ConfigUtil.getAppPlatform(activity));
        params.put("remark", payEntity.getRemark());
        params.put("efunLevel", payEntity.getLevel());
        params.put("efunRole", payEntity.getRoleName());
        params.put("roleId", payEntity.getRoleId());
        params.put("payType", "mobile");
        params.put("simOperator", NetworkUtil.getSimOperator(activity));
        params.put("packageName", PackageUtil.getPackageName(activity));
        params.put("versionCode", PackageUtil.getVersionCode(activity));
        params.put("versionName", PackageUtil.getVersionName(activity));
        // Same sign value as the GL module's web pay.
        String md5Str = params.get("gameCode") + params.get("serverCode") + params.get("efunRole")
                + params.get("efunLevel") + params.get("creditId") + params.get("userId")
                + params.get("payFrom") + params.get("time") + "PAY_SIGN_KEY_PLACEHOLDER";
        // The eight parameters are concatenated in a fixed order with the constant suffix and then
        // hashed; changing any of those values or their order changes md5Str.
        params.put("md5Str", StringUtil.getMD5(md5Str));
        // map2String turns the parameter map into the query string of the web-pay URL.
        String payUrl = payDomain + WEB_PAY_METHOD + "?" + StringUtil.map2String(params);
        LogUtil.i(TAG, "webPay: " + payUrl);
        // The game's PayCallBack is handed on to the web-pay screen.
        WebPayActivity.pay(activity, payUrl, payCallBack);
    }
}
