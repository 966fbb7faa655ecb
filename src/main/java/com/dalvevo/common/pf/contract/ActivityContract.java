package com.dalvevo.common.pf.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.pf.bean.ActivityList;

/**
 * Contract between the activity list view and the presenter that loads a page of it.
 */
public interface ActivityContract {

    interface View extends BaseView {
        void setActivityList(ActivityList activityList);
    }

    interface Presenter {
        void getActivityList(String serverCode, String packageVersion);
    }
}
