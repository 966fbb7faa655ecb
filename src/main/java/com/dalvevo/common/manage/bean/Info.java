package com.dalvevo.common.manage.bean;

import com.dalvevo.util.GsonUtil;

import org.json.JSONObject;

/**
 * Answer of the remote config request: a code, and in "data" one entry per key name asked for.
 */
public class Info {
    private String code;
    private String message;
    private JSONObject data;

    public Info(String json) {
        try {
            JSONObject object = new JSONObject(json);
            code = object.optString("code", null);
            message = object.optString("message", null);
            data = object.optJSONObject("data");
        } catch (Exception e) {
            // not a config answer: code stays null and isAvailable() is false
        }
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * @return the whole "data" object as JSON text, "{}" when there is none
     */
    public String getData() {
        return data == null ? "{}" : data.toString();
    }

    /**
     * @return the entry of one key as text, "" when the answer has none
     */
    public String getData(String key) {
        if (data == null || !data.has(key)) return "";
        Object value = data.opt(key);
        return value == null || value == JSONObject.NULL ? "" : value.toString();
    }

    public <T> T getData(String key, Class<T> clazz) {
        String value = getData(key);
        if (value.isEmpty()) return null;
        return GsonUtil.fromJson(value, clazz);
    }

    public boolean isAvailable() {
        return "e1000".equals(code) && data != null;
    }
}
