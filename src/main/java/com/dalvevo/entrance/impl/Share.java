/*
 * Checks arguments and passes sharing calls to the ShareTemplate singleton. The query methods and
 * multiShare call the template directly on the caller's thread and return its answer, with null or
 * false on bad input. share instead posts its work to the UI thread and reports to ETest and EApm.
 */
package com.dalvevo.entrance.impl;

import android.app.Activity;
import android.graphics.Bitmap;

import com.dalvevo.template.share.ShareTemplate;
import com.dalvevo.template.share.contract.EsdkShareCallback;
import com.dalvevo.template.share.contract.EsdkShareEntity;
import com.dalvevo.template.share.contract.EsdkShareType;
import com.dalvevo.template.test.EApm;
import com.dalvevo.template.test.ETest;
import com.dalvevo.util.LogUtil;

import java.util.List;

public class Share {

    private static final String TAG = Share.class.getSimpleName();

    /**
     * Returns null, not an empty list, when activity is null. Otherwise it returns whatever the
     * template gives, unchanged.
     */
    public List<EsdkShareType> getSupportShareList(Activity activity) {
        LogUtil.i(TAG, "getSupportShareList: Called!");
        //参数校验
        if (activity == null) {
            LogUtil.e(TAG, "getSupportShareList: activity is null");
            return null;
        }
        List<EsdkShareType> result = ShareTemplate.getInstance().getSupportShareList(activity);
        return result;
    }

    public boolean isShareTypeAvailable(Activity activity, EsdkShareType type) {
        LogUtil.i(TAG, "isShareTypeAvailable: Called!");
        //参数校验
        if (activity == null) {
            LogUtil.e(TAG, "isShareTypeAvailable: activity is null");
            return false;
        }
        if (type == null) {
            LogUtil.e(TAG, "isShareTypeAvailable: type is null");
            return false;
        }
        boolean result = ShareTemplate.getInstance().isShareTypeAvailable(activity, type);
        return result;
    }

    /**
     * Only activity is checked, so a null bitmap or callback reaches the template as is. The
     * two-argument overload uses this path with a null bitmap.
     */
    public void multiShare(Activity activity, Bitmap bitmap, EsdkShareCallback callback) {
        LogUtil.i(TAG, "multiShare: Called!");
        //参数校验
        if (activity == null) {
            LogUtil.e(TAG, "multiShare: activity is null");
            return;
        }

        ShareTemplate.getInstance().multiShare(activity, bitmap, callback);
    }

    public void multiShare(Activity activity, EsdkShareCallback callback) {
        LogUtil.i(TAG, "multiShare: Called!");
        //参数校验
        if (activity == null) {
            LogUtil.e(TAG, "multiShare: activity is null");
            return;
        }
        // Repeats the activity check that the three-argument overload also makes, then delegates
        // with no bitmap.
        multiShare(activity, null, callback);
    }


    public void share(Activity activity, EsdkShareEntity esdkShareEntity) {
        LogUtil.i(TAG, "share: Called!");
        //测试框架接口
        ETest.share(activity, esdkShareEntity);
        //参数校验
        if (activity == null) {
            LogUtil.e(TAG, "share: activity is null");
            return;
        }
        if (esdkShareEntity == null) {
            LogUtil.e(TAG, "share: esdkShareEntity is null");
            return;
        }
        activity.runOnUiThread(() -> {
            ShareTemplate.getInstance().share(activity, esdkShareEntity);

        });
        // Runs on the calling thread once the share has only been queued, so it may report before
        // ShareTemplate.share has run.
        EApm.Api.share(activity, esdkShareEntity);
    }

}
