/*
 * Groups a callback for video item handling: success delivers a VideoItemType, error carries no
 * data.
 */
package com.dalvevo.common.pf.contract;

import com.dalvevo.common.pf.bean.VideoItemType;

public interface VideoCallback {
    /**
     * video item处理回调
     */
    interface VideoItemCallback {

        void onSuccess(VideoItemType data);

        void onError();
    }
}
