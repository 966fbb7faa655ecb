/*
 * Holds string constants that label the app's modules: a name for each module, an ID string for
 * each module, and sub-module IDs written as the parent ID, a hyphen and an index. No value is
 * computed here. The nested classes only group the values so callers can refer to them by name.
 */
package com.dalvevo.ae.pf.config.constant;

/**
 * Only static nested holders are declared, so the outer class carries no state of its own.
 */
public class ModuleConstants {
    /***模块ID定义***/
    /**
     * 模块定义
     */
    public static final class Module {
        /**
         * Each name is Module_ plus a short label, and each one has a field with the same label in
         * BaseModuleId.
         */
        public static final String MODULE_POINTS = "Module_Points";
        public static final String MODULE_COMMUNITY = "Module_Community";
        public static final String MODULE_VIDEO = "Module_Video";
        /**
         * This pairs with CS_ID 3 and with the 3-n IDs in CSModuleId.
         */
        public static final String MODULE_CS = "Module_CS";
        public static final String MODULE_PERSON = "Module_Person";
        public static final String MODULE_RECHARGE = "Module_Recharge";
    }
    /**
     * ID 定义
     */
    public static final class BaseModuleId {
        /**
         * The numeric IDs are the prefixes of the sub-module IDs below. For example, PERSON_ID 1
         * heads 1-2, 1-4 and 1-8, and VIDEO_ID 4 heads 4-1 to 4-3.
         */
        public static final String POINTS_ID = "5";
        public static final String COMMUNITY_ID = "2";
        public static final String VIDEO_ID = "4";
        public static final String CS_ID = "3";
        public static final String PERSON_ID = "1";
        public static final String RECHARGE_ID = "__kRechargeIdStr_";
    }

    /**
     *我的ID定義
     */
    public static final class PersonModuleId {
        /**
         * 我的任务
         */
        public static final String MY_TASK = "1-2";
        /**
         * 我的留言
         */
        public static final String MY_MESSAGE = "1-4";
        /**
         * 评论留言
         */
        public static final String COMMENT_MESSAGE = "1-8";
    }

    /**
     * 社区ID定義
     */
    public static final class CommunityModuleId {
        /**
         * 摘要，社区
         */
        public static final String SUMMARY_MODULE_ID = "2-1";
        /**
         * 积分商城
         */
        public static final String POINT_MALL_MODULE_ID = "2-3";
    }

    /**
     * 客服ID定義
     */
    public static final class CSModuleId {
        /**
         * 客服
         */
        public static final String STAFF_SERVICE = "3-1";
        /**
         * 客服回复
         */
        public static final String RESPONSE = "3-2";
        /**
         * VIP 客服
         */
        public static final String VIP_SERVICE = "3-3";
    }

    /**
     * 视频ID定義
     */
    public static final class VideoModuleId {
        /**
         * 视频集锦ID定義
         */
        public static final String COLLECTION = "4-1";
        /**
         * 直播ID定義
         */
        public static final String LIVE = "4-2";
        /**
         * 电子竞技
         */
        public static final String GAME_VIDEO = "4-3";
    }


}
