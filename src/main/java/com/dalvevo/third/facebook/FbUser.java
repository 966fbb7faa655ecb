/*
 * Holds the Graph API profile of the logged-in user and gathers its ids_for_business across pages.
 * The constructor reads the first page from the same JSON. The caller then follows getNextPaging
 * or getNextPagingCursor and hands each further page to addBusinessIdsPaging, which appends that
 * page's entries and replaces both paging values. Besides the collected ids and the paging values,
 * only the token changes after construction, through setToken.
 */
package com.dalvevo.third.facebook;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user as the Graph API "me" request gives it. ids_for_business comes in pages
 * ({"data": [...], "paging": {"cursors": {"after": ...}, "next": ...}}); further pages are added
 * with addBusinessIdsPaging. getBusinessIds gives the collected entries as a JSON array.
 */
public class FbUser {
    private final String id;
    private final String name;
    private final String firstName;
    private final String picture;
    private final String businessToken;
    /**
     * Grows with every page and is never cleared, so feeding the same page twice stores its
     * entries twice.
     */
    private final JSONArray businessIds = new JSONArray();
    /**
     * Empty when the last page read had no paging.next, which gives a caller a point at which to
     * stop fetching.
     */
    private String nextPaging = "";
    private String nextPagingCursor = "";
    private String token;

    public FbUser(JSONObject object) {
        id = object.optString("id");
        name = object.optString("name");
        firstName = object.optString("first_name");
        JSONObject data = object.optJSONObject("picture") == null ? null : object.optJSONObject("picture").optJSONObject("data");
        picture = data == null ? "" : data.optString("url");
        businessToken = object.optString("token_for_business");
        JSONObject ids = object.optJSONObject("ids_for_business");
        if (ids != null) {
            addBusinessIdsPaging(ids);
        }
    }

    /**
     * Appends the page's data entries in order, then overwrites the next link and the cursor with
     * this page's values. For example, a first page of 2 ids followed by a second page of 3 ids
     * gives getBusinessIdsSize 5 and the second page's cursor.
     */
    public void addBusinessIdsPaging(JSONObject page) {
        JSONArray data = page.optJSONArray("data");
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                businessIds.put(data.opt(i));
            }
        }
        JSONObject paging = page.optJSONObject("paging");
        // A page without paging resets both values to empty; the previous page's values are not
        // kept.
        nextPaging = paging == null ? "" : paging.optString("next");
        JSONObject cursors = paging == null ? null : paging.optJSONObject("cursors");
        nextPagingCursor = cursors == null ? "" : cursors.optString("after");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getPicture() {
        return picture;
    }

    public String getBusinessToken() {
        return businessToken;
    }

    /**
     * Serializes the collected entries as a JSON array string, which is [] when no page had data.
     */
    public String getBusinessIds() {
        return businessIds.toString();
    }

    public int getBusinessIdsSize() {
        return businessIds.length();
    }

    public String getNextPaging() {
        return nextPaging;
    }

    public String getNextPagingCursor() {
        return nextPagingCursor;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
