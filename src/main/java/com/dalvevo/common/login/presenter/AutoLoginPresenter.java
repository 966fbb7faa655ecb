/*
 * Runs sign-in flows (account or phone with password, phone access token, flash token, Facebook
 * and other third-party platforms). Each one shows loading on the attached view, starts a
 * LoginModel request and turns its result into view calls and reportApm events. Account, phone,
 * flash and Facebook requests share one lazily built callback. It tells them apart by request tag
 * and reads the apmType and thirdId fields when the result arrives, so those fields hold whatever
 * the latest request set. The five-argument thirdLogin uses its own callback under a separate tag,
 * and several contract methods here have empty bodies.
 */
package com.dalvevo.common.login.presenter;

import android.text.TextUtils;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.login.CocAutoLoginHelper;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.bean.TopUpBean;
import com.dalvevo.common.login.contract.AutoLoginContract;
import com.dalvevo.common.login.contract.LoginContract;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.helper.AppInfoHelper;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class AutoLoginPresenter extends BasePresenter<AutoLoginContract.View> implements AutoLoginContract.Presenter, LoginContract.Presenter {
    private static final String TAG = "ActivationPresenter";

    /**
     * Built once by getCallback and reused for every request except the five-argument thirdLogin.
     */
    private ModelCallback mCallback;
    /**
     * Label sent with reportApm; it starts as the string "null" and each login method overwrites
     * it before its request, e.g. "acp", "shanyan", "fb" or the platform name.
     */
    private String apmType = "null";
    /**
     * Third-party user id passed to TopUpBean on a top-up response; only facebookLogin and
     * thirdLogin set it, so a top-up after an account, phone or flash login carries an id from an
     * earlier third-party attempt, or null.
     */
    private String thirdId;


    /**
     * Creates the shared callback on first use and returns that same instance afterwards, so a
     * change to its handling affects every request routed through it.
     */
    private ModelCallback getCallback() {
        if (mCallback == null) {
            mCallback = new ModelCallback() {
                @Override
                public void onModelResult(int tag, int code, String data) {
                    LogUtil.d(TAG, "tag: " + tag);
                    LogUtil.d(TAG, "code: " + code);
                    LogUtil.d(TAG, "data: " + data);
                    // A result that arrives after the view detached is dropped without touching
                    // mView.
                    if(isViewDetachView()) {
                        return;
                    }
                    // hideLoading runs before the code check, so both success and failure clear
                    // loading; when it returns false the whole result is dropped.
                    if(!mView.hideLoading()) {
                        return;
                    }
                    // A successful result whose tag is not 120, 121 or 215 is ignored once loading
                    // is hidden.
                    if (CoreConstants.RequestState.REQUEST_SUCCESS == code) {
                        // 120: account login, 121: facebook login, 215: flash login
                        if (tag == CoreConstants.RequestTag.TAG_120
                                || tag == CoreConstants.RequestTag.TAG_121
                                || tag == CoreConstants.RequestTag.TAG_215) {
                            LoginResultBean resultBean = new LoginResultBean(data);
                            // The response code picks the branch: "e1000" logs in, stores the
                            // event filter and reports "s34009"; "eaa006" shows an announcement; a
                            // code in RESPONSE_TOP_UP opens top-up with no report; any other code
                            // is a failure reported as "s34001".
                            if ("e1000".equals(resultBean.getCode())) {
                                mView.loginSucceed(resultBean);
                                AppInfoHelper.putTargetFilter(mView.context(), AppInfoHelper.KEY_TARGET_FILTER_EVENT, resultBean.getEvent());
                                reportApm(getView().context(), "s34009", apmType);
                            } else if ("eaa006".equals(resultBean.getCode())) {
                                mView.onAnnouncement(resultBean.getMessage());
                                reportApm(getView().context(), "s34001", apmType);
                            } else if (CoreConstants.RequestState.RESPONSE_TOP_UP.contains(resultBean.getCode())) {
                                mView.onTopUp(TopUpBean.createBean(resultBean, thirdId, apmType));
                            } else {
                                // During auto login the user sees a fixed message instead of the
                                // server's, while loginFail still receives the server message.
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
                        LogUtil.e(TAG, data);
                        // Failed requests toast a message chosen by code, and only the three login
                        // tags also report "s34002".
                        toastByCode(code);
                        if (tag == CoreConstants.RequestTag.TAG_120 || tag == CoreConstants.RequestTag.TAG_121 || tag == CoreConstants.RequestTag.TAG_215) {
                            reportApm(getView().context(), "s34002", apmType);
                        }
                    }
                }
            };
        }
        return mCallback;
    }

    @Override
    public void getCaptcha(String verifyCodePurpose) {

    }

    @Override
    public void undoCancel(String undoCancelToken) {

    }

    @Override
    public void login(String userName, String password, Map<String, String> extra) {
        if(isViewDetachView()) {
            return;
        }
        mView.showLoading();
        apmType = "acp";
        // Sends an empty captcha and an empty access token.
        LoginModel.login(mView.context(), CoreConstants.RequestTag.TAG_120, userName, password, "", "", extra, getCallback());
    }

    @Override
    public void phoneLogin(String phone, String password, String accessToken, Map<String, String> extra) {
        if(isViewDetachView()) {
            return;
        }
        mView.showLoading();
        apmType = "acp";
        // An empty password means an access-token login through phoneLogin. Otherwise the password path
        // is used.
        if(TextUtils.isEmpty(password)) {
            LoginModel.phoneLogin(mView.context(), CoreConstants.RequestTag.TAG_120, phone, "", "", accessToken, extra, getCallback());
        } else {
            LoginModel.login(mView.context(), CoreConstants.RequestTag.TAG_120, phone, password, "", accessToken, extra, getCallback());
        }
    }

    @Override
    public void flashLogin(String flashSdkToken, String accessToken, String quickLoginToken, Map<String, String> extra) {
        if(isViewDetachView()) {
            return;
        }
        mView.showLoading();
        apmType = "shanyan";
        LoginModel.flashLogin(mView.context(), CoreConstants.RequestTag.TAG_215, flashSdkToken, accessToken, quickLoginToken, extra, getCallback());
    }

    @Override
    public void thirdLogin(String platform, String userId, Map<String, String> extra) {
        if(isViewDetachView()) {
            return;
        }
        mView.showLoading();
        // Forwards with an empty authCode and thirdAccessToken.
        thirdLogin(platform, userId, "", "", extra);
    }

    @Override
    public void login(String userName, String password, String captcha, String accessToken, Map<String, String> extra) {
        if(isViewDetachView()) {
            return;
        }
        mView.showLoading();
        apmType = "acp";
        LoginModel.login(mView.context(), CoreConstants.RequestTag.TAG_120, userName, password, captcha, accessToken, extra, getCallback());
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
    public void facebookLogin(String fbUserId, String unionId, String apps, Map<String, String> extra) {
        // Forwards with an empty thirdAccessToken.
        facebookLogin(fbUserId, unionId, apps, "", extra);
    }

    @Override
    public void facebookLogin(String fbUserId, String unionId, String apps, String thirdAccessToken, Map<String, String> extra) {
        if(isViewDetachView()) {
            return;
        }
        mView.showLoading();
        apmType = "fb";
        // Holds the Facebook user id so a top-up response can carry it.
        thirdId = fbUserId;
        // unionId and apps travel in extra under the keys "unionId" and "apps", so a map is
        // needed. A map passed in by the caller gets these entries added.
        if(extra == null) {
            extra = new HashMap<>();
        }
        extra.put("unionId", unionId);
        extra.put("apps", apps);
        // Goes through the shared callback under TAG_121 with platform "fb" and an empty authCode.
        LoginModel.thirdLogin(mView.context(), CoreConstants.RequestTag.TAG_121, "fb", fbUserId, "", thirdAccessToken, extra, getCallback());
    }

    @Override
    public void thirdLogin(String platform, String userId, String authCode, String thirdAccessToken, Map<String, String> extra) {
        // extra is only turned into text for the log; a null map logs as an empty string.
        String extraMsg = extra == null ? "" : extra.toString();
        // authCode and thirdAccessToken appear in the log only as "***" when they are set.
        LogUtil.i(TAG, "thirdLogin: platform-" + platform + ",thirdId-" + userId
                + ",authCode-" + (TextUtils.isEmpty(authCode) ? "" : "***")
                + ",thirdAccessToken-" + (TextUtils.isEmpty(thirdAccessToken) ? "" : "***") + ",extra-" + extraMsg);
        if(isViewDetachView()) {
            return;
        }
        mView.showLoading();
        // Both fields are written before the request so the callback's reportApm sees this
        // platform, unless another login starts before the result returns.
        apmType = platform;
        thirdId = userId;
        // Unlike the shared callback, this one captures platform and userId, stamps them onto the
        // result bean and uses them for TopUpBean.
        LoginModel.thirdLogin(mView.context(), CoreConstants.RequestTag.TAG_122, platform, userId, authCode, thirdAccessToken, extra, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if(isViewDetachView()) {
                    return;
                }
                if (CoreConstants.RequestState.REQUEST_SUCCESS == code) {
                    if (tag == CoreConstants.RequestTag.TAG_122) {
                        // Loading is hidden only for TAG_122 successes; a success under another
                        // tag returns with loading still shown.
                        if(!mView.hideLoading()) {
                            return;
                        }
                        LoginResultBean loginBean = new LoginResultBean(data);
                        loginBean.setLoginType(platform);
                        loginBean.setThirdPlateId(userId);
                        if ("e1000".equals(loginBean.getCode())) {
                            mView.loginSucceed(loginBean);
                            AppInfoHelper.putTargetFilter(mView.context(),
                                    AppInfoHelper.KEY_TARGET_FILTER_EVENT, loginBean.getEvent());
                            reportApm(getView().context(), "s34009", apmType);
                        } else if ("eaa006".equals(loginBean.getCode())) {
                            mView.onAnnouncement(loginBean.getMessage());
                            reportApm(getView().context(), "s34001", apmType);
                        } else if (CoreConstants.RequestState.RESPONSE_TOP_UP.contains(loginBean.getCode())) {
                            // TopUpBean gets the captured userId and platform rather than the
                            // fields, so a later login cannot change them.
                            mView.onTopUp(TopUpBean.createBean(loginBean, userId, platform));
                        } else {
                            // Unlike the shared callback, the server message is toasted even
                            // during auto login.
                            mView.toast(loginBean.getMessage());
                            mView.loginFail(loginBean.getMessage());
                            reportApm(getView().context(), "s34001", apmType);
                        }

                    }
                } else {
                    LogUtil.e(TAG, data);
                    // On failure hideLoading's return value is ignored, so the toast and report
                    // happen even when it returns false.
                    mView.hideLoading();
                    toastByCode(code);
                    if (tag == CoreConstants.RequestTag.TAG_122) {
                        reportApm(getView().context(), "s34002", apmType);
                    }
                }
            }
        });
    }
}
