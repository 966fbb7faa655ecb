/*
 * Query for sku details whose fields are final, built through the nested builder: set the type and
 * the id list, then call build to create the params object. Any field left unset on the builder
 * comes out null.
 */
package com.xiaomi.billingclient.api;

import java.util.List;

/**
 * Query for sku details: the sku type and the sku ids.
 */
public final class SkuDetailsParams {
    private final String skuType;
    private final List<String> skuList;

    /**
     * Takes the builder's current values; the list itself is shared with the caller, not copied.
     */
    private SkuDetailsParams(Builder builder) {
        this.skuType = builder.skuType;
        this.skuList = builder.skuList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getSkuType() {
        return this.skuType;
    }

    public List<String> getSkuList() {
        return this.skuList;
    }

    public static final class Builder {
        private String skuType;
        private List<String> skuList;

        private Builder() {
        }

        public Builder setSkusList(List<String> skuList) {
            this.skuList = skuList;
            return this;
        }

        public Builder setType(String skuType) {
            this.skuType = skuType;
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams(this);
        }
    }
}
