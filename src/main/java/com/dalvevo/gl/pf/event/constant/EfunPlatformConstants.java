package com.dalvevo.gl.pf.event.constant;

public class EfunPlatformConstants {

    public static class module_id{
        //充值模块
        public final static String recharge = "__kRechargeIdStr__";

    }

    public static class platarea{
        /**
         * The sdk type, sent as the from field of every base event; the platarea field gets the
         * region code from getPlatArea.
         */
        public final static String sdk = "1";
    }

    public static class event{

        /**
         * Prefix for per-option button event codes; the option identifier is appended to it.
         */
        public static final String EPF_BTN_PERFIX = "EPF_BTN_OPT_";
        public static final String EPF_BTN_OPEN = "EPF_BTN_OPEN";
        public static final String EPF_BTN_SHOW = "EPF_BTN_SHOW";
    }

}
