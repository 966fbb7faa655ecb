/*
 * Pairs a presenter that fetches the pre-login announcement with a view that gets either the bean
 * or a bare failure.
 */
package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.login.bean.AnnouncementBean;

/**
 * Contract for the announcement shown before login.
 */
public interface AnnouncementContract {
    interface Presenter {
        void loginAnnouncement();
    }

    interface View extends BaseView {
        void onAnnouncementSuccess(AnnouncementBean bean);

        void onAnnouncementFail();
    }
}
