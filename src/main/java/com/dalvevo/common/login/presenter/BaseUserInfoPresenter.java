/*
 * Fetches an account's base facts and routes the outcome to the attached view. A success with code
 * "e1000" and data goes to setBaseUserInfo, any other server answer becomes a toast of its
 * message, and a failed request becomes a toast chosen by its code. Loading is shown before the
 * request and hidden when the answer arrives.
 */
package com.dalvevo.common.login.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.login.bean.BaseUserInfoResponse;
import com.dalvevo.common.login.contract.BaseUserInfoContract;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

/**
 * Reads an account's base facts by its name for the account and phone login screens.
 */
public class BaseUserInfoPresenter extends BasePresenter<BaseUserInfoContract.View> implements BaseUserInfoContract.Presenter {
    private static final String TAG = "BaseUserInfoPresenter";

    @Override
    public void getBaseUserInfo(String account) {
        // Without an attached view, no request is started.
        if (isViewDetachView()) return;
        mView.showLoading();
        LoginModel.getUserInfoByUserName(mView.context(), CoreConstants.RequestTag.TAG_114, account, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "code: " + code + ", data: " + data);
                // The answer can arrive after the screen is gone, so the view is checked again
                // before use.
                if (isViewDetachView()) return;
                // A false result from hideLoading ends the handling here, before the answer is
                // parsed.
                if (!mView.hideLoading()) return;
                if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                    BaseUserInfoResponse response = GsonUtil.fromJson(data, BaseUserInfoResponse.class);
                    // A body that does not parse ends here with no toast, after loading was
                    // already hidden.
                    if (response == null) return;
                    // Both parts are required: an "e1000" answer without data goes to the toast
                    // branch.
                    if ("e1000".equals(response.getCode()) && response.getData() != null) {
                        mView.setBaseUserInfo(response.getData());
                    } else {
                        mView.toast(response.getMessage());
                    }
                } else {
                    toastByCode(code);
                }
            }
        });
    }
}
