/*
 * Serves an account view's requests: binding and unbinding accounts, fetching a PointSurplus,
 * uploading an image, requesting a bind gift for phone or email, and updating the member icon.
 * Every method returns early while isViewDetachView() is true and otherwise calls a model class
 * (PlatformModel, PayModel, ImgUploadModel or LoginModel) with a request tag and an anonymous
 * callback. Callbacks recheck detachment, log, and act only on a matching tag with
 * REQUEST_SUCCESS. Most parse the body with GsonUtil into a bean for the view, while the two gift
 * methods read code and message fields with org.json. Only the upload, unbind and icon requests
 * show and hide loading.
 */
package com.dalvevo.common.pf.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.pf.bean.CommonResult;
import com.dalvevo.common.pf.bean.ImageUpLoad;
import com.dalvevo.common.pf.bean.PointSurplus;
import com.dalvevo.common.pf.contract.PersonMeContract;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.model.ImgUploadModel;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PayModel;
import com.dalvevo.core.model.PlatformModel;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonMePresenter extends BasePresenter<PersonMeContract.View>
        implements PersonMeContract.Presenter {
    public static final String TAG = "PersonMePresenter";

    @Override
    public void bindAccount(String userId, String userName, String password, String bindType) {
        if (isViewDetachView()) {
            return;
        }
        // No loading indicator is used; userName, password and bindType are forwarded to the model
        // exactly as given.
        PlatformModel.bindAccount(mView.context(),
                CoreConstants.RequestTag.TAG_152,
                userId,
                userName,
                password,
                bindType,
                new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String data) {
                        if (isViewDetachView()) {
                            return;
                        }
                        LogUtil.d(TAG, "tag: " + tag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);
                        // Another tag or a non-success code ends here with no view call, so the
                        // view is not told of a failed bind.
                        if (CoreConstants.RequestTag.TAG_152 == tag) {
                            if (CoreConstants.RequestState.REQUEST_SUCCESS == code) {
                                CommonResult commonResult = GsonUtil.fromJson(data, CommonResult.class);
                                // A null parse toasts by code instead of reaching setBindAccount;
                                // code is always REQUEST_SUCCESS on this path.
                                if (null == commonResult) {
                                    toastByCode(code);
                                    return;
                                }
                                mView.setBindAccount(commonResult);
                            }
                        }
                    }
                });
    }

    @Override
    public void pointSurplus(String userId, String sign, String timestamp) {
        if (isViewDetachView()) {
            return;
        }
        // This request goes through PayModel rather than PlatformModel; userId, sign and timestamp
        // pass through unchanged.
        PayModel.pointSurplus(mView.context(),
                CoreConstants.RequestTag.TAG_145,
                userId,
                sign,
                timestamp,
                new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String data) {
                        if (isViewDetachView()) {
                            return;
                        }
                        LogUtil.d(TAG, "tag: " + tag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);
                        if (CoreConstants.RequestTag.TAG_145 == tag) {
                            if (CoreConstants.RequestState.REQUEST_SUCCESS == code) {
                                PointSurplus pointSurplus = GsonUtil.fromJson(data, PointSurplus.class);
                                // When parsing yields null the view gets a toast and
                                // setPointSurplus is not called, so any balance it shows stays as
                                // it was.
                                if (null == pointSurplus) {
                                    toastByCode(code);
                                    return;
                                }
                                mView.setPointSurplus(pointSurplus);
                            }
                        }
                    }
                });
    }

    @Override
    public void imageUploadByChar(String group, String imgName, String imgStr, String userId, String signature,
                                  String timestamp, String packageVersion) {
        if (isViewDetachView()) {
            return;
        }
        // Shown here and hidden first thing in the callback, before the tag check, so it clears on
        // success and failure alike as long as the view is still attached.
        mView.showLoading();
        // The same ImgUploadModel call as CsAskPresenter's upload, but under this presenter's own
        // tag TAG_153, which the callback below tests for.
        ImgUploadModel.imageUploadByChar(mView.context(),
                CoreConstants.RequestTag.TAG_153,
                group,
                imgName,
                imgStr,
                userId,
                signature,
                timestamp,
                packageVersion,
                new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String data) {
                        if (isViewDetachView()) {
                            return;
                        }
                        mView.hideLoading();
                        LogUtil.d(TAG, "tag: " + tag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);
                        if (CoreConstants.RequestTag.TAG_153 == tag) {
                            if (CoreConstants.RequestState.REQUEST_SUCCESS == code) {
                                ImageUpLoad imageUpLoad = GsonUtil.fromJson(data, ImageUpLoad.class);
                                if (null == imageUpLoad) {
                                    toastByCode(code);
                                    return;
                                }
                                mView.setImageUpLoadResult(imageUpLoad);
                            }
                        }
                    }
                });
    }

    @Override
    public void getBindPhoneGift(String userId, String sign, String timestamp, String roleId, String
            roleName, String serverCode) {
        if (isViewDetachView()) {
            return;
        }
        // The literal "bindPhone" is the only argument that differs from getBindEmailGift, which
        // makes the same PlatformModel.getBindPhoneGift call with "bindEmail".
        PlatformModel.getBindPhoneGift(mView.context(),
                CoreConstants.RequestTag.TAG_148,
                userId,
                sign,
                timestamp,
                "bindPhone",
                roleId,
                roleName,
                serverCode,
                new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String data) {
                        if (isViewDetachView()) {
                            return;
                        }
                        LogUtil.d(TAG, "tag: " + tag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);
                        if (CoreConstants.RequestTag.TAG_148 == tag) {
                            if (CoreConstants.RequestState.REQUEST_SUCCESS == code) {
                                // The body is read with org.json instead of GsonUtil; optString
                                // yields an empty string for a missing code or message, so the
                                // view always gets two non-null strings once parsing succeeds.
                                try {
                                    JSONObject jb = new JSONObject(data);
                                    mView.setGetBindPhoneGiftResult(jb.optString("code"), jb.optString("message"));
                                } catch (JSONException e) {
                                    // A body that is not valid JSON only prints a stack trace; the
                                    // view receives no call and no toast.
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void getBindEmailGift(String userId, String sign, String timestamp, String roleId, String
            roleName, String serverCode) {
        if (isViewDetachView()) {
            return;
        }
        // Shares TAG_148 with getBindPhoneGift; each call builds its own callback object, so each
        // result still reaches its own view method despite the shared tag.
        PlatformModel.getBindPhoneGift(mView.context(),
                CoreConstants.RequestTag.TAG_148,
                userId,
                sign,
                timestamp,
                "bindEmail",
                roleId,
                roleName,
                serverCode,
                new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String data) {
                        if (isViewDetachView()) {
                            return;
                        }
                        LogUtil.d(TAG, "tag: " + tag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);
                        if (CoreConstants.RequestTag.TAG_148 == tag) {
                            if (CoreConstants.RequestState.REQUEST_SUCCESS == code) {
                                // Same parsing as the phone variant, but the fields go to
                                // setGetBindEmailGiftResult.
                                try {
                                    JSONObject jb = new JSONObject(data);
                                    mView.setGetBindEmailGiftResult(jb.optString("code"), jb.optString("message"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void unbindAccount(String phoneNumber, String verifyCode) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        // A new empty HashMap fills the map argument, so phoneNumber and verifyCode are the only
        // values this method supplies.
        LoginModel.unbindAccount(mView.context(), CoreConstants.RequestTag.TAG_242,
                phoneNumber,
                verifyCode,
                new HashMap<>(),
                new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String data) {
                        if (isViewDetachView()) {
                            return;
                        }
                        mView.hideLoading();
                        LogUtil.d(TAG, "tag: " + tag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);
                        // Unlike the gift requests, this callback has already hidden loading
                        // before the check, so a failed unbind leaves no spinner but also no view
                        // call.
                        if (CoreConstants.RequestTag.TAG_242 == tag) {
                            if (CoreConstants.RequestState.REQUEST_SUCCESS == code) {
                                CommonResult commonResult = GsonUtil.fromJson(data, CommonResult.class);
                                // A null parse toasts by code and skips setUnbindAccount.
                                if (null == commonResult) {
                                    toastByCode(code);
                                    return;
                                }
                                mView.setUnbindAccount(commonResult);
                            }
                        }
                    }
                });
    }

    @Override
    public void memberUpdateIcon(String token, String iconUrl) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();
        PlatformModel.memberUpdateIcon(mView.context(),
                CoreConstants.RequestTag.TAG_151,
                token,
                iconUrl,
                new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String data) {
                        if (isViewDetachView()) {
                            return;
                        }
                        mView.hideLoading();
                        LogUtil.d(TAG, "tag: " + tag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);
                        // Any tag other than TAG_151, or a non-success code, is only logged.
                        if (CoreConstants.RequestTag.TAG_151 == tag) {
                            if (CoreConstants.RequestState.REQUEST_SUCCESS == code) {
                                CommonResult commonResult = GsonUtil.fromJson(data, CommonResult.class);
                                if (null == commonResult) {
                                    toastByCode(code);
                                    return;
                                }
                                // Success reaches the view only as a toast of the server message;
                                // the view has no dedicated callback for the icon change.
                                mView.toast(commonResult.getMessage());
                            }
                        }
                    }
                });
    }
}
