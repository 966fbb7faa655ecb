/*
 * Fetches the login announcement and routes it to the view as success or failure.
 * loginAnnouncement sends a TAG_220 request through a single lazily built callback, which is
 * reused for every later call. A null parse, a code other than "e1000" or a failed request each
 * end in onAnnouncementFail; only code "e1000" delivers the bean through onAnnouncementSuccess.
 */
package com.dalvevo.common.login.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.login.bean.AnnouncementBean;
import com.dalvevo.common.login.contract.AnnouncementContract;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

public class AnnouncementPresenter extends BasePresenter<AnnouncementContract.View> implements AnnouncementContract.Presenter {
    private static final String TAG = "AnnouncementPresenter";

    /**
     * The callback is cached here; getCallback creates it once and every request from this
     * presenter shares it.
     */
    private ModelCallback mCallback;

    private ModelCallback getCallback() {
        // Because it is built on first use, repeated loginAnnouncement calls pass the same
        // instance to LoginModel.
        if (mCallback == null) {
            mCallback = new ModelCallback() {
                @Override
                public void onModelResult(int tag, int code, String data) {
                    LogUtil.d(TAG, "tag: " + tag);
                    LogUtil.d(TAG, "code: " + code);
                    LogUtil.d(TAG, "data: " + data);
                    if (isViewDetachView()) {
                        return;
                    }

                    if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                        // On success, a reply with any other tag is ignored and no view method is
                        // called.
                        if (tag == CoreConstants.RequestTag.TAG_220) {
                            AnnouncementBean bean = GsonUtil.fromJson(data, AnnouncementBean.class);
                            // bean is null-checked here, as in the other presenters.
                            if (bean == null) {
                                getView().onAnnouncementFail();
                                return;
                            }
                            if ("e1000".equals(bean.getCode())) {
                                getView().onAnnouncementSuccess(bean);
                            } else {
                                // Unlike the null case, a parsed reply with another code also
                                // toasts its server message before it signals failure.
                                getView().toast(bean.getMessage());
                                getView().onAnnouncementFail();
                            }
                        }
                    } else {
                        LogUtil.e(TAG, data);
                        toastByCode(code);
                        // On a failed request the code-based toast comes first, followed by the
                        // same failure callback that the parse paths use.
                        getView().onAnnouncementFail();
                    }
                }
            };
        }

        return mCallback;
    }

    @Override
    public void loginAnnouncement() {
        if (isViewDetachView()) {
            return;
        }

        LoginModel.loginAnnouncement(getView().context(), CoreConstants.RequestTag.TAG_220, getCallback());
    }
}
