/*
 * Collects string keys for the floating button feature: a library version string, request and
 * layout parameter keys, storage file and record names, and three package names. The holders only
 * group constants. version and params are inner classes, not static ones, yet their compile-time
 * String constants can still be read as FloatButtonConstants.params.KEY_GAMECODE without an
 * instance.
 */
package com.dalvevo.ae.pf.config.constant;

/**
 * @Description: FloatButtonConstants
 */
public class FloatButtonConstants {


    public class version {
        public static final String Library_Version = "1.1.1";
    }

    public class params {

        /**
         * Parameter names sent as written, so case matters; uid and isQfun differ in style from
         * the camel-case keys around them.
         */
        public static final String KEY_APPKEY = "appKey";

        public static final String KEY_GAMECODE = "gameCode";
        public static final String KEY_EFUNLEVEL = "efunLevel";
        public static final String KEY_ROLEID = "roleId";
        public static final String KEY_SERVERCODE = "serverCode";
        public static final String KEY_VIPLEVEL = "vipLevel";
        public static final String KEY_CREDITID = "creditId";
        public static final String KEY_UID = "uid";
        public static final String KEY_LOGINTYPE = "loginType";
        public static final String KEY_PLATFORMTYPE = "platformType";
        public static final String KEY_LANGUAGE = "language";
        public static final String KEY_TIMESTAMP = "timestamp";
        public static final String KEY_PAYFROM = "payFrom";
        public static final String KEY_REMARK = "remark";
        public static final String KEY_SIGN = "sign";
        public static final String KEY_AREA = "area";
        public static final String IS_QFUN = "isQfun";


        /**
         * Keys for the saved icon side and scale values. The stored strings are used exactly as
         * written, "iconLocationScal" included.
         */
        public static final String KEY_FLOAT_ICON_LOCATION_ISRIGHT = "isRight";
        public static final String KEY_FLOAT_ICON_LOCATION_SCALE = "iconLocationScal";

        public static final String KEY_FLOAT_ICON_PSCALE = "iconPScal";
        public static final String KEY_FLOAT_ICON_LSCALE = "iconLScal";
    }

    public static class SDKFloatControlValues {
        public static final String KEY_INPAY = "INPAY";
        /**
         * Storage file name held separately from platform.db in the database class below.
         */
        public static final String SDK_CONTROL_FILE = "common.db";
    }

    public static class database{
        /**
         * File name for platform data, grouped with the record keys that follow.
         */
        public static final String PLATFORM_FILE="platform.db";
        public static final String DATA_TOTAL_TIME = "TOTAL_TIME";
        public static final String DATA_END_TIME = "END_TIME";
        public static final String DATA_FIRST_TIME = "FIRST_TIME";
        public static final String SHOWED_ADS_ID = "SHOWED_ADS_ID";
        public static final String UID = "UID";
        /**
         * The constant name and its value differ: GAME_LOGIN_STATUE holds "LOGIN_TIMESTAMP", so
         * any stored record carries the value, not the name.
         */
        public static final String GAME_LOGIN_STATUE= "LOGIN_TIMESTAMP";
        public static final String DATA_KEY_NOTICE_FLAG_SAVE_TIME = "DATA_NOTICE_FLAG_SAVE_TIME";
        public static final String DATA_KEY_NOTICE_0 = "DATA_NOTICE_0";
    }



    public static class CheckConfigValues{
        /**
         * Three package names kept together for comparison against each other.
         */
        public static final String PKGNAME_IT="com.talnora.it";
        public static final String PKGNAME_PM="com.talnora.pm";
        public static final String PKGNAME_CP="com.talnora.cp";
    }




}
