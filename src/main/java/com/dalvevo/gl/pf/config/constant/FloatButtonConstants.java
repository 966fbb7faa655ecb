/*
 * Holds string constants for a local database file name and the entry names for time, user and
 * login data.
 */
package com.dalvevo.gl.pf.config.constant;

public class FloatButtonConstants {
    public static class database {
        public static final String PLATFORM_FILE = "platform.db";

        public final static String DATA_FIRST_TIME = "FIRST_TIME";
        public final static String DATA_END_TIME = "END_TIME";
        public final static String DATA_TOTAL_TIME = "TOTAL_TIME";

        public final static String UID = "UID";
        /**
         * The constant's name and its "LOGIN_TIMESTAMP" literal differ.
         */
        public final static String GAME_LOGIN_STATUE = "LOGIN_TIMESTAMP";
    }
}
