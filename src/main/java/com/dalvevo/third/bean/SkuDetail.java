/*
 * Keeps a product's details JSON string, parses it once in the constructor, and reads each getter
 * from one key of the parsed object. The opt lookups return an empty string or 0 for a missing key
 * instead of throwing. The original-price getters fall back to the current price instead.
 */
package com.dalvevo.third.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A store product as its details JSON describes it. Keys: productId, type, title, description, price,
 * price_amount_micros, price_currency_code, original_price, original_price_micros, iconUrl.
 */
public class SkuDetail {
    private final String mOriginalJson;
    private final JSONObject mParsedJson;

    /**
     * Throws JSONException when the text is not a JSON object, so malformed input never yields an
     * instance; the raw text is kept for getOriginalJson and toString.
     */
    public SkuDetail(String jsonSkuDetails) throws JSONException {
        mOriginalJson = jsonSkuDetails;
        mParsedJson = new JSONObject(mOriginalJson);
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSku() {
        return mParsedJson.optString("productId");
    }

    public String getType() {
        return mParsedJson.optString("type");
    }

    public String getTitle() {
        return mParsedJson.optString("title");
    }

    public String getDescription() {
        return mParsedJson.optString("description");
    }

    public String getPrice() {
        return mParsedJson.optString("price");
    }

    public long getPriceAmountMicros() {
        return mParsedJson.optLong("price_amount_micros");
    }

    public String getPriceCurrencyCode() {
        return mParsedJson.optString("price_currency_code");
    }

    public String getOriginalPrice() {
        return mParsedJson.optString("original_price", getPrice());
    }

    public long getOriginalPriceAmountMicros() {
        // Example: with price_amount_micros 990000 and no original_price_micros key, this returns
        // 990000.
        return mParsedJson.optLong("original_price_micros", getPriceAmountMicros());
    }

    public String getIconUrl() {
        return mParsedJson.optString("iconUrl");
    }

    @Override
    public String toString() {
        return "SkuDetails:" + mOriginalJson;
    }
}
