/*
 * Defines string identifiers for feature modules: display keys in Module, numeric-string ids in
 * BaseModuleId and dash-separated sub-ids in CSModuleId.
 */
package com.dalvevo.gl.pf.config.constant;

public class ModuleConstants {
    public static final class Module {
        public static final String MODULE_PERSON = "Module_Person";
        public static final String MODULE_COMMUNITY = "Module_Community";
        public static final String MODULE_CS = "Module_CS";
        public static final String MODULE_ACTIVITY = "Module_Activity";
        public static final String MODULE_POINTS = "Module_Points";
        public static final String MODULE_RECHARGE = "Module_Recharge";
    }

    /**
     * Ids are strings, so compare with equals. Module and BaseModuleId do not map one to one:
     * VIDEO_ID has no Module entry and MODULE_RECHARGE has no id.
     */
    public static final class BaseModuleId {
        public static final String PERSON_ID = "1";
        public static final String COMMUNITY_ID = "2";
        public static final String CS_ID = "3";
        public static final String VIDEO_ID = "4";
        public static final String POINTS_ID = "5";
        public static final String ACTIVITY_ID = "6";
    }

    /**
     * Each sub-id is "parent-child", with the prefix "3" matching BaseModuleId.CS_ID.
     */
    public static final class CSModuleId {
        public static final String STAFF_SERVICE = "3-1";
        public static final String RESPONSE = "3-2";
        public static final String VIP_SERVICE = "3-3";
    }
}
