package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Google Play Store's billing service behind the BillingClient stand-in: the
 * product catalogue and the purchases it holds. It starts with no products and no purchases, and
 * every purchase flow ends unpaid (USER_CANCELED) unless a test's own call has approved the next one.
 */
public final class StandInPlayStore {
    private static final Map<String, String> products = new LinkedHashMap<>();
    private static final Map<String, JSONObject> purchases = new LinkedHashMap<>();
    private static boolean approveNext;

    private StandInPlayStore() {
    }

    /** Test call: lists a product, given as the store's product details JSON. */
    public static synchronized void addProduct(String productDetailsJson) {
        try {
            products.put(new JSONObject(productDetailsJson).getString("productId"), productDetailsJson);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Test call: lets the next purchase flow complete as paid. */
    public static synchronized void approveNextPurchase() {
        approveNext = true;
    }

    /** Test call: forgets products, purchases and approvals. */
    public static synchronized void reset() {
        products.clear();
        purchases.clear();
        approveNext = false;
    }

    static synchronized String product(String productId, String type) {
        String json = products.get(productId);
        if (json == null) {
            return null;
        }
        try {
            return type == null || type.equals(new JSONObject(json).optString("type")) ? json : null;
        } catch (JSONException e) {
            return null;
        }
    }

    /** Ends a flow: null when unpaid, else the new purchase. */
    static synchronized Purchase buy(String packageName, String productId, BillingFlowParams params) {
        if (!approveNext) {
            return null;
        }
        approveNext = false;
        JSONObject json = new JSONObject();
        try {
            String token = UUID.randomUUID().toString();
            json.put("orderId", "GPA.standin-" + token.substring(0, 8));
            json.put("packageName", packageName);
            json.put("productId", productId);
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", 0);
            json.put("purchaseToken", token);
            json.put("quantity", 1);
            json.put("acknowledged", false);
            if (params.obfuscatedAccountId != null) {
                json.put("obfuscatedAccountId", params.obfuscatedAccountId);
            }
            if (params.obfuscatedProfileId != null) {
                json.put("obfuscatedProfileId", params.obfuscatedProfileId);
            }
            purchases.put(token, json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return new Purchase(json.toString(), "");
    }

    static synchronized List<Purchase> owned(String type) {
        List<Purchase> list = new ArrayList<>();
        for (JSONObject json : purchases.values()) {
            String t = product(json.optString("productId"), null) == null ? null : typeOf(json.optString("productId"));
            if (type == null || type.equals(t)) {
                list.add(new Purchase(json.toString(), ""));
            }
        }
        return list;
    }

    private static String typeOf(String productId) {
        try {
            return new JSONObject(products.get(productId)).optString("type");
        } catch (JSONException e) {
            return null;
        }
    }

    static synchronized boolean consume(String token) {
        return purchases.remove(token) != null;
    }

    static synchronized boolean acknowledge(String token) {
        JSONObject json = purchases.get(token);
        if (json == null) {
            return false;
        }
        try {
            json.put("acknowledged", true);
        } catch (JSONException e) {
            return false;
        }
        return true;
    }
}
