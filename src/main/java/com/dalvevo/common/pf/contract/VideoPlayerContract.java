package com.dalvevo.common.pf.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.pf.bean.AdsDataBean;

import java.util.List;

/**
 * Contract between the video player and the presenter that loads its ads.
 */
public interface VideoPlayerContract {

    interface View extends BaseView {
        void setVideoAds(List<AdsDataBean.DataBean> ads);
    }

    interface Presenter {
        void getVideoAds(String platform);
    }
}
