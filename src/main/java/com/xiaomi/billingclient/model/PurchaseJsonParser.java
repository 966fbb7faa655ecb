/*
 * Parses server JSON into SkuDetails, Purchase and popup items, and turns a raw H5 response into
 * one H5Callback call. Each string entry point first runs isEmpty, which only checks that the text
 * is non-empty and wrapped in braces. Optional keys fall back to org.json defaults: empty string,
 * 0 or false. Required arrays such as skus are read with getJSONArray, so if one is missing the
 * call throws and the exception is caught and logged. parseSkuDetails hands the nested offer
 * blocks to the two offer helpers, and parseQueryPurchases turns each array entry back into text
 * for parsePurchase.
 */
package com.xiaomi.billingclient.model;

import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.billingclient.api.Purchase;
import com.xiaomi.billingclient.api.SkuDetails;
import com.xiaomi.billingclient.api.StringBuilderUtil;
import com.xiaomi.billingclient.floating.model.FloatConfig;
import com.xiaomi.billingclient.listener.H5Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON parsing tool.
 */
public final class PurchaseJsonParser {

    /**
     * On a format rejection this returns an immutable empty list, otherwise a mutable ArrayList. A
     * JSONException from any entry, including one thrown inside the offer helpers, ends the loop:
     * SKUs already added are kept, while the failing SKU and all later ones are dropped. Example:
     * three entries whose second is not an object yield a one-item list.
     */
    public static List<SkuDetails> parseSkuDetails(String skuDetailsJson) {
        if (isEmpty(skuDetailsJson)) {
            return Collections.emptyList();
        }
        List<SkuDetails> detailsList = new ArrayList<>();
        try {
            JSONObject result = new JSONObject(skuDetailsJson);
            JSONArray skus = result.getJSONArray("skus");
            for (int i = 0; i < skus.length(); i++) {
                JSONObject json = skus.getJSONObject(i);
                SkuDetails skuDetails = new SkuDetails();
                skuDetails.setTitle(json.optString("title"));
                skuDetails.setSku(json.optString("sku"));
                skuDetails.setPrice(json.optString("price"));
                skuDetails.setType(json.optString("type"));
                skuDetails.setIconUrl(json.optString("iconUrl"));
                skuDetails.setDescription(json.optString("description"));
                skuDetails.setPriceRegion(json.optString("priceRegion"));
                skuDetails.setOriginalPrice(json.optString("originalPrice"));
                skuDetails.setOriginalPriceAmountMicros(json.optString("originalPriceAmountMicros"));
                skuDetails.setPriceAmountMicros(json.optString("priceAmountMicros"));
                skuDetails.setPriceCurrencyCode(json.optString("priceCurrencyCode"));
                parseOneTimePurchaseOfferDetails(skuDetails, json);
                parseSubscriptionOfferDetails(skuDetails, json);
                detailsList.add(skuDetails);
            }
        } catch (JSONException e) {
            Log.d("w", StringBuilderUtil.newStringBuilder("parseSkuDetails fail ： ").append(e.getMessage()).toString());
        }
        return detailsList;
    }

    /**
     * Returns true for null, for "" and for any text that does not start with { and end with }. So
     * a JSON array like [1] or text with a leading space like " {}" counts as empty. The content
     * is not checked, so "{x}" passes here and fails later in the JSONObject constructor.
     */
    public static boolean isEmpty(String jsonObject) {
        if (TextUtils.isEmpty(jsonObject) || !jsonObject.startsWith("{") || !jsonObject.endsWith("}")) {
            Log.d("w", "jsonObject format illegal");
            return true;
        }
        return false;
    }

    public static void parseOneTimePurchaseOfferDetails(SkuDetails skuDetails, JSONObject json) throws JSONException {
        // optJSONObject gives null both for a missing key and for a non-object value, so either
        // case leaves the one-time offer unset.
        JSONObject oneTimePurchaseOfferDetails = json.optJSONObject("oneTimePurchaseOfferDetails");
        if (oneTimePurchaseOfferDetails == null) {
            return;
        }
        SkuDetails.OneTimePurchaseOfferDetails details = new SkuDetails.OneTimePurchaseOfferDetails();
        details.setOfferIdToken(oneTimePurchaseOfferDetails.optString("offerIdToken"));
        details.setFormattedPrice(oneTimePurchaseOfferDetails.optString("formattedPrice"));
        details.setPriceAmountMicros(oneTimePurchaseOfferDetails.optLong("priceAmountMicros"));
        details.setPriceCurrencyCode(oneTimePurchaseOfferDetails.optString("priceCurrencyCode"));
        skuDetails.setOneTimePurchaseOfferDetails(details);
    }

