/*
 * Loads video lists through two requests that both use TAG_170. getVideos posts a parameter map
 * through PlatformModel.getVideos and delivers to setVideos, while getVideoList sends paging
 * fields through loadVideoList and delivers to setVideoList. Both replies are mapped onto
 * VideoDataBean and accepted only when the request code is REQUEST_SUCCESS and the body code is
 * "e1000"; any other body code is just logged. Both callbacks recheck isViewDetachView before
 * parsing.
 */
package com.dalvevo.common.pf.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.pf.bean.VideoDataBean;
import com.dalvevo.common.pf.contract.VideoListContract;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PlatformModel;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

import java.util.HashMap;

public class VideoListPresenter extends BasePresenter<VideoListContract.View>
        implements VideoListContract.Presenter {

    private static final String TAG = VideoListPresenter.class.getSimpleName();

    /**
     * The map is validated before the detach check, so a null or empty map reaches toastByCode
     * with EMPTY_PARAM even when no view is attached.
     */
    @Override
    public void getVideos(HashMap<String, String> data) {
        if ((data == null || data.isEmpty())) {
            toastByCode(CoreConstants.RequestState.EMPTY_PARAM);
            return;
        }
        if (isViewDetachView()) return;
        PlatformModel.getVideos(mView.context(), CoreConstants.RequestTag.TAG_170, data, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if (isViewDetachView()) return;

                if (tag == CoreConstants.RequestTag.TAG_170) {
                    if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                        VideoDataBean videoBean = GsonUtil.fromJson(data, VideoDataBean.class);
                        // A null bean is reported through toastByCode with the current code, which
                        // is REQUEST_SUCCESS at this point.
                        if (videoBean == null) {
                            toastByCode(code);
                            return;
                        }
                        if ("e1000".equals(videoBean.getCode())) {
                            mView.setVideos(videoBean.getData());
                        } else {
                            // A body code other than "e1000" leaves the view untouched and only
                            // logs getMessage().
                            LogUtil.d(videoBean.getMessage());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void getVideoList(String platform, int currentPage, int pageSize, String type) {
        // Unlike getVideos, there is no empty-input guard, and platform is forwarded unchecked as
        // well.
        if (isViewDetachView()) return;

        // currentPage, pageSize and type pass through unchecked. This request shares tag 170 with
        // getVideos, but results go to setVideoList instead of setVideos.
        PlatformModel.loadVideoList(mView.context(), CoreConstants.RequestTag.TAG_170,
                platform, currentPage, pageSize, type, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if (isViewDetachView()) return;
                // Handling matches getVideos step by step; only the view method differs, so a
                // change to reply parsing belongs in both callbacks.
                if (tag == CoreConstants.RequestTag.TAG_170) {
                    if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                        VideoDataBean videoBean = GsonUtil.fromJson(data, VideoDataBean.class);
                        if (videoBean == null) {
                            toastByCode(code);
                            return;
                        }
                        if ("e1000".equals(videoBean.getCode())) {
                            mView.setVideoList(videoBean.getData());
                        } else {
                            LogUtil.d(videoBean.getMessage());
                        }
                    }
                }
            }
        });
    }
}
