/*
 * Fetches user-centre data for a view: member info, red-point status, red-point tasks and a remote
 * config value. Each public method checks isViewDetachView() first, because it reads
 * mView.context() to start the request, and then hands a callback to PlatformModel or AppInfo.
 * Each callback checks the view again, because it may have detached while the request was pending,
 * and then pushes the parsed results to mView. In the PlatformModel callbacks, a code other than
 * REQUEST_SUCCESS is logged and passed to toastByCode.
 */
package com.dalvevo.common.pf.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.manage.AppInfo;
import com.dalvevo.common.manage.bean.Info;
import com.dalvevo.common.manage.bean.InfoCallback;
import com.dalvevo.common.pf.bean.RedPointBean;
import com.dalvevo.common.pf.bean.RedPointTaskBean;
import com.dalvevo.common.pf.contract.UserCenterContract;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PlatformModel;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterPresenter extends BasePresenter<UserCenterContract.View> implements UserCenterContract.Presenter {
    public static final String TAG = UserCenterPresenter.class.getSimpleName();

    /**
     * Requests member info under TAG_186. Each of loginType, accountName and icon is read with
     * optString, so a missing field reaches setUserInfo as an empty string rather than null.
     */
    @Override
    public void getUserInfo(String userId, String sign, String timestamp) {
        if (isViewDetachView()) return;
        PlatformModel.getMemberInfo(mView.context(), CoreConstants.RequestTag.TAG_186, userId,
                sign, timestamp, new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String data) {
                        LogUtil.d(TAG, "tag: " + tag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);
                        if (isViewDetachView()) return;
                        if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                            // A reply whose tag differs from TAG_186 is dropped without a toast,
                            // even though its code was a success.
                            if (tag == CoreConstants.RequestTag.TAG_186) {
                                try {
                                    JSONObject object = new JSONObject(data);
                                    String loginType = object.optString("loginType");
                                    String accountName = object.optString("accountName");
                                    String icon = object.optString("icon");
                                    mView.setUserInfo(loginType, accountName, icon);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            LogUtil.e(TAG, data);
                            toastByCode(code);
                        }
                    }
                });
    }

    /**
     * Requests red-point data under TAG_187 and maps the reply straight onto RedPointBean with
     * GsonUtil. Whatever fromJson returns is passed to setRedPoint with no further check.
     */
    @Override
    public void getRedPoint(String userId, String sign, String timestamp) {
        if (isViewDetachView()) return;
        PlatformModel.getRedPointBean(mView.context(), CoreConstants.RequestTag.TAG_187,
                userId, sign, timestamp, new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String data) {
                        LogUtil.d(TAG, "tag: " + tag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);
                        if (isViewDetachView()) return;
                        if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                            if (tag == CoreConstants.RequestTag.TAG_187) {
                                RedPointBean redPointBean = GsonUtil.fromJson(data, RedPointBean.class);
                                mView.setRedPoint(redPointBean);
                            }
                        } else {
                            LogUtil.e(TAG, data);
                            toastByCode(code);
                        }
                    }
                });
    }

    /**
     * Uses TAG_187, the same tag as getRedPoint, so the tag check in this callback accepts a reply
     * tagged for either request. An accepted reply is mapped onto RedPointTaskBean rather than
     * RedPointBean.
     */
    @Override
    public void getRedPointTask(String userId, String roleId) {
        if (isViewDetachView()) return;
        PlatformModel.getRedPointTaskBean(mView.context(), CoreConstants.RequestTag.TAG_187,
                userId, roleId, new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String data) {
                        LogUtil.d(TAG, "tag: " + tag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);
                        if (isViewDetachView()) return;
                        if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                            if (tag == CoreConstants.RequestTag.TAG_187) {
                                RedPointTaskBean redPointTaskBean = GsonUtil.fromJson(data, RedPointTaskBean.class);
                                mView.setRedPointTask(redPointTaskBean);
                            }
                        } else {
                            LogUtil.e(TAG, data);
                            toastByCode(code);
                        }
                    }
                });
    }

    /**
     * Reads a config entry through AppInfo rather than PlatformModel. The callback carries no
     * status code, so any Info that arrives after the detach check goes to setRemoteConfig
     * unchanged, without a toast path for failures.
     */
    @Override
    public void getRemoteConfig(String configKey) {
        if (isViewDetachView()) return;
        AppInfo.getConfig(mView.context(), configKey, new InfoCallback() {
            @Override
            public void result(Info data) {
                LogUtil.i(TAG, "AppInfo.getConfig result:");
                if (isViewDetachView()) return;
                mView.setRemoteConfig(data);
            }
        });
    }
}
