/*
 * Keeps one shared entry point for account-binding operations: checking binding state, binding an
 * account and requesting email or phone verification codes. Each public operation reads the
 * current login from AccountTemplate and stops with a failure message on the callback when the
 * user id or access token is empty. Otherwise it builds a request entity and hands it to an
 * IBinding. The IBinding comes from a factory chosen by the configured region, is created on the
 * first call that needs it, and is then reused.
 */
package com.dalvevo.template.customize.binding;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.ae.AeEntrance;
import com.dalvevo.cn.CnEntrance;
import com.dalvevo.gl.GlEntrance;
import com.dalvevo.jp.JpEntrance;
import com.dalvevo.kr.KrEntrance;
import com.dalvevo.template.account.AccountTemplate;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.account.contract.EsdkLoginResult;
import com.dalvevo.template.customize.binding.factory.AeBindingFactory;
import com.dalvevo.template.customize.binding.factory.CnBindingFactory;
import com.dalvevo.template.customize.binding.factory.DefaultBindingFactory;
import com.dalvevo.template.customize.binding.factory.GlBindingFactory;
import com.dalvevo.template.customize.binding.factory.JpBindingFactory;
import com.dalvevo.template.customize.binding.factory.KrBindingFactory;
import com.dalvevo.template.customize.binding.factory.TwBindingFactory;
import com.dalvevo.template.customize.binding.impl.AeBinding;
import com.dalvevo.template.customize.contract.EsdkBindingCallback;
import com.dalvevo.template.customize.contract.EsdkBindingContract;
import com.dalvevo.template.customize.contract.EsdkBindingEntity;
import com.dalvevo.template.customize.contract.EsdkVerifyCodeEntity;
import com.dalvevo.template.feature.contract.EsdkRegion;
import com.dalvevo.tw.TwEntrance;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

public class BindingTemplate {

    private static final String TAG = BindingTemplate.class.getSimpleName();
    /**
     * Held in a static field and created by the first getInstance call; every later call returns
     * that same object.
     */
    private static BindingTemplate mBindingTemplate;
    /**
     * Stays null until the first check, binding, getVerifyCode or onResume call and is never
     * replaced afterwards, so the region read at that moment decides the implementation for the
     * rest of this instance's life.
     */
    private IBinding mIBinding;

    private BindingTemplate() {
    }

    public static BindingTemplate getInstance() {
        if (mBindingTemplate == null) {
            mBindingTemplate = new BindingTemplate();
        }
        return mBindingTemplate;
    }

    /**
     * The region string from ConfigUtil is tested in a fixed order: TW/QTW, the EsdkRegion.AE set,
     * KR/COC, JP/QJP, the EsdkRegion.IS_GL set, then CN. For example "QJP" yields
     * JpBindingFactory, while an unlisted value such as "XX" matches nothing and ends at
     * DefaultBindingFactory.
     */
    private IBindingFactory create(Context context) {
        LogUtil.i(TAG, "create: Called!");
        IBindingFactory factory = null;
        try {
            String region = ConfigUtil.getRegion(context);
            if ("TW".equals(region) || "QTW".equals(region)) {
                // Each branch touches its region's entrance class before building the factory, so
                // if that class cannot be loaded the error is raised here and factory stays null.
                LogUtil.d(TAG, "tw version: " + TwEntrance.version());
                factory = new TwBindingFactory();
            } else if (EsdkRegion.AE.contains(region)) {
                LogUtil.d(TAG, "ae version: " + AeEntrance.version());
                factory = new AeBindingFactory();
            } else if ("KR".equals(region) || "COC".equals(region)) {
                LogUtil.d(TAG, "kr version: " + KrEntrance.version());
                factory = new KrBindingFactory();
            } else if ("JP".equals(region) || "QJP".equals(region)) {
                LogUtil.d(TAG, "jp version: " + JpEntrance.version());
                factory = new JpBindingFactory();
            } else if (EsdkRegion.IS_GL.contains(region)) {
                LogUtil.d(TAG, "gl version: " + GlEntrance.version());
                factory = new GlBindingFactory();
            } else if ("CN".equals(region)) {
                LogUtil.d(TAG, "cn version: " + CnEntrance.version());
                factory = new CnBindingFactory();
            }
        } catch (NoClassDefFoundError noClassDefFoundError) {
            LogUtil.e(TAG, "create: NoClassDefFoundError " + noClassDefFoundError.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "create: Exception", e);
        }
        // Any region that matched no branch, or whose branch threw, still gets a usable factory.
        if (factory == null) {
            factory = new DefaultBindingFactory();
        }
        return factory;
    }

