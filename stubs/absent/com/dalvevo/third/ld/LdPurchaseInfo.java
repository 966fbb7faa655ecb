package com.dalvevo.third.ld;

/**
 * Declaration of the absent ld module (compile-only; not built or shipped).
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
