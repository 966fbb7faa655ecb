/*
 * Runs a third-party login through LoginModel.thirdLogin and dispatches the reply to the attached
 * view. The Facebook and short thirdLogin overloads add defaults and end in the six-argument
 * thirdLogin. That method shows loading, stores the platform and id in fields, puts picVCode into
 * the params and sends TAG_212 with one lazily built callback. The callback hides loading, stamps
 * the parsed LoginResultBean with the stored platform and id, and picks captcha, behaviour check,
 * block, announcement, cancellation, top-up or failure by the response code. Every handled reply
 * also reports an APM event.
 */
package com.dalvevo.common.login.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.contract.ThirdLoginContract;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.helper.AppInfoHelper;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方登录
 */
public class ThirdLoginPresenter extends BasePresenter<ThirdLoginContract.View>
        implements ThirdLoginContract.Presenter {
    private static final String TAG = "ThirdLoginPresenter";
    /**
     * Set by each thirdLogin call and read by the callback later, so a reply is stamped with the
     * values from the most recent call.
     */
    private String mThirdPlatform = "";
    private String mThirdId = "";
    /**
     * Created once by getCallback and shared by every login request this presenter sends.
     */
    private ModelCallback mCallback;

    private ModelCallback getCallback() {
        if(mCallback == null){
            mCallback = new ModelCallback() {
                @Override
                public void onModelResult(int tag, int code, String data) {
                    LogUtil.d(TAG, "tag: " + tag);
                    LogUtil.d(TAG, "code: " + code);
                    LogUtil.d(TAG, "data: " + data);

                    // Detached views get nothing. Replies arriving after detach are discarded.
                    if (isViewDetachView()) {
                        return;
                    }
                    // A false result from hideLoading stops all handling, including the APM
                    // report.
                    if(!mView.hideLoading()) {
                        return;
                    }
                    if (CoreConstants.RequestTag.TAG_212 == tag) {
                        if (CoreConstants.RequestState.REQUEST_SUCCESS == code) {
                            // The platform and id are set on the bean from this presenter's
                            // fields, so the view receives them alongside the parsed response.
                            LoginResultBean bean = new LoginResultBean(data);
                            bean.setLoginType(mThirdPlatform);
                            bean.setThirdPlateId(mThirdId);
                            // e1000 returns right after reporting s34009, which keeps it out of
                            // the s34001 report shared by all other codes.
                            if ("e1000".equals(bean.getCode())) {
                                mView.loginSucceed(bean);
                                AppInfoHelper.putTargetFilter(mView.context(), AppInfoHelper.KEY_TARGET_FILTER_EVENT, bean.getEvent());
                                reportApm(getView().context(), "s34009", mThirdPlatform);
                                return;
                            } else if ("eaa058".equals(bean.getCode())) {
                                mView.showCaptcha();
                            } else if ("eaa081".equals(bean.getCode())){
                                mView.showBehavior(bean.getTransferURL());
                            } else if (CoreConstants.RequestState.RESPONSE_ACCOUNT_BLOCKED.contains(bean.getCode())) {
                                mView.toast(bean.getMessage());
                                mView.onAccountBlocked(bean.getMessage());
                            } else if ("eaa006".equals(bean.getCode())) {
                                mView.onAnnouncement(bean.getMessage());
                            } else if("eaa015".equals(bean.getCode()) || "eaa068".equals(bean.getCode())) {
                                mView.accountCancel(bean.getCode(), bean.getMessage(), bean.getUndoCancelToken());
                            } else if(CoreConstants.RequestState.RESPONSE_TOP_UP.contains(bean.getCode())){
                                // eaa112 sets isForce. Other codes in RESPONSE_TOP_UP give a
                                // non-forced top-up.
                                boolean isForce = "eaa112".equals(bean.getCode());
                                mView.onTopUp(bean.getMessage(), isForce);
                            } else {
                                mView.toast(bean.getMessage());
                                mView.loginFailed(bean.getMessage());
                            }
                            reportApm(getView().context(), "s34001", mThirdPlatform);
                        } else {
                            // Request-level failure: the view gets "ESDK ERROR: " followed by the
                            // numeric state, for example "ESDK ERROR: 3", and s34002 is reported.
                            LogUtil.e(TAG, data);
                            toastByCode(code);
                            mView.loginFailed("ESDK ERROR: " + code);
                            if (tag == CoreConstants.RequestTag.TAG_212) {
                                reportApm(getView().context(), "s34002", mThirdPlatform);
                            }
                        }
                    }
                }
            };
        }
        return mCallback;
    }

    /**
     * fb登录，走公用第三方登录接口
     */
    @Override
    public void facebookLogin(String thirdId, String unionId, String apps, Map<String, String> params) {
        // Delegates with an empty picture code.
        facebookLogin(thirdId, unionId, apps, "", params);
    }

    @Override
    public void facebookLogin(String thirdId, String unionId, String apps, String picVerityCode, Map<String, String> params) {
        LogUtil.i(TAG, "facebookLogin");
        // A null map becomes a new one. A map passed in by the caller is modified and ends with
        // unionId, apps and picVCode added.
        if(params == null){
            params = new HashMap<>(16);
        }
        params.put("unionId", unionId);
        params.put("apps", apps);

        // Facebook goes through the shared login path with platform "fb" and empty authCode and
        // thirdAccessToken.
        thirdLogin("fb", thirdId, "", "", picVerityCode, params);
    }

    @Override
    public void thirdLogin(String thirdPlatform, String thirdId, Map<String, String> params) {
        LogUtil.i(TAG, "thirdLogin: " + thirdPlatform);
        thirdLogin(thirdPlatform, thirdId, "", "", "", params);
    }

    @Override
    public void thirdLogin(String thirdPlatform, String thirdId, String authCode, String thirdAccessToken,
                           String picVerityCode, Map<String, String> params) {
        LogUtil.i(TAG, "thirdLogin: platform-" + thirdPlatform + ",thirdId-" + thirdId + ",extra-"+picVerityCode);
        // With no attached view, no loading is shown and no request is sent.
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        if (params == null) {
            params = new HashMap<>(16);
        }
        // Stored before the request so the shared callback can read them when the reply arrives.
        mThirdPlatform = thirdPlatform;
        mThirdId = thirdId;
        params.put("picVCode", picVerityCode);

        // Must use TAG_212, because the callback handles replies only for that tag.
        LoginModel.thirdLogin(mView.context(), CoreConstants.RequestTag.TAG_212, thirdPlatform, thirdId, authCode, thirdAccessToken,
                params, getCallback());
    }

    /**
     * Hooks for a module's subclass: what to keep and whom to tell after a third-party login or
     * automatic third-party login succeeded. Nothing here.
     */
    public void afterLogin(LoginResultBean response, String thirdID, String thirdPlat) {
    }

    public void afterThirdAutoLogin(LoginResultBean response, String thirdID, String thirdPlat) {
    }
}
