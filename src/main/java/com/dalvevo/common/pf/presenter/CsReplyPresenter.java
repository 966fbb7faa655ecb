/*
 * Serves a question-and-reply view: paging through question lists, loading one question's detail,
 * posting a reply and scoring a reply. Each method returns early when isViewDetachView() is true,
 * then calls PlatformModel with a distinct request tag and a callback. The callback rechecks
 * detachment, hides loading, logs, and parses the body with GsonUtil only for a matching tag with
 * REQUEST_SUCCESS. The caller's QuestionList.ResultBean is captured by the callbacks and handed
 * back with the result, so the view can tie each response to the item it came from. None of these
 * methods calls showLoading itself, though every callback calls hideLoading.
 */
package com.dalvevo.common.pf.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.pf.bean.CommonResult;
import com.dalvevo.common.pf.bean.QuestionDetail;
import com.dalvevo.common.pf.bean.QuestionList;
import com.dalvevo.common.pf.contract.CsReplyContract;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PlatformModel;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

public class CsReplyPresenter extends BasePresenter<CsReplyContract.View>
        implements CsReplyContract.Presenter {
    private static final String TAG = "CsAskPresenter";

    @Override
    public void getNewOldQuestionList(String currentPage, String isOld, String token) {
        if (isViewDetachView()) {
            return;
        }
        // currentPage and isOld travel as strings and are forwarded unchecked; isOld is also
        // captured for the view flag below.
        PlatformModel.getNewOldQuestionList(mView.context(),
                CoreConstants.RequestTag.TAG_132,
                currentPage,
                isOld,
                token,
                new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String data) {
                        if (isViewDetachView()) {
                            return;
                        }
                        // hideLoading runs before the tag and code checks, so it happens whether
                        // or not the request succeeded.
                        mView.hideLoading();
                        LogUtil.d(TAG, "tag: " + tag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);
                        // Non-success codes or other tags end after logging with no view call,
                        // leaving the view with no failure notice.
                        if (CoreConstants.RequestTag.TAG_132 == tag) {
                            if (CoreConstants.RequestState.REQUEST_SUCCESS == code) {
                                QuestionList questionList = GsonUtil.fromJson(data, QuestionList.class);
                                // On this path code is REQUEST_SUCCESS, so the toast is raised
                                // with the success code while the body failed to parse.
                                if (null == questionList) {
                                    toastByCode(code);
                                    return;
                                }
                                // The flag tells the view whether this page belongs to the old
                                // list (isOld "1"), so it can place the result.
                                mView.setQuestionList(questionList, "1".equals(isOld));
                            }
                        }
                    }
                });
    }

    @Override
    public void getDetailById(QuestionList.ResultBean resultBean, String token) {
        if (isViewDetachView()) {
            return;
        }
        // resultBean must be non-null: its getTgppid() value keys the request, and a null bean
        // throws NullPointerException before anything is sent.
        PlatformModel.getDetailById(mView.context(),
                CoreConstants.RequestTag.TAG_133,
                resultBean.getTgppid(),
                token,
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
                        if (CoreConstants.RequestTag.TAG_133 == tag) {
                            if (CoreConstants.RequestState.REQUEST_SUCCESS == code) {
                                QuestionDetail questionDetail = GsonUtil.fromJson(data, QuestionDetail.class);
                                if (null == questionDetail) {
                                    toastByCode(code);
                                    return;
                                }
                                // The same bean passed in is returned with the detail, letting the
                                // view pair the detail with the list item that requested it.
                                mView.setQuestionDetail(resultBean, questionDetail);
                            }
                        }
                    }
                });
    }

    @Override
    public void csReplyCreate(QuestionList.ResultBean resultBean, String replyContent, String token, String filePath) {
        if (isViewDetachView()) {
            return;
        }
        // The reply targets the question given by resultBean.getTgppid(); replyContent, token and
        // filePath go to the model unchanged.
        PlatformModel.csReplyCreate(mView.context(),
                CoreConstants.RequestTag.TAG_134,
                resultBean.getTgppid(),
                replyContent,
                token,
                filePath,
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
                        // As with the other requests, only a matching tag with REQUEST_SUCCESS
                        // reaches the view; anything else is only logged.
                        if (CoreConstants.RequestTag.TAG_134 == tag) {
                            if (CoreConstants.RequestState.REQUEST_SUCCESS == code) {
                                CommonResult commonResult = GsonUtil.fromJson(data, CommonResult.class);
                                if (null == commonResult) {
                                    toastByCode(code);
                                    return;
                                }
                                mView.setReplyCreateResult(resultBean, commonResult);
                            }
                        }
                    }
                });
    }

    @Override
    public void csReplyScore(QuestionList.ResultBean resultBean, String tcspid, String score, String
            token) {
        if (isViewDetachView()) {
            return;
        }
        // Only tcspid, score and token reach the request; resultBean is used solely in the
        // callback, to report back which item the score belongs to.
        PlatformModel.csReplyScore(mView.context(),
                CoreConstants.RequestTag.TAG_135,
                tcspid,
                score,
                token,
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
                        if (CoreConstants.RequestTag.TAG_135 == tag) {
                            if (CoreConstants.RequestState.REQUEST_SUCCESS == code) {
                                CommonResult commonResult = GsonUtil.fromJson(data, CommonResult.class);
                                if (null == commonResult) {
                                    toastByCode(code);
                                    return;
                                }
                                // The score result is delivered through setReplyCreateResult, the
                                // same view method a posted reply uses, so the view receives both
                                // through one entry point.
                                mView.setReplyCreateResult(resultBean, commonResult);
                            }
                        }
                    }
                });
    }
}
