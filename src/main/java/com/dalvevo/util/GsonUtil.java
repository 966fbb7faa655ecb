package com.dalvevo.util;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    /** Null when the text is no JSON of that class. */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            LogUtil.w("GsonUtil", "fromJson: " + e.getMessage());
            return null;
        }
    }
}
