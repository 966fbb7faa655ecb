package com.dalvevo.common.pf.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.pf.bean.PhoneArea;

/**
 * Contract between the area-code picker and the presenter that loads the phone area codes.
 */
public interface PhoneAreaContract {

    interface View extends BaseView {
        /**
         * Receives null when the codes could not be loaded.
         */
        void setAreaCode(PhoneArea phoneArea);
    }

    interface Presenter {
        void getAreaCode(String platform);
    }
}