    public static void parseSubscriptionOfferDetails(SkuDetails skuDetails, JSONObject json) throws JSONException {
        List<SkuDetails.SubscriptionOfferDetails> detailsList = new ArrayList<>();
        JSONArray subscriptionOfferDetailsJson = json.optJSONArray("planDetails");
        // With a missing or non-array planDetails the method returns before
        // setSubscriptionOfferDetails, so the list stays unset. An empty array instead sets an
        // empty list.
        if (subscriptionOfferDetailsJson == null) {
            return;
        }
        for (int i = 0; i < subscriptionOfferDetailsJson.length(); i++) {
            JSONObject subscriptionOfferDetailsJsonObject = subscriptionOfferDetailsJson.getJSONObject(i);
            SkuDetails.SubscriptionOfferDetails subscriptionOfferDetails = new SkuDetails.SubscriptionOfferDetails();
            subscriptionOfferDetails.setOfferId(subscriptionOfferDetailsJsonObject.optString("offerId"));
            subscriptionOfferDetails.setOfferToken(subscriptionOfferDetailsJsonObject.optString("offerToken"));
            subscriptionOfferDetails.setBasePlanId(subscriptionOfferDetailsJsonObject.optString("planId"));

            List<SkuDetails.PricingPhase> pricingPhaseList = new ArrayList<>();
            // Starting from an empty array and swapping in pricingPhases only when it really is an
            // array means a missing or wrongly typed value (say a string) gives an empty phase
            // list instead of an exception. Each element must still be an object, or getJSONObject
            // throws out to the caller's catch.
            JSONArray pricingPhasesJson = new JSONArray();
            if (subscriptionOfferDetailsJsonObject.opt("pricingPhases") instanceof JSONArray) {
                pricingPhasesJson = subscriptionOfferDetailsJsonObject.getJSONArray("pricingPhases");
            }
            for (int j = 0; j < pricingPhasesJson.length(); j++) {
                JSONObject pricingPhasesJsonObject = pricingPhasesJson.getJSONObject(j);
                SkuDetails.PricingPhase pricingPhase = new SkuDetails.PricingPhase();
                pricingPhase.setBillingPeriod(pricingPhasesJsonObject.optString("billingPeriod"));
                pricingPhase.setBillingCycleCount(pricingPhasesJsonObject.optInt("billingCycleCount"));
                // The phase's display price is read from the key price. priceAmountMicros is read
                // as a long here, defaulting to 0, while the top-level SKU keeps it as a string.
                pricingPhase.setFormattedPrice(pricingPhasesJsonObject.optString("price"));
                pricingPhase.setRecurrenceMode(pricingPhasesJsonObject.optInt("recurrenceMode"));
                pricingPhase.setPriceAmountMicros(pricingPhasesJsonObject.optLong("priceAmountMicros"));
                pricingPhase.setPriceCurrencyCode(pricingPhasesJsonObject.optString("priceCurrencyCode"));
                pricingPhaseList.add(pricingPhase);
            }
            SkuDetails.PricingPhases pricingPhases = new SkuDetails.PricingPhases();
            pricingPhases.setPricingPhaseList(pricingPhaseList);
            subscriptionOfferDetails.setPricingPhases(pricingPhases);

            List<String> offerTags = new ArrayList<>();
            JSONArray offerTagsJson = new JSONArray();
            if (subscriptionOfferDetailsJsonObject.opt("offerTags") instanceof JSONArray) {
                offerTagsJson = subscriptionOfferDetailsJsonObject.getJSONArray("offerTags");
            }

            for (int k = 0; k < offerTagsJson.length(); k++) {
                offerTags.add(offerTagsJson.getString(k));
            }
            subscriptionOfferDetails.setOfferTags(offerTags);

            detailsList.add(subscriptionOfferDetails);
        }
        skuDetails.setSubscriptionOfferDetails(detailsList);
    }

    /**
     * Unlike parseSkuDetails, this always returns a mutable list, which is empty on a format
     * rejection or a missing purchases array. parsePurchase catches its own errors, so a bad entry
     * still adds a Purchase holding whatever fields were read.
     */
    public static List<Purchase> parseQueryPurchases(String purchasesJson) {
        List<Purchase> purchaseList = new ArrayList<>();
        if (isEmpty(purchasesJson)) {
            return purchaseList;
        }
        try {
            JSONObject result = new JSONObject(purchasesJson);
            JSONArray jsonArray = result.getJSONArray("purchases");
            for (int i = 0; i < jsonArray.length(); i++) {
                purchaseList.add(parsePurchase(jsonArray.optJSONObject(i).toString()));
            }
        } catch (JSONException e) {
            Log.d("w", StringBuilderUtil.newStringBuilder("parseQueryPurchases fail ： ").append(e.getMessage()).toString());
        }
        return purchaseList;
    }

