package com.zenvovo.platform.android.game.proxy.session;

/**
 * Stand-in for the channel aggregator core (an outside framework not available here).
 * A verified login: the aggregator's login JSON, the user id, the channel token and the product
 * code.
 */
public class ZenvovoSession {
    private final String mJson;
    private final String mUserID;
    private final String mToken;
    private final String mProductCode;

    public ZenvovoSession(String json, String userId, String token, String productCode) {
        mJson = json;
        mUserID = userId;
        mToken = token;
        mProductCode = productCode;
    }

    public String getmJson() {
        return mJson;
    }

    public String getmUserID() {
        return mUserID;
    }

    public String getmToken() {
        return mToken;
    }

    public String getmProductCode() {
        return mProductCode;
    }
}
