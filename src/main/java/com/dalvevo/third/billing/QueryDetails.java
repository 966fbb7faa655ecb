package com.dalvevo.third.billing;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Gson target of the product details JSON the store sends. toString() writes it back in the flat
 * form that Sku and bean.SkuDetail read: a one-time product's price, or for a subscription the
 * last pricing phase of its first offer (the phase that keeps recurring).
 */
public class QueryDetails {
    String productId;
    String type;
    String title;
    String name;
    String description;
    String iconUrl;
    OneTimeOffer oneTimePurchaseOfferDetails;
    List<SubscriptionOffer> subscriptionOfferDetails;

    static class OneTimeOffer {
        long priceAmountMicros;
        String priceCurrencyCode;
        String formattedPrice;
    }

    static class SubscriptionOffer {
        List<OneTimeOffer> pricingPhases;
    }

    @Override
    public String toString() {
        OneTimeOffer price = oneTimePurchaseOfferDetails;
        if (price == null && subscriptionOfferDetails != null && !subscriptionOfferDetails.isEmpty()) {
            List<OneTimeOffer> phases = subscriptionOfferDetails.get(0).pricingPhases;
            if (phases != null && !phases.isEmpty()) {
                price = phases.get(phases.size() - 1);
            }
        }
        JSONObject json = new JSONObject();
        try {
            json.put("productId", productId);
            json.put("type", type);
            json.put("title", title);
            json.put("name", name);
            json.put("description", description);
            json.put("iconUrl", iconUrl);
            if (price != null) {
                json.put("price", price.formattedPrice);
                json.put("price_amount_micros", price.priceAmountMicros);
                json.put("price_currency_code", price.priceCurrencyCode);
                json.put("original_price", price.formattedPrice);
                json.put("original_price_micros", price.priceAmountMicros);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
