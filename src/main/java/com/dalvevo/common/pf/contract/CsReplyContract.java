/*
 * Pairs a presenter that pages question lists, loads details, posts replies and sends scores with
 * a view that receives the lists, details and reply results. The detail, reply and score calls
 * each take a QuestionList.ResultBean, and setQuestionDetail and setReplyCreateResult pass that
 * bean back with the result, so the view can match each response to its entry.
 */
package com.dalvevo.common.pf.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.pf.bean.CommonResult;
import com.dalvevo.common.pf.bean.QuestionDetail;
import com.dalvevo.common.pf.bean.QuestionList;

public interface CsReplyContract {

    interface Presenter {

        /**
         * The page number and the old-or-new flag are both passed as Strings, not as numbers or
         * booleans.
         */
        void getNewOldQuestionList(String currentPage, String isOld, String token);

        void getDetailById(QuestionList.ResultBean resultBean, String token);

        void csReplyCreate(QuestionList.ResultBean resultBean, String replyContent, String
                token, String filePath);

        void csReplyScore(QuestionList.ResultBean resultBean, String tcspid, String
                score, String token);

    }

    interface View extends BaseView {

        void setQuestionList(QuestionList questionList, boolean isOld);

        void setQuestionDetail(QuestionList.ResultBean resultBean, QuestionDetail
                questionDetail);

        void setReplyCreateResult(QuestionList.ResultBean resultBean, CommonResult commonResult);

    }
}
