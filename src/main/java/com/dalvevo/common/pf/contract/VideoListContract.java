/*
 * Pairs a video view with a presenter: getVideoList takes platform, page, page size and type,
 * getVideos takes a parameter map, and the view exposes two setters taking VideoDataBean.DataBean.
 */
package com.dalvevo.common.pf.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.pf.bean.VideoDataBean;

import java.util.HashMap;

public interface VideoListContract {

    interface View extends BaseView {
        void setVideoList(VideoDataBean.DataBean data);
        void setVideos(VideoDataBean.DataBean data);
    }

    interface Presenter {
        void getVideoList(String platform, int currentPage, int pageSize ,String type);
        void getVideos(HashMap<String, String> params);
    }
}
