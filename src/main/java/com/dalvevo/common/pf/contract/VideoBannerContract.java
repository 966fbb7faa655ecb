/*
 * Pairs a banner view that receives VideoBannerBean.DataBean with a presenter that requests it
 * from a string-to-string parameter map.
 */
package com.dalvevo.common.pf.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.pf.bean.VideoBannerBean;

import java.util.HashMap;

public interface VideoBannerContract {

    interface View extends BaseView {
        void setVideoBanner(VideoBannerBean.DataBean data);
    }

    interface Presenter {
        void getVideoBanner(HashMap<String, String> params);
    }
}
