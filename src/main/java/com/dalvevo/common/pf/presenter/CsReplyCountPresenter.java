/*
 * Asks PlatformModel how many replies exist for a token and passes the parsed ReplyCount to the
 * view. It uses the same guarded callback pattern as the other presenters here: an attachment
 * check on both sides of the asynchronous request, and a view update only for a TAG_131 reply with
 * a success code that parses to a non-null bean.
 */
package com.dalvevo.common.pf.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.pf.bean.ReplyCount;
import com.dalvevo.common.pf.contract.CsReplyCountContract;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PlatformModel;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

public class CsReplyCountPresenter extends BasePresenter<CsReplyCountContract.View> implements CsReplyCountContract.Presenter {

    private static final String TAG = CsReplyCountPresenter.class.getSimpleName();

    @Override
    public void checkReplyCount(String token) {
        // The request needs the view's context, so nothing is sent once the view has detached.
        if (isViewDetachView()) {
            return;
        }
        PlatformModel.checkReplyCount(mView.context(), CoreConstants.RequestTag.TAG_131,
                token, new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String data) {
                        // Guards against a view that detached while the request was in flight.
                        if (isViewDetachView()) {
                            return;
                        }
                        LogUtil.d(TAG, "tag: " + tag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);
                        // A reply under any other tag, or with a non-success code, falls through
                        // without a toast or a view call.
                        if (CoreConstants.RequestTag.TAG_131 == tag) {
                            if (CoreConstants.RequestState.REQUEST_SUCCESS == code) {
                                ReplyCount replyCount = GsonUtil.fromJson(data, ReplyCount.class);
                                if (replyCount == null) {
                                    // A success reply whose data Gson turns into null shows a
                                    // toast for that success code; the view is left untouched.
                                    toastByCode(code);
                                    return;
                                }
                                mView.setReplyCount(replyCount);
                                return;
                            }
                        }
                    }
                });
    }
}
