/*
 * Asks the server whether an account exists and reports a yes or no to the attached view.
 * isExisted sends a request tagged TAG_157, and the anonymous callback parses the reply. Response
 * code "eaa022" yields true, "eaa013" yields false, and any other code leaves the view untouched.
 */
package com.dalvevo.common.login.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.login.bean.BaseResponse;
import com.dalvevo.common.login.contract.AccountExistedContract;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

public class AccountExistedPresenter extends BasePresenter<AccountExistedContract.View> implements AccountExistedContract.Presenter {

    private static final String TAG = "AccountExistedPresenter";

    @Override
    public void isExisted(String account) {
        // Without an attached view the request is never sent, because getView().context() is
        // needed to build it.
        if (isViewDetachView()) {
            return;
        }
        LoginModel.accountExisted(getView().context(), CoreConstants.RequestTag.TAG_157, account, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                // The view can detach while the request is in flight, so it is checked again
                // before any view call.
                if (isViewDetachView()) {
                    return;
                }

                if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                    switch (tag) {
                        case CoreConstants.RequestTag.TAG_157:
                            BaseResponse baseResponse = GsonUtil.fromJson(data, BaseResponse.class);
                            if ("eaa022".equals(baseResponse.getCode())) {
                                getView().setExisted(true);
                            } else if ("eaa013".equals(baseResponse.getCode())) {
                                getView().setExisted(false);
                            }
                            break;
                    }
                } else {
                    LogUtil.e(TAG, data);
                    // A failed request only logs the raw data and passes the numeric code to the
                    // inherited toastByCode; setExisted is not called.
                    toastByCode(code);
                }
            }
        });
    }
}
