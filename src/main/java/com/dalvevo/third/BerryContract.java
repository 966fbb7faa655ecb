/*
 * Event callback that receives the event details as a string-to-string map.
 */
package com.dalvevo.third;

import java.util.Map;

public interface BerryContract {

    interface BerryEventCallback {
        void onEventCallback(Map<String, String> info);
    }
}
