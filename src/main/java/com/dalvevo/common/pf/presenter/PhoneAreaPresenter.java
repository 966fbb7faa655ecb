package com.dalvevo.common.pf.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.pf.bean.PhoneArea;
import com.dalvevo.common.pf.contract.PhoneAreaContract;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PlatformModel;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

/**
 * Presenter for loading the phone area codes of the given platform.
 */
public class PhoneAreaPresenter extends BasePresenter<PhoneAreaContract.View> implements PhoneAreaContract.Presenter {

    private static final String TAG = "PhoneAreaPresenter";

    @Override
    public void getAreaCode(String platform) {
        if (isViewDetachView()) return;

        // On every failure path this callback calls setAreaCode(null), so the view always gets an
        // answer while it is attached.
        PlatformModel.listArea(mView.context(), CoreConstants.RequestTag.TAG_109, platform, new ModelCallback() {
            @Override
            public void onModelResult(int flag, int code, String msg) {
                LogUtil.d(TAG, "tag: " + flag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + msg);

                // The reply is logged before the attach check, so it is logged even when the view
                // has gone.
                if (isViewDetachView()) return;

                if ((flag == CoreConstants.RequestTag.TAG_109) && (code == CoreConstants.RequestState.REQUEST_SUCCESS)) {
                    PhoneArea phoneArea = GsonUtil.fromJson(msg, PhoneArea.class);
                    if (phoneArea == null) {
                        mView.setAreaCode(null);
                        toastByCode(code);
                        return;
                    }
                    // The HTTP-level code 1000 only means the request went through; the body code
                    // must also be "e1000".
                    if ("e1000".equals(phoneArea.getCode())) {
                        mView.setAreaCode(phoneArea);
                    } else {
                        mView.setAreaCode(null);
                        // The server message is shown whenever the body code is not "e1000", and
                        // the view gets null.
                        mView.toast(phoneArea.getMessage());
                    }
                } else {
                    mView.setAreaCode(null);
                }
            }
        });
    }

}
