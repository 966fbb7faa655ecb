/*
 * Requests one-time verification codes for account flows (registration, login, password change or
 * retrieval, phone or email change, phone or email auth, device binding, phone unbinding) and
 * confirms a code the user has entered. Each public method returns early if the view is detached,
 * shows loading, builds a string parameter map and passes it to LoginModel with a request tag and,
 * for code requests, a behavior name. Every request reports through one lazily built callback.
 * That callback parses the JSON reply into VerifyCodeBean and routes it by the server's code
 * string to a view method or a toast, so a new flow needs only a new request method, not new
 * result handling.
 */
package com.dalvevo.common.login.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.login.bean.VerifyCodeBean;
import com.dalvevo.common.login.contract.VerifyCodeContract;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

import java.util.HashMap;

public class VerifyCodePresenter extends BasePresenter<VerifyCodeContract.View> implements VerifyCodeContract.Presenter {

    private static final String TAG = "VerifyCodePresenter";

    // Behavior names sent with the verify code request
    private static final String REGISTER = "register";
    private static final String RETRIEVE_PASSWORD = "retrievePassword";
    private static final String UPDATE_PASSWORD = "updatePassword";
    private static final String UPDATE_PHONE = "updatePhone";
    private static final String UPDATE_EMAIL = "updateEmail";
    private static final String CONFIRM_USER = "confirmUser";
    private static final String AUTH_PHONE = "authPhone";
    private static final String AUTH_EMAIL = "authEmail";
    private static final String LOGIN = "login";
    private static final String SET_PASSWORD_OR_REGISTER = "setPasswordOrRegister";
    private static final String BIND_NEW_DEVICE = "bindNewDevice";
    private static final String UNBIND_PHONE = "unbindPhone";

    /**
     * Built once by getCallback and reused by every request, so all flows report through the same
     * handler; it never reads the tag, so replies are told apart only by their body.
     */
    private ModelCallback mCallback;

    /**
     * Creates the shared callback on first use and returns that same instance on every later call.
     */
    private ModelCallback getCallback() {
        if (mCallback == null) {
            mCallback = new ModelCallback() {
                @Override
                public void onModelResult(int tag, int code, String data) {
                    LogUtil.d(TAG, "tag: " + tag);
                    LogUtil.d(TAG, "code: " + code);
                    LogUtil.d(TAG, "data: " + data);

                    // Returns before any mView call when the presenter reports the view detached,
                    // since the reply can arrive after the screen has gone.
                    if (isViewDetachView()) {
                        return;
                    }

                    // Only a request-level success is parsed; any other state logs the raw data,
                    // hides loading and shows the message toastByCode picks for that code.
                    if (CoreConstants.RequestState.REQUEST_SUCCESS == code) {
                        final VerifyCodeBean verifyCodeBean = GsonUtil.fromJson(data, VerifyCodeBean.class);
                        // An empty or unparsable body gives null and is handled like a failure,
                        // though toastByCode receives the success code here.
                        if (verifyCodeBean == null) {
                            mView.hideLoading();
                            toastByCode(code);
                            return;
                        }

                        // hideLoading returns a boolean; when it is false the reply is dropped
                        // with no view callback and no toast.
                        if (!mView.hideLoading()) {
                            return;
                        }

                        // Each server code is compared with the constant on the left, so a null
                        // code string falls through to the final toast branch instead of throwing.
                        if ("e1000".equals(verifyCodeBean.getCode())) {
                            mView.sendCodeSuccess(verifyCodeBean.getMessage());
                        } else if ("eaa081".equals(verifyCodeBean.getCode())
                                && verifyCodeBean.getData() != null) {
                            // Reached only when the reply also carries a data object; an eaa081
                            // reply without one ends in the generic toast below.
                            mView.showBehavior(verifyCodeBean.getData().getTransferURL());
                        } else if ("eaa006".equals(verifyCodeBean.getCode())) {
                            mView.onAnnouncement(verifyCodeBean.getMessage());
                        } else {
                            // Any other server code shows the server's own message as a short
                            // toast, using the view's context.
                            Toast.makeText(mView.context(), verifyCodeBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        LogUtil.e(TAG, data);
                        mView.hideLoading();
                        toastByCode(code);
                    }
                }
            };
        }
        return mCallback;
    }

    /**
     * Requests a registration code for sendNum; the token is added only when non-empty, so null
     * and "" both leave the key out. For example, register("x", "") sends a map holding only
     * sendNum.
     */
    @Override
    public void register(String sendNum, String token) {
        if(isViewDetachView()) {
            return;
        }

        // Loading is shown before the request, and the shared callback hides it on every path past
        // its detach check.
        mView.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("sendNum", sendNum);

        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }

        LoginModel.getVerifyCodeForBehavior(mView.context(), CoreConstants.RequestTag.TAG_227, REGISTER, params, getCallback());
    }

    /**
     * Same map shape as register; only the tag TAG_226 and the login behavior name differ.
     */
    @Override
    public void login(String sendNum, String token) {
        if(isViewDetachView()) {
            return;
        }

        mView.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("sendNum", sendNum);

        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }

        LoginModel.getVerifyCodeForBehavior(mView.context(), CoreConstants.RequestTag.TAG_226, LOGIN, params, getCallback());
    }

