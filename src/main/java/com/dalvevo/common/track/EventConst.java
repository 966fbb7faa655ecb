/*
 * Shared string keys for the tracking layer. They cover the role-lifecycle names EventTrack
 * recognizes, the generic event and parameter names callers pass in, and the names each channel
 * translates them into. EventTrack, FacebookTrack and FirebaseTrack compare incoming names against
 * these values with equals, startsWith or contains, so changing a value changes which branch an
 * event takes in every channel.
 */
package com.dalvevo.common.track;

public class EventConst {

    /**
     * The five names CREATED_ROLE through FINISH_GUIDE make up EventTrack's server event list.
     * Only events with these names are also logged through LogEventTrack and handed to AdsTrack.
     */
    public static final String CREATED_ROLE = "createdRole";
    public static final String LOGIN_ROLE = "loginRole";
    public static final String LOGOUT_ROLE = "logoutRole";
    public static final String UPGRADE_ROLE = "upgradeRole";
    public static final String FINISH_GUIDE = "finishguide";
    /**
     * The value matches the literal "roleLevel" key that EventTrack writes into params, which
     * FacebookTrack and FirebaseTrack read back for upgrade events.
     */
    public static final String ROLE_LEVEL = "roleLevel";

    public static final String SIGN_UP = "sign_up";
    public static final String REGISTRATION = "registration";
    public static final String LOGIN = "login";
    public static final String LEVEL = "level";
    public static final String VALUE = "value";
    public static final String SHARE = "share";
    public static final String INITIATED_CHECKOUT = "initiated_checkout";
    public static final String FINISH_PURCHASE = "finish_purchase";
    public static final String FINISH_PURCHASE_ALL = "finish_purchase_all";
    public static final String COUPON = "coupon";
    /**
     * Used as a prefix: any name starting with "unlocked" maps to an achievement event, and the
     * text after the first underscore becomes its description or id, e.g. "unlocked_boss1" gives
     * "boss1".
     */
    public static final String UNLOCKED = "unlocked";

    // Facebook事件定义
    public static final String EVENT_NAME_ACHIEVED_LEVEL = "fb_mobile_level_achieved";
    public static final String EVENT_NAME_UNLOCKED_ACHIEVEMENT = "fb_mobile_achievement_unlocked";
    public static final String EVENT_NAME_COMPLETED_TUTORIAL = "fb_mobile_tutorial_completion";
    public static final String EVENT_NAME_RATED = "fb_mobile_rate";//评级
    public static final String EVENT_NAME_COMPLETED_REGISTRATION = "fb_mobile_complete_registration";
    public static final String EVENT_NAME_INITIATED_CHECKOUT = "fb_mobile_initiated_checkout";
    public static final String EVENT_NAME_PURCHASED = "fb_mobile_purchase";

    // Facebook事件参数
    public static final String EVENT_PARAM_CONTENT_ID = "fb_content_id";
    public static final String EVENT_PARAM_LEVEL = "fb_level";
    public static final String EVENT_PARAM_MAX_RATING_VALUE = "fb_max_rating_value";//最大等级
    public static final String EVENT_PARAM_REGISTRATION_METHOD = "fb_registration_method";//注册渠道
    public static final String EVENT_PARAM_DESCRIPTION = "fb_description";
    public static final String EVENT_PARAM_CONTENT_TYPE = "fb_content_type";
    public static final String EVENT_PARAM_NUM_ITEMS = "fb_num_items";
    public static final String EVENT_PARAM_PAYMENT_INFO_AVAILABLE = "fb_payment_info_available";
    public static final String EVENT_PARAM_CURRENCY = "fb_currency";
    public static final String EVENT_PARAM_SUCCESS = "fb_success";

    // firebase事件定义
    public static final String ACHIEVEMENT_ID = "achievement_id";
    /**
     * FirebaseTrack also reuses LEVEL, VALUE and COUPON from above as Firebase parameter keys.
     */
    public static final String LEVEL_NAME = "level_name";
    public static final String LEVEL_UP = "level_up";
    public static final String NEXT_DAY_LOGIN = "next_day_login";
    public static final String THIRD_DAY_LOGIN = "thirdday_login";
    public static final String CURRENCY = "currency";
    public static final String CONTENT_TYPE = "content_type";
    public static final String UNLOCK_ACHIEVEMENT = "unlock_achievement";
    public static final String TUTORIAL_COMPLETE = "tutorial_complete";
    public static final String BEGIN_CHECKOUT = "begin_checkout";


}
