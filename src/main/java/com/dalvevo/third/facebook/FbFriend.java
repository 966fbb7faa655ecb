/*
 * Reads one friend entry out of a Graph API JSON object once, at construction, and keeps it
 * unchanged afterwards.
 */
package com.dalvevo.third.facebook;

import org.json.JSONObject;

/**
 * A friend as the Graph API lists it: id, name and picture.data.url.
 */
public class FbFriend {
    private final String id;
    private final String name;
    private final String picture;

    public FbFriend(JSONObject object) {
        id = object.optString("id");
        name = object.optString("name");
        JSONObject data = object.optJSONObject("picture") == null ? null : object.optJSONObject("picture").optJSONObject("data");
        // A missing picture or picture.data leaves the picture as an empty string; optString
        // likewise gives empty strings for a missing id or name.
        picture = data == null ? "" : data.optString("url");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }
}
