package com.dalvevo.common.pf.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.pf.bean.CommonResult;
import com.dalvevo.common.pf.bean.ImageUpLoad;
import com.dalvevo.common.pf.bean.PointSurplus;

/**
 * Contract for the personal page: avatar, account binding, point balance and binding gifts.
 */
public interface PersonMeContract {

    interface Presenter {

        void memberUpdateIcon(String token, String tgHeadId);

        void imageUploadByChar(String tag, String header, String ts, String sign,
                               String appCode, String appKey, String token);

        void bindAccount(String tag, String sign, String passport, String email);

        void unbindAccount(String token, String type);

        void pointSurplus(String tag, String token, String pointType);

        void getBindPhoneGift(String tag, String sign, String passport, String phoneNumber,
                              String pomId, String token);

        void getBindEmailGift(String tag, String sign, String passport, String email,
                              String pcid, String token);
    }

    interface View extends BaseView {

        void setImageUpLoadResult(ImageUpLoad imageUpLoad);

        void setBindAccount(CommonResult commonResult);

        void setUnbindAccount(CommonResult commonResult);

        void setPointSurplus(PointSurplus pointSurplus);

        /**
         * Delivers a message and a separate tip string for the phone-binding gift result.
         */
        void setGetBindPhoneGiftResult(String msg, String tip);

        void setGetBindEmailGiftResult(String msg, String tip);

    }
}
