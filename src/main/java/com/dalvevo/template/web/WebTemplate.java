/*
 * Opens the SDK's web-based dialogs for the game and forwards each dialog's close back to the
 * caller's EsdkWebCallback. Generic dialogs go straight to the common dialog classes. The
 * permission, ads wall and CN-only dialogs first read the configured region through ConfigUtil and
 * route to KrEntrance or CnEntrance; those paths call onClose themselves when the region is
 * unsupported or the entrance throws, so the caller's flow continues. Recommendation dialogs get a
 * UserRoleBean assembled from whatever login and role info AccountTemplate and RoleTemplate
 * currently hold.
 */
package com.dalvevo.template.web;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dalvevo.cn.CnEntrance;
import com.dalvevo.common.feature.bean.UserRoleBean;
import com.dalvevo.common.feature.web.AnnounceDialog;
import com.dalvevo.common.feature.web.CountDownDialog;
import com.dalvevo.common.feature.web.GiftRecommendDialog;
import com.dalvevo.common.feature.web.RecommendDialog;
import com.dalvevo.common.web.BaseWebActivity;
import com.dalvevo.common.web.WebCallback;
import com.dalvevo.kr.KrEntrance;
import com.dalvevo.template.account.AccountTemplate;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.role.RoleTemplate;
import com.dalvevo.template.role.contract.EsdkRoleEntity;
import com.dalvevo.template.web.contract.EsdkReCommendType;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

/**
 * Web功能接口
 */
public class WebTemplate {

    /**
     * Log tag shared by every LogUtil call in this class.
     */
    public final static String TAG = "WebTemplate";


