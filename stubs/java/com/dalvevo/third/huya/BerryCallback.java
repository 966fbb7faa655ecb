package com.dalvevo.third.huya;

import java.util.Map;

/**
 * Stand-in for the berry (huya) channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public interface BerryCallback {
    interface BerryEventCallback {
        void onEventCallback(Map<String, String> info);
    }
}
