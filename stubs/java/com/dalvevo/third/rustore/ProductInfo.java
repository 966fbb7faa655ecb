package com.dalvevo.third.rustore;

/**
 * Stand-in for the rustore channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public class ProductInfo {
    public String getOrderId() { return null; }
    public String getPurchaseId() { return null; }
    public String getInvoiceId() { return null; }
    public String getProductId() { return null; }
    public String getProductType() { return null; }
    public String getPurchaseType() { return null; }
    public String getPurchaseState() { return null; }
    public String getPriceLabel() { return null; }
    public long getPrice() { return 0; }
    public long getAmount() { return 0; }
    public String getAmountLabel() { return null; }
    public String getCurrency() { return null; }
    public String getTitle() { return null; }
    public String getDescription() { return null; }
    public long getPurchaseTime() { return 0; }
    public String getDeveloperPayload() { return null; }
    public boolean isSandbox() { return false; }
}
