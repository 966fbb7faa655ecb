package com.dalvevo.common.pf.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.pf.bean.ReplyCount;

/**
 * Contract between the customer-service page and the presenter that counts new replies.
 */
public interface CsReplyCountContract {

    interface View extends BaseView {
        void setReplyCount(ReplyCount replyCount);
    }

    interface Presenter {
        void checkReplyCount(String token);
    }
}
