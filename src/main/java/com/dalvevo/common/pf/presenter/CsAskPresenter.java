/*
 * Sends three requests for its view through model classes: submitting a question with contact,
 * role and file details, looking up roles for a game server, and uploading an image passed as a
 * string. Each method returns at once when isViewDetachView() is true; otherwise it calls the
 * model with its own request tag and an anonymous ModelCallback. The callback checks detachment
 * again, logs the tag, code and raw data, and acts only on a matching tag with REQUEST_SUCCESS. In
 * that case it parses the body with GsonUtil.fromJson into a bean for the view, and calls
 * toastByCode instead when parsing yields null.
 */
package com.dalvevo.common.pf.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.pf.bean.CommonResult;
import com.dalvevo.common.pf.bean.GameServerRole;
import com.dalvevo.common.pf.bean.ImageUpLoad;
import com.dalvevo.common.pf.contract.CsAskContract;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.model.GameModel;
import com.dalvevo.core.model.ImgUploadModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PlatformModel;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

public class CsAskPresenter extends BasePresenter<CsAskContract.View>
        implements CsAskContract.Presenter {
    private static final String TAG = "CsAskPresenter";

    @Override
    public void csCreate(String email, String phone, String filePath, String questionType, String questionTitle, String
            questionContent, String roleId, String roleName, String serverCode, String token, String roleServerName) {
        if (isViewDetachView()) {
            return;
        }
        // Paired with hideLoading in the callback; if the view has detached by the time the
        // response arrives, hideLoading is skipped along with every other view call.
        mView.showLoading();
        PlatformModel.csCreate(mView.context(),
                CoreConstants.RequestTag.TAG_130,
                email,
                phone,
                filePath,
                questionType,
                questionTitle,
                questionContent,
                roleId,
                roleName,
                serverCode,
                token,
                roleServerName,
                new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String data) {
                        // The response can arrive after the view has gone, so detachment is
                        // checked again before any mView call.
                        if (isViewDetachView()) {
                            return;
                        }
                        mView.hideLoading();
                        LogUtil.d(TAG, "tag: " + tag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);
                        // Tag and code are tested in one condition, so a non-success code and an
                        // unexpected tag both fall to the else branch.
                        if (CoreConstants.RequestTag.TAG_130 == tag && CoreConstants.RequestState.REQUEST_SUCCESS == code) {
                            CommonResult commonResult = GsonUtil.fromJson(data, CommonResult.class);
                            // A null parse reports createFailed with the raw body and also toasts;
                            // code is always REQUEST_SUCCESS at this point because of the check
                            // above.
                            if (null == commonResult) {
                                mView.createFailed(data);
                                toastByCode(code);
                                return;
                            }
                            mView.csCreateResult(commonResult);
                        } else {
                            // The raw response string is handed to the view unparsed, whatever its
                            // content.
                            mView.createFailed(data);
                        }
                    }
                });
    }

    @Override
    public void findGameServerRole(String packageVersion, String serverCode, String sign, String timestamp, String
            userId) {
        if (isViewDetachView()) {
            return;
        }
        // Loading is shown here and hidden first thing in the callback, before the tag check, so
        // it clears on success and failure alike while the view is attached.
        mView.showLoading();
        GameModel.findGameServerRole(mView.context(),
                CoreConstants.RequestTag.TAG_128,
                packageVersion,
                serverCode,
                sign,
                timestamp,
                userId,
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
                        // Unlike csCreate, a non-success code or other tag ends silently after
                        // logging, so the view receives no failure call.
                        if (CoreConstants.RequestTag.TAG_128 == tag) {
                            if (CoreConstants.RequestState.REQUEST_SUCCESS == code) {
                                GameServerRole roleList = GsonUtil.fromJson(data, GameServerRole.class);
                                if (null == roleList) {
                                    toastByCode(code);
                                    return;
                                }
                                mView.setGameServerRole(roleList);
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
        // No loading indicator is shown for this upload, and the callback hides none; the view
        // hears only of a parsed success.
        ImgUploadModel.imageUploadByChar(mView.context(),
                CoreConstants.RequestTag.TAG_129,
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
                        LogUtil.d(TAG, "tag: " + tag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);
                        // Any other tag or a non-success code stops here with no view call and no
                        // toast.
                        if (CoreConstants.RequestTag.TAG_129 == tag) {
                            if (CoreConstants.RequestState.REQUEST_SUCCESS == code) {
                                ImageUpLoad imageUpLoad = GsonUtil.fromJson(data, ImageUpLoad.class);
                                // toastByCode receives REQUEST_SUCCESS on this path, since the
                                // code was checked just above.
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
}
