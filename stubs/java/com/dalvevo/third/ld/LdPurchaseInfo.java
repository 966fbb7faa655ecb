package com.dalvevo.third.ld;

/**
 * Stand-in for the ld channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public class LdPurchaseInfo {
    public void setCommodityPrice(long price) { }
    public void setProductId(String productId) { }
    public void setCpOrderId(String cpOrderId) { }
    public void setCpUserId(String cpUserId) { }
    public void setTradeName(String tradeName) { }
    public void setCurrencyType(String currencyType) { }
    public void setTransparentParams(String params) { }
}
