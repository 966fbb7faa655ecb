/*
 * Holds one purchase as raw JSON plus its signature. The JSON is parsed once at construction, and
 * each getter reads a single field with an opt call that falls back to a default when the key is
 * missing. getPurchaseState folds the raw state into the PURCHASED and PENDING constants. The
 * price getters read from a SkuDetail set later through setSkuDetail and return "" until one is
 * set.
 */
package com.dalvevo.third.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在应用程序中表示购买。
 */
public class Purchase {
    /** getPurchaseState() of a paid purchase. */
    public static final int PURCHASED = 1;
    /** getPurchaseState() of a purchase still waiting for payment. */
    public static final int PENDING = 2;

    /**
     * The getters read from the parsed object, while the untouched input string is kept separately
     * for getOriginalJson and toString.
     */
    private final JSONObject mParsedJson;
    private final String mOriginalJson;
    private final String mSignature;
    private SkuDetail mSkuDetail;

    /**
     * A string that is not a JSON object makes the constructor throw JSONException, so no instance
     * holds unparsed data.
     */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        mOriginalJson = jsonPurchaseInfo;
        mSignature = signature;
        mParsedJson = new JSONObject(mOriginalJson);
    }

    /**
     * @return 购买订单时提供的开发人员有效负载。
     */
    public String getDeveloperPayload() {
        return mParsedJson.optString("developerPayload");
    }

    /**
     * @return 订单的唯一标识。
     */
    public String getOrderId() {
        return mParsedJson.optString("orderId");
    }

    /**
     * @return 用于创建此购买的包名。
     */
    public String getPackageName() {
        return mParsedJson.optString("packageName");
    }

    /**
     * @return 项目对应的sku（商品ID）。
     */
    public String getSku() {
        return mParsedJson.optString("productId");
    }

    /**
     * @return 交易完成的时间。
     */
    public long getPurchaseTime() {
        return mParsedJson.optLong("purchaseTime");
    }

    /**
     * @return 购买状态。purchaseState 为 4 时返回 2，否则返回 1。
     */
    public int getPurchaseState() {
        // A raw value of 4 maps to PENDING (2). Any other value maps to PURCHASED (1), including a
        // missing or non-numeric state, because optInt then returns the default 1.
        int state = mParsedJson.optInt("purchaseState", 1);
        if (state != 4) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * @return 本次交易的token，优先取 token 字段，否则取 purchaseToken 字段。
     */
    public String getPurchaseToken() {
        // When the JSON has neither token nor purchaseToken, the fallback optString returns "".
        return mParsedJson.optString("token", mParsedJson.optString("purchaseToken"));
    }

    /**
     * These three getters return "" while mSkuDetail is null, so callers cannot tell a missing
     * detail from an empty price.
     */
    public String getPrice() {
        return mSkuDetail == null ? "" : mSkuDetail.getPrice();
    }

    public String getPriceAmountMicros() {
        // String.valueOf turns the numeric micros amount into text.
        return mSkuDetail == null ? "" : String.valueOf(mSkuDetail.getPriceAmountMicros());
    }

    public String getPriceCurrencyCode() {
        return mSkuDetail == null ? "" : mSkuDetail.getPriceCurrencyCode();
    }

    /**
     * @return 如果this是自动更新订阅，则为true，否则为false。
     */
    public boolean isAutoRenewing() {
        return mParsedJson.optBoolean("autoRenewing");
    }

    /**
     * @return 购买信息的原始JSON字符串。
     */
    public String getOriginalJson() {
        return mOriginalJson;
    }

    /**
     * @return 是否已确认，缺省为true。
     */
    public boolean isAcknowledged() {
        // If the JSON has no acknowledged key, the purchase counts as acknowledged.
        return mParsedJson.optBoolean("acknowledged", true);
    }

    /**
     * @return 此购买的签名
     */
    public String getSignature() {
        return mSignature;
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + mOriginalJson;
    }

    public SkuDetail getSkuDetail() {
        return mSkuDetail;
    }

    /**
     * Setting null detaches the detail, and the price getters then return "" again.
     */
    public void setSkuDetail(SkuDetail skuDetail) {
        mSkuDetail = skuDetail;
    }
}
