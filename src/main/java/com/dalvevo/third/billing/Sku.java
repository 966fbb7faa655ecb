package com.dalvevo.third.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product's details in the JSON form that QueryDetails writes.
 */
public class Sku {
    private final String mOriginalJson;

    public Sku(String json) throws JSONException {
        new JSONObject(json);
        mOriginalJson = json;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }
}
