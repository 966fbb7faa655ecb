package com.dalvevo.ae.pf.module.video.bean;

import com.dalvevo.common.pf.bean.VideoModuleDataBean;
import com.dalvevo.gl.pf.module.common.base.bean.BaseModuleInfo;

/**
 * One tab of the video module: the base module info (name, fragment class, type mark as module id)
 * plus the server's module data the tab's VideoFr lists.
 */
public class VideoModuleInfoBean extends BaseModuleInfo {
    private VideoModuleDataBean.VideoModuleBean subListBean;

    public VideoModuleInfoBean(String moduleName, String moduleClass, String moduleId) {
        super(moduleName, moduleClass, moduleId);
    }

    public VideoModuleDataBean.VideoModuleBean getSubListBean() {
        return subListBean;
    }

    public void setSubListBean(VideoModuleDataBean.VideoModuleBean subListBean) {
        this.subListBean = subListBean;
    }
}
