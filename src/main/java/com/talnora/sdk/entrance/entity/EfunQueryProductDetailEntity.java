/*
 * Describes a product detail lookup for one pay type and a list of product ids, with results going
 * to the channel callback. The nested Sku callback interface reports either success with a
 * String-to-Sku map or failure with a message.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.googlepay.billing.Sku;
import com.talnora.sdk.callback.EfunQueryProductInfoCallback;
import com.talnora.sdk.entrance.constant.EfunPayType;

import java.util.List;
import java.util.Map;

/**
 * Product detail query by product ids. The callback given here receives EfunProductInfoEntity
 * details; the store-level Sku callback is not set by this constructor.
 */
public class EfunQueryProductDetailEntity {

    public interface EfunQuerySkuCallback {
        void success(Map<String, Sku> map);

        void failed(String message);
    }

    private final EfunPayType payType;
    private final List<String> productIds;
    private EfunQuerySkuCallback callback;
    private final EfunQueryProductInfoCallback channelCallback;

    public EfunQueryProductDetailEntity(EfunPayType payType, List<String> productIds, EfunQueryProductInfoCallback channelCallback) {
        this.payType = payType;
        // The id list is stored by reference, so later edits by the caller show up through
        // getProductIds.
        this.productIds = productIds;
        this.channelCallback = channelCallback;
    }

    public EfunPayType getPayType() {
        return payType;
    }

    public List<String> getProductIds() {
        return productIds;
    }

    public EfunQuerySkuCallback getCallback() {
        return callback;
    }

    public EfunQueryProductInfoCallback getChannelCallback() {
        return channelCallback;
    }
}
