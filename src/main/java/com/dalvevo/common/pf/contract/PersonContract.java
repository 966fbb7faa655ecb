package com.dalvevo.common.pf.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.pf.bean.GiftHandleGiftStatus;
import com.dalvevo.common.pf.bean.GiftMaxCreatedTime;
import com.dalvevo.common.pf.bean.MsgUnreadCount;

/**
 * Contract between the personal page and the presenter that loads its gift and message counts.
 */
public interface PersonContract {

    interface View extends BaseView {
        void setGiftMaxCreatedTime(GiftMaxCreatedTime result);

        void setGiftHandleGiftStatus(GiftHandleGiftStatus result);

        void setMsgUnreadCount(MsgUnreadCount result);
    }

    interface Presenter {
        void giftMaxCreatedTime();

        void giftHandleGiftStatus(String token);

        void msgUnreadCount(String token);
    }
}
