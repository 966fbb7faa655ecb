/*
 * CN live streaming: startLive copies the request into a LiveBean and hands it to CnEntrance;
 * setGlobalCallback does nothing.
 */
package com.dalvevo.template.feature.live.impl;

import android.app.Activity;

import com.dalvevo.cn.CnEntrance;
import com.dalvevo.common.feature.bean.LiveBean;
import com.dalvevo.template.feature.contract.EsdkGlobalCallbackEntity;
import com.dalvevo.template.feature.contract.EsdkLiveEntity;
import com.dalvevo.template.feature.live.ILive;
import com.dalvevo.util.LogUtil;

public class CnLive implements ILive {

    @Override
    public void setGlobalCallback(Activity activity, EsdkGlobalCallbackEntity entity) {
    }

    @Override
    public void startLive(Activity activity, EsdkLiveEntity entity) {
        LogUtil.i("CnLive startLive: Called!");
        // Only landscape, small window and game account id carry over; entity must be non-null
        // since it is read directly.
        LiveBean liveBean = new LiveBean();
        liveBean.setLandscape(entity.isLandscape());
        liveBean.setSmallWindow(entity.isSmallWindow());
        liveBean.setGameAccountId(entity.getGameAccountId());
        CnEntrance.startLive(activity, liveBean);
    }
}
