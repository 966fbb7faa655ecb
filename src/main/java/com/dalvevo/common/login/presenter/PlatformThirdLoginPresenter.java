/*
 * Runs a third-party login through LoginModel.platformThirdLogin and turns the reply into calls on
 * the attached view. Every public entry point ends in the six-argument thirdLogin, which shows
 * loading, records the platform and third-party id in fields, adds the picture code to the params
 * and sends request tag TAG_212. One shared callback handles the reply. It hides loading, builds a
 * LoginResultBean stamped with the recorded platform and id, and picks a view method by the
 * response code. Every handled reply also reports an APM event that carries the platform.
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
public class PlatformThirdLoginPresenter extends BasePresenter<ThirdLoginContract.View>
        implements ThirdLoginContract.Presenter {
    private static final String TAG = "PlatformThirdLoginPresenter";
    /**
     * Platform and id from the latest thirdLogin call. The callback reads them only when a reply
     * arrives, so they hold the values of whichever call was made last.
     */
    private String mThirdPlatform = "";
    private String mThirdId = "";
    /**
     * Built on first use by getCallback and reused for every later request from this presenter.
     */
    private ModelCallback mCallback;

    /**
     * Creates the callback lazily, once. The anonymous class reaches mView and the two fields
     * through the enclosing presenter, so it reads their values at reply time, not at creation.
     */
    private ModelCallback getCallback() {
        if(mCallback == null){
            mCallback = new ModelCallback() {
                @Override
                public void onModelResult(int tag, int state, String data) {
                    LogUtil.d(TAG, "tag: " + tag);
                    LogUtil.d(TAG, "code: " + state);
                    LogUtil.d(TAG, "data: " + data);

                    // A reply that arrives after the view has detached is dropped before mView is
                    // touched.
                    if (isViewDetachView()) {
                        return;
                    }
                    // If hideLoading reports false, the reply is ignored completely: no view
                    // method runs and no APM event is reported.
                    if (!mView.hideLoading()) {
                        return;
                    }
                    // Replies with any other tag are ignored, although loading has already been
                    // hidden above.
                    if (CoreConstants.RequestTag.TAG_212 == tag) {
                        if (CoreConstants.RequestState.REQUEST_SUCCESS == state) { // 请求成功
                            // The bean is parsed from the raw response and then given the platform
                            // and id recorded by thirdLogin, so the view gets them together with
                            // the result.
                            LoginResultBean bean = new LoginResultBean(data);
                            bean.setLoginType(mThirdPlatform);
                            bean.setThirdPlateId(mThirdId);
                            // On e1000 the view receives the bean, the bean's event is saved as
                            // the target filter and s34009 is reported. The method then returns,
                            // so the s34001 report further down is skipped.
                            if ("e1000".equals(bean.getCode())) { // 登录成功
                                mView.loginSucceed(bean);
                                AppInfoHelper.putTargetFilter(mView.context(),
                                        AppInfoHelper.KEY_TARGET_FILTER_EVENT, bean.getEvent());
                                reportApm(getView().context(), "s34009", mThirdPlatform);
                                return;
                            } else if ("eaa058".equals(bean.getCode())) {
                                mView.showCaptcha();
                            } else if ("eaa081".equals(bean.getCode())) {
                                mView.showBehavior(bean.getTransferURL());
                            } else if (CoreConstants.RequestState.RESPONSE_ACCOUNT_BLOCKED.contains(bean.getCode())) {
                                mView.toast(bean.getMessage());
                                mView.onAccountBlocked(bean.getMessage());
                            } else if ("eaa006".equals(bean.getCode())) {
                                mView.onAnnouncement(bean.getMessage());
                            } else if ("eaa015".equals(bean.getCode())
                                    || "eaa068".equals(bean.getCode())) {
                                mView.accountCancel(bean.getCode(), bean.getMessage(), bean.getUndoCancelToken());
                            } else if (CoreConstants.RequestState.RESPONSE_TOP_UP.contains(bean.getCode())) {
                                // isForce is true only for eaa112. Any other code in
                                // RESPONSE_TOP_UP leads to a non-forced top-up.
                                boolean isForce = "eaa112".equals(bean.getCode());
                                mView.onTopUp(bean.getMessage(), isForce);
                            } else {
                                mView.toast(bean.getMessage());
                                mView.loginFailed(bean.getMessage());
                            }
                            // Reached by every code except e1000, including the catch-all failure
                            // branch, so every non-success business outcome shares event s34001.
                            reportApm(getView().context(), "s34001", mThirdPlatform);
                        } else {
                            // Request-level failure: the raw data is logged, a toast is chosen by
                            // state, and the view gets "ESDK ERROR: " plus the state, so a state
                            // of 3 gives "ESDK ERROR: 3". Event s34002 is then reported.
                            LogUtil.e(TAG, data);
                            toastByCode(state);
                            mView.loginFailed("ESDK ERROR: " + state);
                            reportApm(getView().context(), "s34002", mThirdPlatform);
                        }
                    }
                }
            };
        }
        return  mCallback;
    }

    /**
     * fb登录，走公用第三方登录接口
     */
    @Override
    public void facebookLogin(String thirdId, String unionId, String apps, Map<String, String> params) {
        // Delegates with an empty picture code, so the request carries picVCode "".
        facebookLogin(thirdId, unionId, apps, "", params);
    }

    @Override
    public void facebookLogin(String thirdId, String unionId, String apps, String picVerityCode, Map<String, String> params) {
        LogUtil.i(TAG, "facebookLogin");
        // A null map is replaced with a new one. A map passed in by the caller is written into, so
        // it gains unionId, apps and later picVCode. For example, null params ends up holding
        // exactly those three keys.
        if (params == null) {
            params = new HashMap<>(16);
        }
        params.put("unionId", unionId);
        params.put("apps", apps);

        // Facebook login goes through the shared path with platform "fb" and empty authCode and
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
        LogUtil.i(TAG, "thirdLogin: platform-" + thirdPlatform + ",thirdId-" + thirdId + ",extra-" + picVerityCode);
        // When no view is attached, nothing is sent and no loading is shown.
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();

        if (params == null) {
            params = new HashMap<>(16);
        }
        // These are recorded before the request is sent so the shared callback can copy them into
        // the result bean.
        mThirdPlatform = thirdPlatform;
        mThirdId = thirdId;
        params.put("picVCode", picVerityCode);

        // The callback compares the tag against TAG_212 again, so the tag passed here must stay
        // the same or every reply is ignored.
        LoginModel.platformThirdLogin(mView.context(), CoreConstants.RequestTag.TAG_212, thirdPlatform, thirdId, authCode, thirdAccessToken, params, getCallback());
    }

}
