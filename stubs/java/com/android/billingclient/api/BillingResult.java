package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing Library 8 ({@code com.android.billingclient:billing}): the result of a billing call.
 */
public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;
    private final int subResponseCode;

    BillingResult(int responseCode, String debugMessage, int subResponseCode) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
        this.subResponseCode = subResponseCode;
    }

    /**
     * Package-private, with no public builder, unlike the library's newBuilder(); the sub code is
     * always 0.
     */
    static BillingResult of(int responseCode, String debugMessage) {
        return new BillingResult(responseCode, debugMessage, 0);
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    public int getOnPurchasesUpdatedSubResponseCode() {
        return subResponseCode;
    }
}
