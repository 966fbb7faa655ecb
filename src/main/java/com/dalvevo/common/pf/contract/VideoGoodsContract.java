package com.dalvevo.common.pf.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.pf.bean.VideoGoodsBean;

import java.util.HashMap;
import java.util.List;

public interface VideoGoodsContract {

    interface View extends BaseView {
        void setGoodsInfo(List<VideoGoodsBean.DataBean> data);

        /**
         * Reports the outcome of an award request as a code (1 for success) plus the server message.
         */
        void awardResult(int code, String message);
    }

    interface Presenter {
        void getGoodsInfo(HashMap<String, String> params);
        void award(HashMap<String, String> params);
    }
}
