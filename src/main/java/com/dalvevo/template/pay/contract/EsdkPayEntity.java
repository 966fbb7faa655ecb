/*
 * Carries what a single purchase request needs: channel, product data, price, currency, role
 * level, a remark and the callback. The constructor is private, so instances come only from the
 * per-channel factories, and each factory fixes the EsdkPayType and decides which fields apply.
 * Fields a channel does not use are null in some factories and empty strings in others, so code
 * reading them must handle both. Getters return fields as stored, and getType converts the channel
 * to its numeric code.
 */
package com.dalvevo.template.pay.contract;

import com.dalvevo.util.GsonUtil;

import java.io.Serializable;

public class EsdkPayEntity implements Serializable {

    private EsdkPayType type;

    private String productId;

    private String remark;

    private String productName;

    private String productDescription;

    private String price;

    private String currency;

    private String roleLevel;

    private EsdkPurchase.PayCallback callback;

    /**
     * Private so that each instance is built through a factory that fixes the channel together
     * with its field layout; values are stored without checks.
     */
    private EsdkPayEntity(EsdkPayType esdkPayType, String productId, String remark, String productName, String productDescription, String price, String currency, String roleLevel, EsdkPurchase.PayCallback callback) {
        this.type = esdkPayType;
        this.productId = productId;
        this.remark = remark;
        this.productName = productName;
        this.productDescription = productDescription;
        this.price = price;
        this.currency = currency;
        this.roleLevel = roleLevel;
        this.callback = callback;
    }

    public static EsdkPayEntity getGooglePay(String productId, String remark, String price, String currency, String roleLevel, EsdkPurchase.PayCallback callback) {
        // Google leaves product name and description null; price and currency pass through as
        // strings.
        return new EsdkPayEntity(EsdkPayType.GOOGLE, productId, remark, null, null, price, currency, roleLevel, callback);
    }

    public static EsdkPayEntity getDMMPay(String productId, String remark, String roleLevel, EsdkPurchase.PayCallback callback) {
        // DMM takes no price or currency, so those fields, the name and the description all become
        // empty strings, not null.
        return new EsdkPayEntity(EsdkPayType.DMM, productId, remark, "", "", "", "", roleLevel, callback);
    }

    public static EsdkPayEntity getWebPay(String remark, String roleLevel, EsdkPurchase.PayCallback callback) {
        // WED is the only factory without a product id: id, name, description, price and currency
        // are all null.
        return new EsdkPayEntity(EsdkPayType.WED, null, remark, null, null, null, null, roleLevel, callback);
    }

    /**
     * Aptoide, LD, Honor, Huawei, Xiaomi and RuStore share one shape: an empty name and
     * description, with price and currency supplied by the caller.
     */
    public static EsdkPayEntity getAptoidePay(String productId, String remark, String price, String currency, String roleLevel, EsdkPurchase.PayCallback callback){
        return new EsdkPayEntity(EsdkPayType.APTOIDE, productId, remark, "", "", price, currency, roleLevel, callback);
    }


    public static EsdkPayEntity getLDPay(String productId, String remark, String price, String currency, String roleLevel, EsdkPurchase.PayCallback callback){
        return new EsdkPayEntity(EsdkPayType.LD, productId, remark, "", "", price, currency, roleLevel, callback);
    }



    public static EsdkPayEntity getTstorePay(String productId, String remark, String price, String currency, String roleLevel, EsdkPurchase.PayCallback callback) {
        // TSTORE and SAMS use null for name and description, like Google.
        return new EsdkPayEntity(EsdkPayType.TSTORE, productId, remark, null, null, price, currency, roleLevel, callback);
    }

    public static EsdkPayEntity getSamsPay(String productId, String remark, String price, String currency, String roleLevel, EsdkPurchase.PayCallback callback) {
        return new EsdkPayEntity(EsdkPayType.SAMS, productId, remark, null, null, price, currency, roleLevel, callback);
    }

    public static EsdkPayEntity getHonorPay(String productId, String remark, String price, String currency, String roleLevel, EsdkPurchase.PayCallback callback){
        return new EsdkPayEntity(EsdkPayType.HONOR, productId, remark, "", "", price, currency, roleLevel, callback);
    }

    public static EsdkPayEntity getHmsPay(String productId, String remark, String price, String currency, String roleLevel, EsdkPurchase.PayCallback callback){
        return new EsdkPayEntity(EsdkPayType.HUAWEI, productId, remark, "", "", price, currency, roleLevel, callback);
    }

    public static EsdkPayEntity getXiaomiPay(String productId, String remark, String price, String currency, String roleLevel, EsdkPurchase.PayCallback callback){
        return new EsdkPayEntity(EsdkPayType.XIAOMI, productId, remark, "", "", price, currency, roleLevel, callback);
    }


    public static EsdkPayEntity getRuStorePay(String productId, String remark, String price, String currency, String roleLevel, EsdkPurchase.PayCallback callback){
        return new EsdkPayEntity(EsdkPayType.RUSTORE, productId, remark, "", "", price, currency, roleLevel, callback);
    }

    /**
     * CHANNEL is the only factory that takes a product name and description from the caller.
     */
    public static EsdkPayEntity getChannelPay(String productId, String remark, String productName, String productDescription, String price, String currency, String roleLevel, EsdkPurchase.PayCallback callBack) {
        return new EsdkPayEntity(EsdkPayType.CHANNEL, productId, remark, productName, productDescription, price, currency, roleLevel, callBack);
    }

    public EsdkPurchase.PayCallback getCallBack() {
        return callback;
    }

    public String getCurrency() {
        return currency;
    }

    public String getPrice() {
        return price;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getRemark() {
        return remark;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    /**
     * Every factory passes a non-null constant, so this always yields a code, e.g. 10 for RUSTORE.
     */
    public int getType() {
        return type.getType();
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