    /**
     * Identifies the account by userName and the channel by sendWay instead of a sendNum; both are
     * put even when null or empty, unlike token.
     */
    @Override
    public void updatePassword(String userName, String sendWay, String token) {
        if(isViewDetachView()) {
            return;
        }

        mView.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("userName", userName);
        params.put("sendWay", sendWay);

        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }

        LoginModel.getVerifyCodeForBehavior(mView.context(), CoreConstants.RequestTag.TAG_228, UPDATE_PASSWORD, params, getCallback());
    }

    /**
     * Sends the userId and the new target sendNum; updateEmail below builds the identical map and
     * differs only in tag and behavior name.
     */
    @Override
    public void updatePhone(String userId, String sendNum, String token) {
        if(isViewDetachView()) {
            return;
        }

        mView.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("sendNum", sendNum);

        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }

        LoginModel.getVerifyCodeForBehavior(mView.context(), CoreConstants.RequestTag.TAG_229, UPDATE_PHONE, params, getCallback());
    }

    @Override
    public void updateEmail(String userId, String sendNum, String token) {
        if(isViewDetachView()) {
            return;
        }

        mView.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("sendNum", sendNum);

        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }

        LoginModel.getVerifyCodeForBehavior(mView.context(), CoreConstants.RequestTag.TAG_230, UPDATE_EMAIL, params, getCallback());
    }

    /**
     * Uses userId with sendWay, the pairing that confirmByVerifyCode later sends back along with
     * the entered code.
     */
    @Override
    public void confirmUser(String userId, String sendWay, String token) {
        if(isViewDetachView()) {
            return;
        }

        mView.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("sendWay", sendWay);

        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }

        LoginModel.getVerifyCodeForBehavior(mView.context(), CoreConstants.RequestTag.TAG_231, CONFIRM_USER, params, getCallback());
    }

    /**
     * Here userName is optional like token: each of the two keys is left out when empty, while
     * sendNum is always sent.
     */
    @Override
    public void authPhone(String sendNum, String userName, String token) {
        if(isViewDetachView()) {
            return;
        }

        mView.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("sendNum", sendNum);

        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }

        if (!TextUtils.isEmpty(userName)) {
            params.put("userName", userName);
        }

        LoginModel.getVerifyCodeForBehavior(mView.context(), CoreConstants.RequestTag.TAG_232, AUTH_PHONE, params, getCallback());
    }

    @Override
    public void authEmail(String sendNum, String userName, String token) {
        if(isViewDetachView()) {
            return;
        }

        mView.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("sendNum", sendNum);

        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }

        if (!TextUtils.isEmpty(userName)) {
            params.put("userName", userName);
        }

        LoginModel.getVerifyCodeForBehavior(mView.context(), CoreConstants.RequestTag.TAG_233, AUTH_EMAIL, params, getCallback());
    }

    @Override
    public void setPasswordOrRegister(String sendNum, String token) {
        if(isViewDetachView()) {
            return;
        }

        mView.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("sendNum", sendNum);

        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }

        LoginModel.getVerifyCodeForBehavior(mView.context(), CoreConstants.RequestTag.TAG_234, SET_PASSWORD_OR_REGISTER, params, getCallback());
    }

    /**
     * sessionToken is always put, even when null or empty, while token stays optional.
     */
    @Override
    public void bindNewDevice(String sendNum, String sendWay, String token, String sessionToken) {
        if(isViewDetachView()) {
            return;
        }

        mView.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("sendNum", sendNum);
        params.put("sendWay", sendWay);
        params.put("sessionToken", sessionToken);

        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }

        LoginModel.getVerifyCodeForBehavior(mView.context(), CoreConstants.RequestTag.TAG_238, BIND_NEW_DEVICE, params, getCallback());
    }

    @Override
    public void unbindPhone(String sendNum, String sendWay, String token) {
        if(isViewDetachView()) {
            return;
        }

        mView.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("sendNum", sendNum);
        params.put("sendWay", sendWay);

        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }

        LoginModel.getVerifyCodeForBehavior(mView.context(), CoreConstants.RequestTag.TAG_241, UNBIND_PHONE, params, getCallback());
    }

    /**
     * Only flow sending sendNum, sendWay and an optional userName together, and the only one using
     * TAG_115 rather than the 2xx tags of the others.
     */
    @Override
    public void retrievePassword(String sendNum, String sendWay, String userName, String token) {
        if(isViewDetachView()) {
            return;
        }

        mView.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("sendNum", sendNum);
        params.put("sendWay", sendWay);

        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }

        if (!TextUtils.isEmpty(userName)) {
            params.put("userName", userName);
        }

        LoginModel.getVerifyCodeForBehavior(mView.context(), CoreConstants.RequestTag.TAG_115, RETRIEVE_PASSWORD, params, getCallback());
    }

    /**
     * Goes to LoginModel.confirmByVerifyCode with no behavior name or token, yet its reply passes
     * through the same callback, so an e1000 answer here also surfaces through sendCodeSuccess.
     */
    @Override
    public void confirmByVerifyCode(String userId, String verifyCode, String sendWay) {
        if(isViewDetachView()) {
            return;
        }

        mView.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("verifyCode", verifyCode);
        params.put("sendWay", sendWay);

        LoginModel.confirmByVerifyCode(mView.context(), CoreConstants.RequestTag.TAG_246, params, getCallback());
    }
}
