package com.xiaomi.billingclient.util;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of strings kept in preferences as a JSON array, e.g. ["a","b"].
 */
public final class JsonListUtils {

    /**
     * Text that is not a JSON array gives an empty list.
     */
    public static ArrayList<String> parseList(String json) {
        ArrayList<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static String toJson(List<String> list) {
        return new JSONArray(list).toString();
    }
}
