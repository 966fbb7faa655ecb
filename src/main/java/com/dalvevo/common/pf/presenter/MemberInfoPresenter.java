/*
 * Loads member info and hands the parsed MemberInfo bean to the view. Unlike the other presenters
 * here, it shows a loading indicator before the request and hides it when the reply arrives.
 * hideLoading runs before the tag and code checks, so every reply received while the view is still
 * attached clears the indicator, whatever its outcome. If the view detaches first, the early
 * return skips hideLoading.
 */
package com.dalvevo.common.pf.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.pf.bean.MemberInfo;
import com.dalvevo.common.pf.contract.MemberInfoContract;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PlatformModel;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

public class MemberInfoPresenter extends BasePresenter<MemberInfoContract.View> implements MemberInfoContract.Presenter {

    private static final String TAG = MemberInfoPresenter.class.getSimpleName();

    @Override
    public void getMemberInfo(String appPackageVersion, String loginType, String roleId, String serverCode,
                              String sign, String timestamp, String userId) {
        if (isViewDetachView()) {
            return;
        }
        // showLoading comes after the attachment check, so a detached view never gets a loading
        // indicator it cannot clear.
        mView.showLoading();
        // The request goes out with tag 127, the int tag the callback checks.
        PlatformModel.getMemberInfo(mView.context(), CoreConstants.RequestTag.TAG_127,
                appPackageVersion, loginType, roleId, serverCode, sign, timestamp, userId, new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String data) {
                        // Returning here also skips hideLoading, which is harmless only because
                        // the view is already gone.
                        if (isViewDetachView()) {
                            return;
                        }
                        // Placed ahead of the tag check so a failed or unmatched reply does not
                        // leave the indicator showing.
                        mView.hideLoading();
                        LogUtil.d(TAG, "tag: " + tag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);
                        if (CoreConstants.RequestTag.TAG_127 == tag) {
                            if (CoreConstants.RequestState.REQUEST_SUCCESS == code) {
                                MemberInfo memberInfo = GsonUtil.fromJson(data, MemberInfo.class);
                                if (memberInfo == null) {
                                    // code is REQUEST_SUCCESS at this point, so the toast is
                                    // chosen from the success code even though parsing gave
                                    // nothing.
                                    toastByCode(code);
                                    return;
                                }
                                mView.setMemberInfo(memberInfo);
                                return;
                            }
                        }
                    }
                });
    }
}
