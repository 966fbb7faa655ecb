/*
 * Fetches the activity list for a server code and package version through ActivityModel and gives
 * the parsed ActivityList to the attached view. The request goes out under TAG_136. The callback
 * checks again that the view is attached, logs the raw reply and acts only when the tag matches
 * and the code is REQUEST_SUCCESS. A body that parses to null causes a toast instead of a view
 * update; any other code or tag ends silently.
 */
package com.dalvevo.common.pf.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.pf.bean.ActivityList;
import com.dalvevo.common.pf.contract.ActivityContract;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.model.ActivityModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

public class ActivityPresenter extends BasePresenter<ActivityContract.View> implements ActivityContract.Presenter {

    private static final String TAG = ActivityPresenter.class.getSimpleName();

    @Override
    public void getActivityList(String serverCode, String packageVersion) {
        // With no view attached, return before the request, since the request needs
        // mView.context().
        if (isViewDetachView()) {
            return;
        }
        ActivityModel.getActivityList(mView.context(), CoreConstants.RequestTag.TAG_136,
                serverCode, packageVersion, new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String data) {
                        // The reply comes back later, and the view may have detached by then, so
                        // check again before touching mView.
                        if (isViewDetachView()) {
                            return;
                        }
                        LogUtil.d(TAG, "tag: " + tag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);
                        if (CoreConstants.RequestTag.TAG_136 == tag) {
                            if (CoreConstants.RequestState.REQUEST_SUCCESS == code) {
                                ActivityList activityList = GsonUtil.fromJson(data,
                                        ActivityList.class);
                                if (activityList == null) {
                                    // Here code always equals REQUEST_SUCCESS, so toastByCode is
                                    // given the success code, not an error code.
                                    toastByCode(code);
                                    return;
                                }
                                mView.setActivityList(activityList);
                                return;
                            }
                        }
                    }
                });
    }
}
