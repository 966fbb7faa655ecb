package com.dalvevo.common.pf.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.pf.bean.AppGetGifts;
import com.dalvevo.common.pf.bean.GiftSerial;

/**
 * Contract between the gift page and the presenter that lists gifts and claims their serials.
 */
public interface PersonGiftContract {

    interface View extends BaseView {
        void setAppGetGifts(AppGetGifts appGetGifts);

        void setGiftSerial(GiftSerial giftSerial, int position);
    }

    interface Presenter {
        void giftAppGetGifts(String token, String page);

        void getGiftSerial(String token, String category, String gameCode, String goodsType, int position);
    }
}
