package com.dalvevo.common.pf.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.pf.bean.VideoGoodsBean;

import java.util.HashMap;
import java.util.List;

public interface VideoGoodsContract {

    interface View extends BaseView {
        void setGoodsInfo(List<VideoGoodsBean.DataBean> data);

        /**
         * Reports the outcome of an award request as a code plus the raw response text.
         */
        void awardResult(int code, String data);
    }

    interface Presenter {
        void getGoodsInfo(HashMap<String, String> params);
        void award(HashMap<String, String> params);
    }
}
