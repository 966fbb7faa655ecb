/*
 * Numeric request outcome codes, image upload limits, fixed parameter strings and server result
 * codes shared by the network code. The outcome codes 0, -1, 1 and 2 are all distinct, so a single
 * switch can tell them apart.
 */
package com.dalvevo.ae.pf.config.constant;

/**
 * @Description: HttpConstants
 */
public class HttpConstants {
    //请求超时
    public static final int TIMEOUNT=0;
    //IO错误
    public static final int ERROR=-1;
    //请求成功
    public static final int SUCCESS=1;
    //无网络
    public static final int NETWORK_UNCONNECTED=2;

    /**
     * Upload limits: 1920 on a side and 400*1024 = 409600 bytes.
     */
    public static final int IMAGE_UPLOAD_MAX_SIDE_LENGTH =1920;
    public static final int IMAGE_UPLOAD_MAX_BYTE_LENGTH =400*1024;

    /**
     * Fixed parameter strings. ISNEW is the value "1", not a key, while AREA is a key name.
     */
    public static class Params {
        public static final String ANDROID="android";
        public static final String FLOATANDRO="float-And";
        public static final String PLAYER="player";
        public static final String CHECK="check";
        public static final String NOTICE="notice";
        public static final String PLATFORMNOTICE="Platform";
        public static final String PLATFORMBUTTON="platformButton";
        public static final String SMALL="small";
        public static final String COMPINFO="compInfo";
        public static final String APP="app";
        public static final String LARGE="large";
        public static final String SYSTEMNOTICE="systemnotice";
        public static final String GAMETYPE="gameType";
        public static final String PHONE="phone";
        public static final String PROFESSION="profession";
        public static final String REWARD_GIFT="reward_gift";
        public static final String ISNEW = "1";
        public static final String AREA = "area";

    }

    /**
     * Result codes compared as strings. "e1000" and "1000" are different values, so a check for
     * one never matches the other.
     */
    public static class Result{
        public static final String RESULT_E1000="e1000";
        public static final String RESULT_1000="1000";

    }
}
