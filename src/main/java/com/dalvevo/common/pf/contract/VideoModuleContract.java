package com.dalvevo.common.pf.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.pf.bean.VideoModuleDataBean;

import java.util.List;

/**
 * Contract between the video page and the presenter that loads its modules.
 */
public interface VideoModuleContract {

    interface View extends BaseView {
        void setVideoModule(List<VideoModuleDataBean.VideoModuleBean> moduleList);
    }

    interface Presenter {
        void getVideoModule(String platform);
    }
}
