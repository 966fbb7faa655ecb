/*
 * Pairs a presenter that sends read-count and video-info requests as string maps with a view
 * taking a boolean result and an action string.
 */
package com.dalvevo.common.pf.contract;

import com.dalvevo.common.base.BaseView;

import java.util.HashMap;

public interface VideoTrackContract {

    interface View extends BaseView {
        void readCountResult(boolean flag);
        void trackVideoResult(String action);
    }

    interface Presenter {

        void trackReadCount(HashMap<String, String> params);
        void trackVideoInfo(HashMap<String, String> params);
    }
}
