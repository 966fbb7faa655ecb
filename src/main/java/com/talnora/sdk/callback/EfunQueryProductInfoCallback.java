/*
 * Receives either a map of product entities keyed by id, or a failure message from a product-info
 * query.
 */
package com.talnora.sdk.callback;

import com.talnora.sdk.entrance.entity.EfunProductInfoEntity;

import java.util.Map;

/**
 * Product details by product id.
 */
public interface EfunQueryProductInfoCallback {

    void success(Map<String, EfunProductInfoEntity> map);

    void failed(String message);
}