    /**
     * Never returns null. After a format rejection it returns a bare new object, and after a
     * JSONException it keeps the fields set before the failure. The required skus array is read
     * last, so a purchase without skus still has its token, state and other scalars, and only its
     * sku list is unset.
     */
    public static Purchase parsePurchase(String purchaseJson) {
        Purchase purchase = new Purchase();
        if (isEmpty(purchaseJson)) {
            return purchase;
        }
        try {
            JSONObject json = new JSONObject(purchaseJson);
            purchase.setPackageName(json.optString("packageName"));
            purchase.setOrderId(json.optString("orderId"));
            purchase.setPurchaseToken(json.optString("purchaseToken"));
            purchase.setPurchaseState(json.optInt("purchaseState"));
            purchase.setAcknowledged(json.optBoolean("acknowledged"));
            purchase.setPurchaseTime(json.optString("purchaseTime"));
            purchase.setQuantity(json.optInt("quantity"));
            purchase.setSignature(json.optString("signature"));
            purchase.setObfuscatedAccountId(json.optString("obfuscatedAccountId"));
            purchase.setObfuscatedProfileId(json.optString("obfuscatedProfileId"));
            purchase.setDeveloperPayload(json.optString("developerPayload"));
            purchase.setAutoRenewing(json.optBoolean("autoRenewing"));

            List<String> skus = new ArrayList<>();
            JSONArray skusJson = json.getJSONArray("skus");
            for (int i = 0; i < skusJson.length(); i++) {
                // Each skus entry is an object whose id becomes one sku string. A non-object entry
                // throws, and the list is then never set.
                skus.add(skusJson.getJSONObject(i).optString("id"));
            }
            purchase.setSkus(skus);
        } catch (JSONException e) {
            Log.d("w", StringBuilderUtil.newStringBuilder("parsePurchase fail ： ").append(e.getMessage()).toString());
        }
        return purchase;
    }

    /**
     * Makes exactly one callback call, unless text that passes the brace check is not valid JSON.
     * In that case the constructor's JSONException reaches the caller and no callback runs. A
     * missing code counts as 6. Examples: {"code":0} calls onSuccess("{}"), and {"desc":"x"} calls
     * onFailure(6, "x").
     */
    public static void dispatchResponse(String responseJson, H5Callback h5Callback) throws JSONException {
        if (isEmpty(responseJson)) {
            h5Callback.onFailure(6, "response data format illegal");
            return;
        }
        JSONObject response = new JSONObject(responseJson);
        int code = response.optInt("code", 6);
        if (code == 0) {
            JSONObject data = response.optJSONObject("data");
            // A missing or non-object data still reports success, using an empty object so
            // onSuccess never gets null.
            if (data == null) {
                data = new JSONObject();
            }
            h5Callback.onSuccess(data.toString());
        } else {
            h5Callback.onFailure(code, response.optString("desc"));
        }
    }

    /**
     * Returns null, not an empty list, for a null or empty array. A non-empty array with no object
     * entries returns an empty list, because entries that are not objects are skipped.
     */
    public static ArrayList<FloatConfig.PopupItem> parsePopupInfos(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() <= 0) {
            return null;
        }
        ArrayList<FloatConfig.PopupItem> popupInfoList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject responseJson = jsonArray.optJSONObject(i);
            if (responseJson != null) {
                FloatConfig.PopupItem item = new FloatConfig.PopupItem();
                // Several keys differ from the field names: popupType fills displayType, delayTime
                // fills delayMillis, dismissTime fills expireTime and popFrequency fills
                // limitType.
                item.popUpId = responseJson.optString("id");
                item.displayType = responseJson.optInt("popupType");
                item.popupUrl = responseJson.optString("popupUrl");
                item.jumpType = responseJson.optInt("jumpType");
                item.jumpUrl = responseJson.optString("jumpUrl");
                item.landscapeImage = responseJson.optString("landscapeImage");
                item.portraitImage = responseJson.optString("portraitImage");
                item.toastImage = responseJson.optString("toastImage");
                item.delayMillis = responseJson.optLong("delayTime");
                item.expireTime = responseJson.optLong("dismissTime");
                item.limitType = responseJson.optInt("popFrequency");
                popupInfoList.add(item);
            }
        }
        return popupInfoList;
    }
}
