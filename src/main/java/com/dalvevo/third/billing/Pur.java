package com.dalvevo.third.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Google Play purchase parsed from its original JSON.
 * <p>
 * Fields read from the JSON:
 * </p><ul>
 *   <li><b>orderId</b> The order identifier for the transaction.</li>
 *   <li><b>packageName</b> The application package from which the purchase originated.</li>
 *   <li><b>productId</b> The purchased product ID.</li>
 *   <li><b>purchaseTime</b> The time the product was purchased, in milliseconds since the epoch.</li>
 *   <li><b>purchaseState</b> The raw purchase state; see {@link #getPurchaseState()}.</li>
 *   <li><b>purchaseToken</b> A token that uniquely identifies a purchase for a given product and
 *             user pair.</li>
 * </ul>
 */
public class Pur {
    private final String mOriginalJson;
    private final JSONObject mParsedJson;
    private final String mSignature;
    private Sku mSkuDetail;

    /**
     * Malformed JSON throws JSONException. Callers in this package catch it and drop the purchase.
     */
    public Pur(String originalJson, String signature) throws JSONException {
        mOriginalJson = originalJson;
        mSignature = signature;
        mParsedJson = new JSONObject(mOriginalJson);
    }

    public String getDeveloperPayload() {
        return mParsedJson.optString("developerPayload");
    }
    public String getOrderId() { return mParsedJson.optString("orderId"); }
    public String getOriginalJson() {
        return mOriginalJson;
    }
    public String getPackageName() { return mParsedJson.optString("packageName"); }
    // A raw state of 4 maps to 2 (pending); any other value maps to 1 (purchased)
    public int getPurchaseState() {
        // A missing key reads as raw 1, so it maps to 1. For example, raw 0 gives 1, raw 4 gives
        // 2.
        int state = mParsedJson.optInt("purchaseState", 1);
        return state != 4 ? 1 : 2;
    }
    public long getPurchaseTime() {
        return mParsedJson.optLong("purchaseTime");
    }
    /**
     * The "token" key is preferred, with "purchaseToken" read only when "token" is absent.
     */
    public String getPurchaseToken() { return mParsedJson.optString("token", mParsedJson.optString("purchaseToken")); }
    public int getQuantity() {
        return mParsedJson.optInt("quantity", 1);
    }
    public String getSignature() {
        return mSignature;
    }
    public String getSku(){
        return mParsedJson.optString("productId");
    }
    /**
     * An absent key reads as acknowledged. Acknowledge then skips the purchase, and consume
     * accepts it.
     */
    public boolean isAcknowledged() { return mParsedJson.optBoolean("acknowledged", true); }
    public boolean isAutoRenewing() { return mParsedJson.optBoolean("autoRenewing"); }

    public Sku getSkuDetail() {
        return mSkuDetail;
    }

    public void setSkuDetail(Sku skuDetail) {
        mSkuDetail = skuDetail;
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + mOriginalJson;
    }
}
