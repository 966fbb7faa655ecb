/*
 * Groups callback interfaces in one container. Most pair a success method carrying a bean or a
 * string with an onError or onFail method. ModuleCallback instead reports either an error message
 * or the name of a closed page. The member-info and floating-button callbacks also pass a user id
 * along with the result.
 */
package com.dalvevo.common.pf;

import com.dalvevo.common.pf.bean.CdkgBean;
import com.dalvevo.common.pf.bean.FloatingButtons;
import com.dalvevo.common.pf.bean.ImageUpLoad;
import com.dalvevo.common.pf.bean.MemberInfo;
import com.dalvevo.common.pf.bean.RedDotBean;
import com.dalvevo.common.pf.bean.VipMessageEntity;

/**
 * Declares no methods of its own; the nested interfaces are implicitly public and static, so
 * callers implement them as PlatformCallback.Name.
 */
public interface PlatformCallback {

     /**
      * Has no success method: it reports only failures and page closes.
      */
     interface ModuleCallback {

        /**
         * Receives a message describing the failure.
         */
        void onError(String msg);

        /**
         * Receives the name of the page that closed.
         */
        void onPageClose(String page);
    }

    /**
     *  充值状态栏显示的回调
     */
    interface TipsMessageCallback {
        /**
         * 成功回调
         * @param data
         */
        void onSuccess(VipMessageEntity data);

        /**
         * 失败回调
         */
        void onError();
    }

    /**
     * Success passes back the uniqueDailyKey string rather than a bean, and failure carries no
     * message.
     */
    interface CloseTipsMessageCallback {
        /**
         * 成功回调
         * @param uniqueDailyKey
         */
        void onSuccess(String uniqueDailyKey);

        /**
         * 失败回调
         */
        void onError();
    }

    /**
     *  礼包红点信息的回调
     */
    interface GiftRedDotInfoCallback {
        /**
         * 成功回调
         * @param points
         */
        void onSuccess(String points);

        /**
         * 失败回调
         */
        void onError();
    }

    /**
     *  红点信息的回调
     */
    interface RedDotCallback {
        /**
         * 成功回调
         * @param data
         */
        void onSuccess(RedDotBean data);

        /**
         * 失败回调
         */
        void onError();
    }

    /**
     *  取消红点的回调
     */
    interface DismissRedDotCallback {
        /**
         * 成功回调
         * @param data
         */
        void onSuccess(String data);

        /**
         * 失败回调
         */
        void onError();
    }

    /**
     *  上传图片的回调
     */
    interface UploadImageCallback {
        /**
         * 成功回调
         * @param data
         */
        void onSuccess(ImageUpLoad data);

        /**
         * 失败回调
         */
        void onError();
    }

    /**
     *  获取会员信息的回调
     */
    interface MemberInfoCallback {
        /**
         * 成功回调
         * @param memberInfo
         */
        void onSuccess(MemberInfo memberInfo, long userId);

        /**
         * 失败回调
         * @param msg
         */
        void onFail(String msg);
    }

    /**
     *  获取悬浮按钮的回调
     */
    interface FloatingButtonCallback {
        /**
         * 成功回调
         * @param floatingButtons
         */
        void onSuccess(FloatingButtons floatingButtons, long userId);

        /**
         * 失败回调
         * @param msg
         */
        void onFail(String msg);
    }

    /**
     * 兑换码
     */
    interface CdkgCallback {
        /**
         * 成功回调
         * @param data
         */
        void onSuccess(CdkgBean data);

        /**
         * 失败回调
         * @param msg
         */
        void onFail(String msg);
    }
}
