/*
 * Limits repeated actions per description key, flagging a call within 2000 ms of that key's last
 * accepted call.
 */
package com.dalvevo.template.help;

import java.util.HashMap;
import java.util.Map;

public class SafetyHelp {
    private static final Map<String, Long> lastClickTime = new HashMap<>();
    private static final long DELAY_TIME = 2000;

    public static boolean isFastDoubleClick(String description) {
        long now = System.currentTimeMillis();
        long timeD = now - (null != lastClickTime.get(description) ? lastClickTime.get(description) : 0);
        // Rejected calls keep the old timestamp, so a call at 500 ms returns true while one at
        // 2500 ms returns false.
        if (0 < timeD && timeD < DELAY_TIME) {
            return true;
        }
        lastClickTime.put(description, now);
        return false;
    }
}
