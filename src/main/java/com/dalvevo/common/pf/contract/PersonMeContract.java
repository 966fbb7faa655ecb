/*
 * Declares the presenter and view for an account screen that updates the icon, uploads images,
 * binds and unbinds accounts, reads a point balance and claims two gifts. Upload, bind, unbind and
 * point results come back as parsed beans. The two gift claims return only a raw code and message
 * string, so the view itself has to interpret the outcome.
 */
package com.dalvevo.common.pf.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.pf.bean.CommonResult;
import com.dalvevo.common.pf.bean.ImageUpLoad;
import com.dalvevo.common.pf.bean.PointSurplus;

public interface PersonMeContract {

    interface Presenter {

        void memberUpdateIcon(String token, String iconUrl);

        void imageUploadByChar(String group, String imgName, String imgStr, String userId,
                               String signature, String timestamp, String packageVersion);

        void bindAccount(String userId, String userName, String password, String bindType);

        /**
         * Unbinding is keyed by phone number and verification code, not by user id like the other
         * calls.
         */
        void unbindAccount(String phoneNumber, String verifyCode);

        void pointSurplus(String userId, String sign, String timestamp);

        /**
         * The phone and email gift requests have identical signatures; only the method name tells
         * them apart, and both carry the role and server fields along with the signed user id.
         */
        void getBindPhoneGift(String userId, String sign, String timestamp, String roleId,
                              String roleName, String serverCode);

        void getBindEmailGift(String userId, String sign, String timestamp, String roleId,
                              String roleName, String serverCode);
    }

    interface View extends BaseView {

        void setImageUpLoadResult(ImageUpLoad imageUpLoad);

        void setBindAccount(CommonResult commonResult);

        void setUnbindAccount(CommonResult commonResult);

        void setPointSurplus(PointSurplus pointSurplus);

        /**
         * Delivers the body's code and message for the phone-binding gift result.
         */
        void setGetBindPhoneGiftResult(String code, String message);

        /**
         * Uses the same two-string shape as the phone-gift callback, so the view reads the code
         * itself to decide between success and failure.
         */
        void setGetBindEmailGiftResult(String code, String message);

    }
}
