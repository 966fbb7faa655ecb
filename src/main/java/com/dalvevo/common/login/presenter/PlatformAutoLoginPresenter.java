/*
 * Runs the login requests behind the auto-login view. Password, phone, Facebook and flash logins
 * go out through LoginModel with tags 120, 121 or 215 and share one lazily built callback.
 * thirdLogin uses tag 122 and a new callback per call that also stamps the platform and
 * third-party id onto the result. Each request method first returns if the view is detached, then
 * shows loading and sets apmType, which the callbacks pass to reportApm, so reports carry the
 * label of the most recent request.
 */
package com.dalvevo.common.login.presenter;

import android.text.TextUtils;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.login.CocAutoLoginHelper;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.contract.AutoLoginContract;
import com.dalvevo.common.login.contract.LoginContract;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.helper.AppInfoHelper;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class PlatformAutoLoginPresenter extends BasePresenter<AutoLoginContract.View> implements AutoLoginContract.Presenter, LoginContract.Presenter {

    private static final String TAG = ActivationPresenter.class.getSimpleName();

    private ModelCallback mCallback;

    /**
     * Label sent with every reportApm call; it starts as the string "null" and each request method
     * overwrites it before sending.
     */
    private String apmType = "null";

    private ModelCallback getCallback() {
        if (mCallback == null) {
            mCallback = new ModelCallback() {
                @Override
                public void onModelResult(int tag, int code, String result) {
                    LogUtil.d(TAG, "tag: " + tag);
                    LogUtil.d(TAG, "code: " + code);
                    LogUtil.d(TAG, "data: " + result);

                    if (isViewDetachView()) {
                        return;
                    }

                    // Loading is hidden before the request state is checked, so if hideLoading
                    // returns false both successes and failures are dropped with no toast or
                    // report.
                    if (!mView.hideLoading()) {
                        return;
                    }
                    if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                        // Tags 120, 121 and 215 are those used by the senders of the shared
                        // callback; tag 122 replies go to thirdLogin's own callback.
                        if (tag == CoreConstants.RequestTag.TAG_120
                                || tag == CoreConstants.RequestTag.TAG_121
                                || tag == CoreConstants.RequestTag.TAG_215) {
                            LoginResultBean resultBean = new LoginResultBean(result);
                            if ("e1000".equals(resultBean.getCode())) {
                                mView.loginSucceed(resultBean);

                                AppInfoHelper.putTargetFilter(mView.context(),
                                        AppInfoHelper.KEY_TARGET_FILTER_EVENT, resultBean.getEvent());

                                reportApm(getView().context(), "s34009", apmType);
                            } else if ("eaa006".equals(resultBean.getCode())) {
                                mView.onAnnouncement(resultBean.getMessage());

                                reportApm(getView().context(), "s34001", apmType);
                            } else if (CoreConstants.RequestState.RESPONSE_TOP_UP.contains(resultBean.getCode())){
                                boolean isThirdChannel = "eaa112".equals(resultBean.getCode());
                                mView.onTopUp(resultBean.getMessage(), isThirdChannel);
                            } else {
                                // During automatic login a fixed Korean retry message replaces the
                                // server text, but loginFail still receives the server message.
                                if (CocAutoLoginHelper.isAutoLogin()) {
                                    mView.toast("로그인 실패하였습니다. 다시 시도해 주세요.");
                                } else {
                                    mView.toast(resultBean.getMessage());
                                }
                                mView.loginFail(resultBean.getMessage());
                                reportApm(getView().context(), "s34001", apmType);

                            }
                        }
                    } else {
                        LogUtil.e(TAG, result);
                        // The request-failure path does not call loginFail, so the view only sees
                        // the toast.
                        toastByCode(code);

                        if (tag == CoreConstants.RequestTag.TAG_120
                                || tag == CoreConstants.RequestTag.TAG_121
                                || tag == CoreConstants.RequestTag.TAG_215) {
                            reportApm(getView().context(), "s34002", apmType);
                        }
                    }
                }
            };
        }
        return mCallback;
    }

    @Override
    public void phoneLogin(String phone, String password, String accessToken, Map<String, String> extra) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        apmType = "acp";
        // 无密码时走手机登录，否则走平台账号登录
        if (TextUtils.isEmpty(password)) {
            // Both branches use tag 120, so the shared callback treats them alike; the phone path
            // sends an empty verification code and captcha along with the access token.
            LoginModel.phoneLogin(mView.context(), CoreConstants.RequestTag.TAG_120, phone, "", "", accessToken, extra, getCallback());
        } else {
            LoginModel.platformLogin(mView.context(), CoreConstants.RequestTag.TAG_120, phone, password, "", accessToken, extra, getCallback());
        }
    }

    @Override
    public void login(String account, String password, Map<String, String> extra) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        apmType = "acp";
        // This form sends an empty captcha and access token; the five-argument overload below
        // passes both through.
        LoginModel.platformLogin(mView.context(),
                CoreConstants.RequestTag.TAG_120,
                account, password, "", "", extra, getCallback());
    }

    @Override
    public void login(String account, String password, String captcha, String accessToken, Map<String, String> extra) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        apmType = "acp";
        LoginModel.platformLogin(mView.context(),
                CoreConstants.RequestTag.TAG_120,
                account, password, captcha, accessToken, extra, getCallback());
    }

    @Override
    public void thirdLogin(String thirdPlatform, String thirdId, Map<String, String> extra) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        // Delegates with an empty auth code and third-party access token; the overload repeats the
        // detach check and sets apmType to the platform name.
        thirdLogin(thirdPlatform, thirdId, "","",extra);
    }

    @Override
    public void thirdLogin(String thirdPlatform, String thirdId,String authCode ,String  thirdAccessToken, Map<String, String> extra) {
        // The log line shows the auth code and access token only as *** when present, while
        // platform, id and the extra map are logged in full.
        String showExtra = extra!=null?extra.toString():"";

        LogUtil.i(TAG,"thirdLogin: platform-"+thirdPlatform+",thirdId-"+thirdId
        +",authCode-"+(TextUtils.isEmpty(authCode)?"":"***")
        +",thirdAccessToken-"+(TextUtils.isEmpty(thirdAccessToken)?"":"***")+",extra-"+showExtra.toString());

        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        // apmType becomes the third-party platform name, so this login's reports are labelled by
        // platform.
        apmType = thirdPlatform;
        LoginModel.platformThirdLogin(mView.context(), CoreConstants.RequestTag.TAG_122,
                thirdPlatform, thirdId,authCode,thirdAccessToken, extra, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String result) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + result);

                if (isViewDetachView()) {
                    return;
                }

                if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                    if (tag == CoreConstants.RequestTag.TAG_122) {
                        // Loading is hidden only for tag-122 successes here; the failure branch
                        // hides it without checking the return value.
                        if (!mView.hideLoading()) {
                            return;
                        }

                        LoginResultBean resultBean = new LoginResultBean(result);
                        // The bean gets the platform and id the caller passed, so the view
                        // receives them together with the server's reply.
                        resultBean.setLoginType(thirdPlatform);
                        resultBean.setThirdPlateId(thirdId);

                        if ("e1000".equals(resultBean.getCode())) {
                            mView.loginSucceed(resultBean);
                            AppInfoHelper.putTargetFilter(mView.context(),
                                    AppInfoHelper.KEY_TARGET_FILTER_EVENT, resultBean.getEvent());

                            reportApm(getView().context(), "s34009", apmType);
                        } else if ("eaa006".equals(resultBean.getCode())) {
                            mView.onAnnouncement(resultBean.getMessage());

                            reportApm(getView().context(), "s34001", apmType);
                        } else {
                            mView.toast(resultBean.getMessage());
                            // A body-level failure both toasts the message and calls loginFail,
                            // with no fixed auto-login text as in the shared callback.
                            mView.loginFail(resultBean.getMessage());
                            reportApm(getView().context(), "s34001", apmType);

                        }
                    }
                } else {
                    LogUtil.e(TAG, result);
                    mView.hideLoading();
                    toastByCode(code);

                    if (tag == CoreConstants.RequestTag.TAG_122) {
                        reportApm(getView().context(), "s34002", apmType);
                    }
                }
            }

        });
    }

    @Override
    public void facebookLogin(String fbUid, String unionId, String apps, Map<String, String> extra) {
        facebookLogin(fbUid,unionId,apps,"",extra);
    }

    @Override
    public void facebookLogin(String fbUid, String unionId,  String apps,String thirdAccessToken,Map<String, String> extra) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        apmType = "fb";

        // The caller's map is changed in place: unionId and apps are added to it, or to a new
        // HashMap when it is null, replacing any existing entries with those keys.
        if(extra == null){
            extra = new HashMap<>();
        }
        extra.put("unionId", unionId);
        extra.put("apps",apps);
        LoginModel.platformThirdLogin(mView.context(),
                CoreConstants.RequestTag.TAG_121, "fb", fbUid,"",thirdAccessToken ,extra, getCallback());
    }

    @Override
    public void flashLogin(String flashSdkToken, String accessToken, String quickLoginToken, Map<String, String> extra) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        // The shanyan label marks the flash-login reports, and tag 215 is one the shared callback
        // accepts.
        apmType = "shanyan";
        LoginModel.flashLogin(mView.context(),
                CoreConstants.RequestTag.TAG_215, flashSdkToken, accessToken, quickLoginToken, extra, getCallback());
    }

    @Override
    public void getCaptcha(String verifyCodePurpose) {

    }

    @Override
    public void qrLogin(String authToken, String sessionToken, String status, Map<String, String> extra) {

    }

    @Override
    public void register(String account, String password, String captcha, Map<String, String> extra) {

    }

    @Override
    public void register(String account, String password, String captcha, String email, String phone, String verifyCode, Map<String, String> extra) {

    }

    @Override
    public void undoCancel(String undoCancelToken) {

    }
}
