/*
 * Carries one subscription purchase request: subscription type, product, amounts, currency,
 * display texts and the role fields handed to the base entity, plus a callback for the outcome.
 * The constructor fills everything except remark and stamps the creation time in seconds, and
 * setters let callers change any field afterwards. toString serialises the entity to JSON with
 * Gson, falling back to a hand-built string if that fails.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunSubsCallBack;
import com.talnora.sdk.entrance.constant.EfunSubsType;
import com.google.gson.Gson;

public class EfunSubsEntity extends EfunBaseEntity {
    /**
     * 支付货币
     */
    private String currency;
    /**
     * 时间戳
     */
    private long efunSubsTimestamp;
    /**
     * 用于返回支付结果
     */
    private transient EfunSubsCallBack efunSubsCallBack;
    /**
     * 支付金额
     */
    private String payMoney;
    /**
     * 充值金额(石碑/元宝 数量)
     */
    private String payStone;
    /**
     * 商品描述
     */
    private String productDescription;
    /**
     * 商品ID
     */
    private String productId;
    /**
     * 商品名称(石碑/元宝 名称)
     */
    private String productName;

    /**
     * Not set by the constructor, so it stays null until setRemark is called.
     */
    private String remark;

    private EfunSubsType subsType;

    /**
     * payStone and payMoney are kept as the strings given, with no parsing or checks. The callback
     * is held in a transient field, so it stays out of serialised output such as the Gson JSON in
     * toString.
     */
    public EfunSubsEntity(EfunSubsType subsType, String userId, String serverCode, String roleId, String roleName, String roleLevel,
            String productId,
            String payStone, String payMoney, String currency, String productName, String productDescription, EfunSubsCallBack callBack) {
        super(userId, serverCode, roleId, roleName, roleLevel);
        this.subsType = subsType;
        this.productId = productId;
        this.payStone = payStone;
        this.payMoney = payMoney;
        this.currency = currency;
        this.efunSubsCallBack = callBack;
        this.productName = productName;
        this.productDescription = productDescription;
        updateTimestamp();
    }

    /**
     * 更新时间戳
     */
    private void updateTimestamp() {
        // Whole seconds, truncated: 1,700,000,000,999 ms becomes 1,700,000,000.
        efunSubsTimestamp = System.currentTimeMillis() / 1000L;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Reads efunSubsTimestamp despite the Pay name; the value is in seconds, as set at
     * construction or by setEfunPayTimestamp.
     */
    public long getEfunPayTimestamp() {
        return efunSubsTimestamp;
    }

    public EfunSubsCallBack getEfunSubsCallBack() {
        return efunSubsCallBack;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getPayStone() {
        return payStone;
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

    public EfunSubsType getSubsType() {
        return subsType;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setEfunPayTimestamp(long timestamp) {
        this.efunSubsTimestamp = timestamp;
    }

    public void setEfunSubsCallBack(EfunSubsCallBack efunSubsCallBack) {
        this.efunSubsCallBack = efunSubsCallBack;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public void setPayStone(String payStone) {
        this.payStone = payStone;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSubsType(EfunSubsType subsType) {
        this.subsType = subsType;
    }

    @Override
    public String toString() {
        // Gson skips the transient callback. Any Exception or Error thrown while serialising,
        // StackOverflowError included, is caught, so toString itself does not throw.
        try {
            return new Gson().toJson(this);
        } catch (Exception | Error error) {
            // The fallback lists only the purchase fields; remark, productDescription and the base
            // entity fields are left out.
            return "subsType=" + subsType + ", productId="
                    + productId + ", payMoney=" + payMoney
                    + ", currency=" + currency + ", payStone=" + payStone
                    + ", productName='" + productName
                    + ", efunSubsTimestamp=" + efunSubsTimestamp;
        }
    }
}