    /**
     * 自定义网页弹窗
     *
     * @param activity 活动
     * @param url      网页链接
     * @param callback 回调函数
     */
    public static void customWebDialog(final Activity activity, final String url, final WebCallback callback) {
        // An empty or null url returns before anything runs, and in that case the callback is
        // never invoked.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The launch is posted to the UI thread, so this method can be called from any thread and
        // returns before the activity starts.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The callback is handed to BaseWebActivity through a static setter rather than
                // the Intent, so it is set before startActivity runs.
                BaseWebActivity.setCallback(callback);
                Intent intent = new Intent(activity, BaseWebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("closeBtn", true);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * 公告弹窗
     */
    public static void announceDialog(final Activity activity, final EsdkWebCallback callback) {
        LogUtil.i(TAG, "announceDialog: Called!");
        // The caller's callback is wrapped so that a null callback is allowed; the close is logged
        // either way.
        AnnounceDialog.show(activity, new WebCallback() {
            @Override
            public void onClose() {
                LogUtil.i(TAG, "announceDialog->onClose: Called!");
                if (callback != null) {
                    callback.onClose();
                }
            }
        });
    }

    /**
     * 倒计时弹窗
     */
    public static void countDownDialog(final Activity activity, final EsdkWebCallback callback) {
        LogUtil.i(TAG, "countDownDialog: Called!");
        CountDownDialog.show(activity, new WebCallback() {
            @Override
            public void onClose() {
                LogUtil.i(TAG, "countDownDialog->onClose: Called!");
                if (callback != null) {
                    callback.onClose();
                }
            }
        });
    }

    /**
     * 权限弹窗
     */
    public static void permissionDialog(final Activity activity, final EsdkWebCallback callback, final String... permissionArray) {
        LogUtil.i(TAG, "permissionDialog: Called!");
        // Each path below ends in this wrapper's onClose, either directly or through the
        // entrance's close callback, so a null caller callback is tolerated.
        final EsdkWebCallback webCallback = new EsdkWebCallback() {
            @Override
            public void onClose() {
                LogUtil.i(TAG, "permissionDialog->onClose: Called!");
                if (callback != null) {
                    callback.onClose();
                }
            }
        };
        String region = ConfigUtil.getRegion(activity);
        // KR and COC share the Korean entrance, which takes no permission list; permissionArray is
        // passed on only for CN.
        if ("KR".equals(region) || "COC".equals(region)) {
            // The try also covers the version log, so an exception from either call falls back to
            // closing at once.
            try {
                LogUtil.i(TAG, "KrEntrance.version: " + KrEntrance.version());
                KrEntrance.permissionDialog(activity, new WebCallback() {
                    @Override
                    public void onClose() {
                        webCallback.onClose();
                    }
                });
            } catch (Exception e) {
                LogUtil.w(TAG, "permissionDialog: Exception", e);
                webCallback.onClose();
            }
        } else if ("CN".equals(region)) {
            try {
                LogUtil.i(TAG, "CnEntrance.version: " + CnEntrance.version());
                CnEntrance.permissionDialog(activity, new WebCallback() {
                    @Override
                    public void onClose() {
                        webCallback.onClose();
                    }
                }, permissionArray);
            } catch (Exception e) {
                LogUtil.w(TAG, "permissionDialog: Exception", e);
                webCallback.onClose();
            }
        } else {
            LogUtil.i(TAG, "permissionDialog: Current region is not support!");
            webCallback.onClose();
        }
    }

    /**
     * 全屏协议弹窗(仅CN)
     */
    public static void fullScreenPactDialog(final Activity activity, final int autFakType, final EsdkWebCallback callback) {
        LogUtil.i(TAG, "fullScreenPactDialog: Called!");
        // Like questionnaireDialog and collectionWebDialog, this method calls callback.onClose
        // without a null check on every path, so callers must pass a non-null callback.
        String region = ConfigUtil.getRegion(activity);
        if ("CN".equals(region)) {
            try {
                LogUtil.i(TAG, "CnEntrance.version: " + CnEntrance.version());
                // autFakType is passed through untouched; this class does not interpret it.
                CnEntrance.fullScreenPactDialog(activity, autFakType, new WebCallback() {
                    @Override
                    public void onClose() {
                        callback.onClose();
                    }
                });
            } catch (Exception e) {
                LogUtil.w(TAG, "fullScreenPactDialog: Exception", e);
                callback.onClose();
            }
        } else {
            LogUtil.i(TAG, "fullScreenPactDialog: Current region is not support!");
            callback.onClose();
        }
    }

    /**
     * 问卷调查(仅CN)
     */
    public static void questionnaireDialog(final Activity activity, final String questionnaireId, final EsdkWebCallback callback) {
        LogUtil.i(TAG, "questionnaire: Called!");
        String region = ConfigUtil.getRegion(activity);
        if ("CN".equals(region)) {
            try {
                LogUtil.i(TAG, "CnEntrance.version: " + CnEntrance.version());
                // questionnaireId is forwarded as given, with no empty check here.
                CnEntrance.questionnaireDialog(activity, questionnaireId, new WebCallback() {
                    @Override
                    public void onClose() {
                        callback.onClose();
                    }
                });
            } catch (Exception e) {
                LogUtil.w(TAG, "questionnaireDialog: Exception", e);
                callback.onClose();
            }
        } else {
            LogUtil.i(TAG, "questionnaireDialog: Current region is not support!");
            callback.onClose();
        }
    }

    /**
     * 收集网页弹窗(仅CN)
     */
    public static void collectionWebDialog(final Activity activity, final EsdkWebCallback callback) {
        LogUtil.i(TAG, "collectionWebDialog: Called!");
        String region = ConfigUtil.getRegion(activity);
        if ("CN".equals(region)) {
            try {
                LogUtil.i(TAG, "CnEntrance.version: " + CnEntrance.version());
                CnEntrance.collectionWebDialog(activity, new WebCallback() {
                    @Override
                    public void onClose() {
                        callback.onClose();
                    }
                });
            } catch (Exception e) {
                LogUtil.w(TAG, "collectionWebDialog: Exception", e);
                callback.onClose();
            }
        } else {
            LogUtil.i(TAG, "collectionWebDialog: Current region is not support!");
            callback.onClose();
        }
    }

    /**
     * 广告中心-韩国
     */
    public static void adsWallDialog(final Activity activity, final EsdkWebCallback callback) {
        LogUtil.i(TAG, "adsWallDialog: Called!");
        final EsdkWebCallback webCallback = new EsdkWebCallback() {
            @Override
            public void onClose() {
                LogUtil.i(TAG, "adsWallDialog->onClose: Called!");
                if (callback != null) {
                    callback.onClose();
                }
            }
        };
        String region = ConfigUtil.getRegion(activity);
        if ("KR".equals(region) || "COC".equals(region)) {
            try {
                LogUtil.i(TAG, "KrEntrance.version: " + KrEntrance.version());
                // Login info may be absent; userId, sign and timestamp then each fall back to an
                // empty string, so the wall can still open before login.
                EsdkLoginAuthEntity esdkLoginAuthEntity = AccountTemplate.getInstance().getLoginInfo(activity);
                KrEntrance.adsWallDialog(activity, (esdkLoginAuthEntity != null ? esdkLoginAuthEntity.getUserId() : ""), (esdkLoginAuthEntity != null ? esdkLoginAuthEntity.getSign() : ""), (esdkLoginAuthEntity != null ? esdkLoginAuthEntity.getTimestamp() : ""), new WebCallback() {
                    @Override
                    public void onClose() {
                        webCallback.onClose();
                    }
                });
            } catch (Exception e) {
                LogUtil.w(TAG, "adsWallDialog: Exception", e);
                webCallback.onClose();
            }
        } else {
            // Other regions close at once, without the "not support" log line that
            // permissionDialog writes in the same case.
            webCallback.onClose();
        }
    }

    /**
     * 推荐礼包
     *
     * @param activity 活动
     * @param giftCode 礼包码
     * @param callback 回调函数
     */
    public static void giftRecommendDialog(Activity activity, String giftCode, final EsdkWebCallback callback) {
        LogUtil.i(TAG, "giftRecommendDialog: Called!");
        // Fields are filled only from the sources that exist. With no login info the user fields
        // keep UserRoleBean's defaults, and with no role info the server and role fields do.
        UserRoleBean userRoleBean = new UserRoleBean();
        EsdkLoginAuthEntity esdkLoginAuthEntity = AccountTemplate.getInstance().getLoginInfo(activity);
        if (esdkLoginAuthEntity != null) {
            userRoleBean.setUserId(esdkLoginAuthEntity.getUserId());
            userRoleBean.setLoginSign(esdkLoginAuthEntity.getSign());
            userRoleBean.setLoginTime(esdkLoginAuthEntity.getTimestamp());
        }
        EsdkRoleEntity roleInfo = RoleTemplate.getInstance().getRoleInfo(activity);
        if (roleInfo != null) {
            userRoleBean.setServerCode(roleInfo.getServerCode());
            userRoleBean.setServerName(roleInfo.getServerName());
            userRoleBean.setRoleId(roleInfo.getRoleId());
            userRoleBean.setRoleName(roleInfo.getRoleName());
            userRoleBean.setRoleLevel(roleInfo.getRoleLevel());
            userRoleBean.setVipLevel(roleInfo.getVipLevel());
        }
        // giftCode is passed unchanged, together with the assembled user and role data.
        GiftRecommendDialog.show(activity, userRoleBean, giftCode, new WebCallback() {
            @Override
            public void onClose() {
                LogUtil.i(TAG, "giftRecommendDialog->onClose: Called!");
                if (callback != null) {
                    callback.onClose();
                }
            }
        });
    }

    /**
     * 推荐弹窗
     */
    public static void recommendDialog(Activity activity, EsdkReCommendType type,final EsdkWebCallback callback) {
        LogUtil.i(TAG, "recommendDialog: Called!");
        // The UserRoleBean is built exactly as in giftRecommendDialog: login fields first, then
        // role fields, each only when present.
        UserRoleBean userRoleBean = new UserRoleBean();
        EsdkLoginAuthEntity esdkLoginAuthEntity = AccountTemplate.getInstance().getLoginInfo(activity);
        if (esdkLoginAuthEntity != null) {
            userRoleBean.setUserId(esdkLoginAuthEntity.getUserId());
            userRoleBean.setLoginSign(esdkLoginAuthEntity.getSign());
            userRoleBean.setLoginTime(esdkLoginAuthEntity.getTimestamp());
        }
        EsdkRoleEntity roleInfo = RoleTemplate.getInstance().getRoleInfo(activity);
        if (roleInfo != null) {
            userRoleBean.setServerCode(roleInfo.getServerCode());
            userRoleBean.setServerName(roleInfo.getServerName());
            userRoleBean.setRoleId(roleInfo.getRoleId());
            userRoleBean.setRoleName(roleInfo.getRoleName());
            userRoleBean.setRoleLevel(roleInfo.getRoleLevel());
            userRoleBean.setVipLevel(roleInfo.getVipLevel());
        }
        final WebCallback webCallback = new WebCallback() {
            @Override
            public void onClose() {
                LogUtil.i(TAG, "recommendDialog->onClose: Called!");
                if (callback != null) {
                    callback.onClose();
                }
            }
        };
        // A null type is logged as an error and closes at once, so the caller still receives
        // onClose.
        if(type==null){
            LogUtil.e(TAG, "recommendDialog: type is null");
            webCallback.onClose();
        }else{
            // Only ORIGINAL, LIMIT and PERMANENT open a dialog, with ORIGINAL going to showByCp;
            // any other type value opens nothing.
            if(type.equals(EsdkReCommendType.ORIGINAL)){
                RecommendDialog.showByCp(activity, userRoleBean, webCallback);
            }else if(type.equals(EsdkReCommendType.LIMIT)){
                RecommendDialog.showByLimit(activity, userRoleBean, webCallback);
            }else if(type.equals(EsdkReCommendType.PERMANENT)){
                RecommendDialog.showByPermanent(activity, userRoleBean, webCallback);
            }
        }
    }
}
