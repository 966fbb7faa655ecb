package com.dalvevo.common.pf.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.pf.bean.AdsDataBean;
import com.dalvevo.common.pf.contract.VideoPlayerContract;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PlatformModel;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

/**
 * Presenter that fetches ads for the video player.
 */
public class VideoPlayerPresenter extends BasePresenter<VideoPlayerContract.View> implements VideoPlayerContract.Presenter {

    private static final String TAG = "VideoPlayerPresenter";

    @Override
    public void getVideoAds(String platform) {
        if (isViewDetachView()) return;
        // This uses the loadVideoModule request, but with flag 168, and parses the reply as
        // AdsDataBean.
        PlatformModel.loadVideoModule(mView.context(), CoreConstants.RequestTag.TAG_168, platform, new ModelCallback() {
            @Override
            public void onModelResult(int flag, int code, String msg) {
                LogUtil.d(TAG, "tag: " + flag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + msg);

                if (isViewDetachView()) return;

                if ((flag == CoreConstants.RequestTag.TAG_168) && (code == CoreConstants.RequestState.REQUEST_SUCCESS)) {
                    AdsDataBean skuInfo = GsonUtil.fromJson(msg, AdsDataBean.class);
                    if (skuInfo == null) {
                        toastByCode(code);
                        return;
                    }
                    if ("e1000".equals(skuInfo.getCode())) {
                        mView.setVideoAds(skuInfo.getData());
                    } else {
                        // Unlike the video list, a body code other than "e1000" is shown to the
                        // user as a toast.
                        mView.toast(skuInfo.getMessage());
                    }
                }
            }
        });
    }

}
