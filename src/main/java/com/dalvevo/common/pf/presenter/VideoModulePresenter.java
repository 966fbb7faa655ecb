package com.dalvevo.common.pf.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.pf.bean.VideoModuleDataBean;
import com.dalvevo.common.pf.contract.VideoModuleContract;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PlatformModel;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the video module list.
 */
public class VideoModulePresenter extends BasePresenter<VideoModuleContract.View> implements VideoModuleContract.Presenter {

    private static final String TAG = "VideoModulePresenter";

    @Override
    public void getVideoModule(String platform) {
        if (isViewDetachView()) return;

        PlatformModel.loadVideoModule(mView.context(), CoreConstants.RequestTag.TAG_169, platform, new ModelCallback() {
            @Override
            public void onModelResult(int flag, int code, String msg) {
                LogUtil.d(TAG, "tag: " + flag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + msg);

                if (isViewDetachView()) return;

                if ((flag == CoreConstants.RequestTag.TAG_169) && (code == CoreConstants.RequestState.REQUEST_SUCCESS)) {
                    VideoModuleDataBean skuInfo = GsonUtil.fromJson(msg, VideoModuleDataBean.class);
                    if (skuInfo == null) {
                        toastByCode(code);
                        return;
                    }
                    if ("e1000".equals(skuInfo.getCode())) {
                        // A raw List is used, so nothing checks the element type here.
                        List dataList = skuInfo.getData();
                        // A missing data field becomes an empty list, so the view never receives
                        // null on success.
                        if (dataList == null) {
                            dataList = new ArrayList<>();
                        }
                        mView.setVideoModule(dataList);
                    } else {
                        LogUtil.d(skuInfo.getMessage());
                    }
                }
            }
        });
    }

}
