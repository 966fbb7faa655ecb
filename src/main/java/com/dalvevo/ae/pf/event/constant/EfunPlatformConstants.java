/*
 * Groups fixed string constants into nested holder classes: module identifiers, a platform-type
 * code and event names. PlatformEventUtil reads platarea.sdk on every call to fillBaseEventInfo,
 * so changing it changes the type recorded on each base event.
 */
package com.dalvevo.ae.pf.event.constant;

public class EfunPlatformConstants {

    public static class module_id {

        //获取个人信息
        public static final String personal_info = "__kPersonalInfoIdStr__";
        //新闻
        public static final String information_news = "__kNewsNewsIdStr__";
        //公告
        public static final String information_notice = "__kNewsNoticeIdStr__";
        //攻略
        public static final String information_guide = "__kNewsGuideIdStr__";
        //活动
        public static final String information_event = "__kNewsEventIdStr__";
        //充值
        public static final String recharge = "__kRechargeIdStr__";
        //会员
        public static final String membership = "__kMemberIdStr__";
        //绑定手机
        public static final String verify_phone = "__kPhoneVerifyIdStr__";
        //绑定邮箱
        public static final String verify_email = "__kEmailVerifyIdStr__";
    }

    /**
     * The value here is passed as the third argument of setBaseInfo, next to the numeric region
     * code that getPlatArea derives from the configured area.
     */
    public static class platarea {
        //sdk类型
        public static final String sdk = "1";
    }

    public static class event {

        public static final String HOVER_BNT_CLICK = "hoverBntClick";
        public static final String FILLOUT_PERSON_DATA = "filloutPersonData";
        public static final String BIND_ACCOUNT_SUC = "bindAccountSuc";
        public static final String CONFIRM_EMAIL_SUC = "confirmEmailSuc";
        public static final String CONFIRM_MOBILE_SUC = "confirmMobileSuc";
        //hover广播的float view事件
        public static final String EPF_BTN_SHOW     = "EPF_BTN_SHOW";
        public static final String EPF_BTN_OPEN     = "EPF_BTN_OPEN";
        /**
         * Unlike the two names above it ends with an underscore, so it serves as the leading part
         * of a longer event name rather than as a complete one.
         */
        public static final String EPF_BTN_PERFIX   = "EPF_BTN_OPT_";
    }
}
