/*
 * Checks and awards video goods. getGoodsInfo asks PlatformModel.checkGoods, under tag 250, for
 * goods data and passes it to setGoodsInfo. award calls awardGoods under tag 251 and reports a 1
 * or 0 outcome, with the server message, through awardResult. Both callbacks act only on a
 * matching tag with REQUEST_SUCCESS, and in both the view is rechecked just before it is touched
 * rather than at the top of the callback.
 */
package com.dalvevo.common.pf.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.pf.bean.VideoGoodsBean;
import com.dalvevo.common.pf.contract.VideoGoodsContract;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PlatformModel;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoGoodsPresenter extends BasePresenter<VideoGoodsContract.View>
        implements VideoGoodsContract.Presenter {

    private static final String TAG = VideoGoodsPresenter.class.getSimpleName();

    /**
     * The map is passed to checkGoods without a null or empty check; only the detach check
     * precedes the request.
     */
    @Override
    public void getGoodsInfo(HashMap<String, String> map) {
        if (isViewDetachView()) return;
        PlatformModel.checkGoods(mView.context(), 250, map, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);

                if (tag == 250) {
                    if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                        VideoGoodsBean goodsBean = GsonUtil.fromJson(data, VideoGoodsBean.class);
                        // This branch calls toastByCode before the detach check below, so it runs
                        // whether or not the view is still attached.
                        if (goodsBean == null) {
                            toastByCode(code);
                            return;
                        }
                        // Only the body code "e1000" counts as success. Any other body code just
                        // logs the message and leaves the view untouched.
                        if ("e1000".equals(goodsBean.getCode())) {
                            if (isViewDetachView()) return;
                            if (mView != null) {
                                mView.setGoodsInfo(goodsBean.getData());
                            }
                        } else {
                            LogUtil.d(goodsBean.getMessage());
                        }
                    }
                }
            }
        });
    }

    /**
     * Parses the reply with JSONObject, so each success reply that reaches a live view yields
     * exactly one awardResult. For example, {"code":"e1000","message":"ok"} gives (1, "ok"),
     * {"code":"e2"} gives (0, "") because message defaults to empty, and unparseable text gives
     * (0, "").
     */
    @Override
    public void award(HashMap<String, String> map) {
        if (isViewDetachView()) return;
        PlatformModel.awardGoods(mView.context(), 251, map, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if (tag == 251) {
                    if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                        // The detach and null checks come before parsing, so a detached view gets
                        // no awardResult, not even from the JSONException branch.
                        if (isViewDetachView()) return;
                        if (mView == null) return;

                        try {
                            JSONObject object = new JSONObject(data);
                            String resultCode = object.optString("code", "");
                            String message = object.optString("message", "");
                            if ("e1000".equals(resultCode)) {
                                mView.awardResult(1, message);
                            } else {
                                mView.awardResult(0, message);
                            }
                        } catch (JSONException e) {
                            mView.awardResult(0, "");
                        }
                    }
                }
            }
        });
    }
}
