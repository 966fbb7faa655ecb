package com.dalvevo.third.huya;

import java.util.Map;

/**
 * Declaration of the absent berry (huya) module (compile-only; not built or shipped).
 */
public interface BerryCallback {
    interface BerryEventCallback {
        void onEventCallback(Map<String, String> info);
    }
}
