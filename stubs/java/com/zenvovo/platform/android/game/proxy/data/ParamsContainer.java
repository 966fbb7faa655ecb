package com.zenvovo.platform.android.game.proxy.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the channel aggregator core (an outside framework not available here).
 * String parameters by name.
 */
public class ParamsContainer {
    private final Map<String, String> params = new HashMap<>();

    public void putString(String key, String value) {
        params.put(key, value);
    }

    public String getString(String key) {
        return params.get(key);
    }
}
