/*
 * Parses one product JSON string in the constructor and keeps both the raw text and the extracted
 * fields, all final. Only malformed JSON throws. A missing key reads as the empty string through
 * optString, or as 0 through optLong.
 */
package com.talnora.googlepay.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A store product parsed from the store's original JSON.
 */
public class Sku {
    private final String json;
    private final String productId;
    private final String type;
    private final String price;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;
    private final String title;
    private final String description;

    public Sku(String json) throws JSONException {
        this.json = json;
        JSONObject o = new JSONObject(json);
        productId = o.optString("productId");
        type = o.optString("type");
        price = o.optString("price");
        // The price is in millionths of the currency unit, so 990000 stands for 0.99.
        priceAmountMicros = o.optLong("price_amount_micros");
        priceCurrencyCode = o.optString("price_currency_code");
        title = o.optString("title");
        description = o.optString("description");
    }

    /**
     * Despite its name, getSku returns the JSON's productId.
     */
    public String getSku() {
        return productId;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getOriginalJson() {
        return json;
    }
}
