/*
 * Loads banner data for a video screen. The given parameters go to PlatformModel.getBanner under
 * tag 249, and the reply's data reaches setVideoBanner only when the request succeeds and the body
 * carries code "e1000".
 */
package com.dalvevo.common.pf.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.pf.bean.VideoBannerBean;
import com.dalvevo.common.pf.contract.VideoBannerContract;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PlatformModel;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

import java.util.HashMap;

public class VideoBannerPresenter extends BasePresenter<VideoBannerContract.View>
        implements VideoBannerContract.Presenter {

    private static final String TAG = VideoBannerPresenter.class.getSimpleName();

    @Override
    public void getVideoBanner(HashMap<String, String> map) {
        if (isViewDetachView()) return;
        // The detach check runs first, so a detached presenter stays silent. With a live view, a
        // null or empty map never reaches the network and is reported through toastByCode with
        // EMPTY_PARAM.
        if (map == null || map.isEmpty()) {
            toastByCode(CoreConstants.RequestState.EMPTY_PARAM);
            return;
        }
        PlatformModel.getBanner(mView.context(), 249, map, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if (isViewDetachView()) return;

                // Only a tag-249 reply with REQUEST_SUCCESS is handled. Any other request code
                // produces nothing beyond the three debug lines above.
                if (tag == 249) {
                    if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                        VideoBannerBean videoBean = GsonUtil.fromJson(data, VideoBannerBean.class);
                        // When GsonUtil returns null, toastByCode is called with the current code,
                        // which at this point is always REQUEST_SUCCESS.
                        if (videoBean == null) {
                            toastByCode(code);
                            return;
                        }
                        if ("e1000".equals(videoBean.getCode())) {
                            mView.setVideoBanner(videoBean.getData());
                        } else {
                            LogUtil.d(videoBean.getMessage());
                        }
                    }
                }
            }
        });
    }

}
