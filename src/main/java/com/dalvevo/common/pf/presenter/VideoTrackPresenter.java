/*
 * Reports video tracking events. trackVideoInfo sends the map through LogModel.trackVideoInfo
 * under tag 253 and tells the view which action was tracked. trackReadCount posts through
 * PlatformModel.trackVideoCount under tag 252 and passes back the boolean data field. Both refuse
 * a null or empty map with toastByCode(EMPTY_PARAM), parse the reply with JSONObject, and touch
 * the view only after rechecking isViewDetachView and mView. Non-success codes, unexpected body
 * codes and JSON errors end in debug logging only.
 */
package com.dalvevo.common.pf.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.pf.contract.VideoTrackContract;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.model.LogModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PlatformModel;
import com.dalvevo.util.LogUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoTrackPresenter extends BasePresenter<VideoTrackContract.View>
        implements VideoTrackContract.Presenter {

    private static final String TAG = VideoTrackPresenter.class.getSimpleName();

    /**
     * map is final because the callback reads its "action" entry after the reply arrives. It reads
     * the same HashMap object, so changes the caller makes to the map in the meantime change what
     * trackVideoResult receives.
     */
    @Override
    public void trackVideoInfo(final HashMap<String, String> map) {
        if (isViewDetachView()) return;
        if (map == null || map.isEmpty()) {
            toastByCode(CoreConstants.RequestState.EMPTY_PARAM);
            return;
        }
        LogModel.trackVideoInfo(mView.context(), 253, map, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);

                if (tag == 253) {
                    if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {

                        try {
                            JSONObject object = new JSONObject(data);
                            String resultCode = object.optString("code", "");
                            String message = object.optString("message", "");

                            // This endpoint's success body code is "1000", not "e1000" as in
                            // trackReadCount. For example, a reply {"code":"1000"} with "action"
                            // mapped to "play" leads to trackVideoResult("play").
                            if ("1000".equals(resultCode)) {
                                if (isViewDetachView()) return;
                                if (mView == null) return;
                                // If the map has no "action" key, trackVideoResult receives null.
                                mView.trackVideoResult(map.get("action"));

                            } else {

                                LogUtil.d(message);
                            }

                        } catch (JSONException e) {
                            // A malformed reply is only logged and the view is not notified.
                            LogUtil.d("JSONException");
                        }
                    }
                }
            }
        });
    }

    @Override
    public void trackReadCount(HashMap<String, String> map) {
        if (isViewDetachView()) return;
        if (map == null || map.isEmpty()) {
            toastByCode(CoreConstants.RequestState.EMPTY_PARAM);
            return;
        }
        PlatformModel.trackVideoCount(mView.context(), 252, map, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);

                if (tag == 252) {
                    if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {

                        try {
                            JSONObject object = new JSONObject(data);
                            String resultCode = object.optString("code", "");
                            String message = object.optString("message", "");
                            // optBoolean falls back to false when data is missing or cannot be
                            // read as a boolean, so {"code":"e1000"} alone yields
                            // readCountResult(false).
                            boolean jsonData = object.optBoolean("data", false);

                            // A body code other than "e1000" only logs the message, and
                            // readCountResult is not called.
                            if ("e1000".equals(resultCode)) {
                                if (isViewDetachView()) return;
                                if (mView == null) return;
                                mView.readCountResult(jsonData);

                            } else {
                                LogUtil.d(message);
                            }

                        } catch (JSONException e) {
                            LogUtil.d("JSONException");
                        }
                    }
                }
            }
        });
    }
}
