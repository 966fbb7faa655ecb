/*
 * Asks the server for the bind state of the logged-in user, or of the cached user id, and turns
 * the reply into a CheckUidBindInfo for the callback. With no callback, the method returns without
 * doing anything. A missing context, user id or token fails at once through onFailed, and no
 * request is made. Otherwise a request tagged 205 is sent, and the reply becomes onSuccess only
 * when the request succeeds, the tag matches and the body parses with a data object; every other
 * case calls onFailed with the server message or the raw body.
 */
package com.dalvevo.gl.login.ui.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.common.login.bean.BaseUserInfoResponse;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.gl.login.bean.CheckUidBindInfo;
import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.ui.callback.CheckMacBoundCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 检查当前用户名下的绑定信息
 */
public class GlCheckUidBindPresenter {

    private static final String TAG = GlCheckUidBindPresenter.class.getSimpleName();

    /**
     * needCache swaps the logged-in user id for DataManager.getCacheUserId(); the access token
     * always comes from getAccessToken.
     */
    public static void checkUidBindState(Context context, boolean needCache , CheckMacBoundCallback callback) {
        LogUtil.i(TAG, "checkUidBindState: called!");
        // Without a callback there is nowhere to report a result, so no request is sent.
        if (callback == null) {
            return;
        }
        if (context == null) {
            callback.onFailed("context is null!");
            return;
        }
        String userId = DataManager.getUserId(context);
        if (needCache){
            userId = DataManager.getCacheUserId();
        }
        String token = DataManager.getAccessToken(context);

        // Both values are needed by the request, so an empty one fails here, before any network
        // call.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            callback.onFailed("params isEmpty!");
            return;
        }

        // 205: 按userId查询绑定信息的请求标识
        LoginModel.getUserPlatInfoByUserId(
                context,
                205,
                userId,
                token,
                new HashMap<String, String>(),
                new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String data) {
                        LogUtil.d(TAG, "tag: " + tag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);
                        // A success code covers only the request itself; the parsed body must
                        // still contain a data object.
                        if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                            BaseUserInfoResponse baseUserInfoResponse = GsonUtil.fromJson(data, BaseUserInfoResponse.class);
                            // The tag must match the 205 sent above; any other tag is reported as
                            // a failure with the raw body.
                            if (tag == 205) {
                                if (baseUserInfoResponse != null && baseUserInfoResponse.getData() != null) {
                                    BaseUserInfoResponse.BaseUserInfoBean baseUserInfoBean = baseUserInfoResponse.getData();

                                    //是否绑定efun账号（不一定绑定了邮箱）
                                    boolean isBindEfun = baseUserInfoBean.isBindEfun();

                                    //邮箱登录时使用的账号(邮箱/手机/用户名\facebook/google/vk/twitter等社区账号)
                                    String userName = baseUserInfoBean.getUserName();

                                    //是否绑定手机号
                                    boolean hasBindPhone = false;

                                    String telephone = baseUserInfoBean.getTelephone();
                                    if (!TextUtils.isEmpty(telephone)) {
                                        hasBindPhone = true;
                                    }

                                    //是否绑定邮箱
                                    boolean hasBindEmail = false;
                                    String email = baseUserInfoBean.getEmail();

                                    if (!TextUtils.isEmpty(email)) {
                                        hasBindEmail = true;
                                    }

                                    //是否绑定pc码
                                    boolean hasBindPcCode = false;

                                    //登录账号的类型（包括pc码、手机、邮箱、社区账号）
                                    //e.g: [mac pc fb]
                                    String thirdPlatform = baseUserInfoBean.getThirdPlatform();

                                    //所有绑定三方
                                    //e.g [fb, google, vk]
                                    List<String> userThirdPlatforms = baseUserInfoBean.getUserThirdPlatforms();
                                    // Removes "alias", "efun" and "mac" in place, and
                                    // hasBindPcCode is true only if some other platform is left,
                                    // e.g. [mac, fb] becomes [fb] and gives true, while [mac,
                                    // efun] becomes [] and gives false.
                                    if (userThirdPlatforms != null && !userThirdPlatforms.isEmpty()) {
                                        userThirdPlatforms.remove("alias");
                                        userThirdPlatforms.remove("efun");
                                        userThirdPlatforms.remove("mac");
                                        hasBindPcCode = !userThirdPlatforms.isEmpty();
                                    } else {
                                        // A null or empty list becomes an empty list, so
                                        // CheckUidBindInfo never receives null here.
                                        userThirdPlatforms = new ArrayList<>();
                                    }
                                    //账号绑定属性
                                    //e.g [mac, phone]
                                    List<String> bindingInfo = baseUserInfoBean.getBindingInfo();

                                    // As with the platforms, null becomes an empty list.
                                    if (bindingInfo == null) {
                                        bindingInfo = new ArrayList<>();
                                    }

                                    List<CheckUidBindInfo.AccountExpandsEntity> accountExpands;

                                    List<BaseUserInfoResponse.BaseUserInfoBean.AccountExpandsBean> temp = baseUserInfoBean.getAccountExpands();
                                    accountExpands = new ArrayList<>();
                                    // Entries whose platform is empty are dropped and names are
                                    // kept as they are, e.g. [{fb, "A"}, {"", "B"}] yields one
                                    // entity.
                                    if (temp != null && !temp.isEmpty()) {
                                        for (int i = 0; i < temp.size(); i++) {
                                            BaseUserInfoResponse.BaseUserInfoBean.AccountExpandsBean accountExpandsBean = temp.get(i);
                                            String platform = accountExpandsBean.getPlatform();
                                            String name = accountExpandsBean.getName();
                                            if (!TextUtils.isEmpty(platform)) {
                                                CheckUidBindInfo.AccountExpandsEntity accountExpandsEntity = new CheckUidBindInfo.AccountExpandsEntity(platform, name);
                                                accountExpands.add(accountExpandsEntity);
                                            }
                                        }
                                    }

                                    // The argument order matters: email comes first, then the four
                                    // booleans, the three lists, the login platform and the user
                                    // name.
                                    CheckUidBindInfo checkUidBindInfo = new CheckUidBindInfo(email, isBindEfun, hasBindPhone, hasBindPcCode, hasBindEmail, userThirdPlatforms, bindingInfo, accountExpands, thirdPlatform, userName);

                                    callback.onSuccess(checkUidBindInfo);
                                } else {
                                    // When the body has no data object, the server message is used
                                    // if present; otherwise the raw body is passed on.
                                    if (baseUserInfoResponse != null && !TextUtils.isEmpty(baseUserInfoResponse.getMessage())) {
                                        callback.onFailed(baseUserInfoResponse.getMessage());
                                    } else {
                                        callback.onFailed(data);
                                    }
                                }
                            } else {
                                callback.onFailed(data);
                            }
                        } else {
                            // For a failed request the raw response is logged and forwarded
                            // unchanged.
                            LogUtil.e(TAG, data);
                            callback.onFailed(data);
                        }
                    }
                }
        );
    }
}