    /**
     * A null callback is allowed; failures are then dropped silently. The check entity carries
     * only the bind type, access token and user id, not the timestamp or sign.
     */
    public void check(Activity activity, EsdkBindingCallback.CheckCallback callback) {
        LogUtil.i(TAG, "check: called!");
        EsdkLoginAuthEntity loginInfo = AccountTemplate.getInstance().getLoginInfo(activity);
        if (loginInfo == null || TextUtils.isEmpty(loginInfo.getUserId())) {
            if (callback != null) {
                callback.onFailed("userId is null");
            }
            return;
        }
        if (TextUtils.isEmpty(loginInfo.getAccessToken())) {
            if (callback != null) {
                callback.onFailed("accessToken is null");
            }
            return;
        }
        EsdkBindingEntity entity = new EsdkBindingEntity();
        entity.setBindType(EsdkBindingContract.CHECK_ACCOUNT_BINDING_STATE);
        entity.setAccessToken(loginInfo.getAccessToken());
        entity.setUserId(loginInfo.getUserId());
        // Lazy creation means the first call also runs the region lookup and factory construction.
        if (mIBinding == null) {
            mIBinding = create(activity).getBinding();
        }
        mIBinding.check(activity, entity, callback);
    }

    /**
     * Unlike check, the entity here also carries the login timestamp and sign, plus the caller's
     * token and code as given, with no checks of their own.
     */
    public void binding(Activity activity, EsdkBindingContract bindingType, String token, String code, EsdkBindingCallback callback) {
        LogUtil.i(TAG, "binding: called!");
        EsdkLoginAuthEntity loginInfo = AccountTemplate.getInstance().getLoginInfo(activity);
        if (loginInfo == null || TextUtils.isEmpty(loginInfo.getUserId())) {
            if (callback != null) {
                callback.onFailed("userId is null");
            }
            return;
        }
        if (TextUtils.isEmpty(loginInfo.getAccessToken())) {
            if (callback != null) {
                callback.onFailed("accessToken is null");
            }
            return;
        }
        EsdkBindingEntity entity = new EsdkBindingEntity(
                bindingType,
                loginInfo.getUserId(),
                loginInfo.getAccessToken(),
                loginInfo.getTimestamp(),
                loginInfo.getSign(),
                token,
                code
        );
        if (mIBinding == null) {
            mIBinding = create(activity).getBinding();
        }
        mIBinding.binding(activity, entity, callback);
    }

    /**
     * Besides the user id and access token, this requires a stored login result with a non-empty
     * login type, which is copied into the request.
     */
    public void getVerifyCode(Activity activity, EsdkBindingContract.VerifyCode verifyCode, String accountToken, EsdkBindingCallback.VerifyCodeCallback callback) {
        LogUtil.i(TAG, "getVerifyCode: called!");
        EsdkLoginAuthEntity loginInfo = AccountTemplate.getInstance().getLoginInfo(activity);
        if (loginInfo == null || TextUtils.isEmpty(loginInfo.getUserId())) {
            if (callback != null) {
                callback.onFailed("userId is null");
            }
            return;
        }
        if (TextUtils.isEmpty(loginInfo.getAccessToken())) {
            if (callback != null) {
                callback.onFailed("accessToken is null");
            }
            return;
        }
        EsdkLoginResult result = AccountTemplate.getInstance().getLoginResult(activity);
        if (result == null || TextUtils.isEmpty(result.getLoginType())) {
            if (callback != null) {
                callback.onFailed("please login first");
            }
            return;
        }
        // Only GET_VERIFY_CODE_BY_EMAIL selects "authEmail"; any other value, null included, falls
        // to "authPhone".
        String type = EsdkBindingContract.VerifyCode.GET_VERIFY_CODE_BY_EMAIL.equals(verifyCode) ? "authEmail" : "authPhone";
        EsdkVerifyCodeEntity entity = new EsdkVerifyCodeEntity(
                verifyCode,
                result.getLoginType(),
                loginInfo.getAccessToken(),
                accountToken,
                type
        );
        if (mIBinding == null) {
            mIBinding = create(activity).getBinding();
        }
        mIBinding.getVerifyCode(activity, entity, callback);
    }

    /**
     * Still creates the binding on first call even though it only forwards the resume event when
     * that binding is an AeBinding; for any other implementation nothing more happens.
     */
    public void onResume(Activity activity) {
        LogUtil.i(TAG, "onResume: called!");
        if (mIBinding == null) {
            mIBinding = create(activity).getBinding();
        }
        if (mIBinding instanceof AeBinding) {
            ((AeBinding) mIBinding).onResume(activity);
        }
    }

}
