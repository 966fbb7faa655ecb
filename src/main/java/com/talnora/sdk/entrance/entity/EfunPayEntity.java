/*
 * Carries one payment request: pay type, product, amount, currency, remark, card data and a result
 * callback, on top of the user and role fields passed to the parent constructor. Each constructor
 * and most pay-field setters stamp the object with the current time in whole seconds. equals and
 * hashCode combine that stamp with the pay fields, so two otherwise identical requests built in
 * different seconds are not equal. toString renders the object as JSON through Gson, and falls
 * back to a hand-built string if that throws.
 */
package com.talnora.sdk.entrance.entity;

import android.app.Activity;

import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.google.gson.Gson;

/**
 * 支付实体类
 */
public class EfunPayEntity extends EfunBaseEntity {
	/**
	 * 支付方式
	 */
	private EfunPayType payType;
	/**商品ID直连 用于直连卡直充渠道*/
	private String productId;
	/**
	 * Set to USD by the first constructor and passed in by the others, which may leave it null.
	 */
	private String currency;
	/**订单备注信息  会掉返回*/
	private String remark;
	/**支付金钱*/
	private String payMoney;
	/**支付的游戏钻石数量  用于直连卡直充*/
	private String payStone;
	/**
	 * No constructor takes this; only setPayCardData sets it.
	 */
	private String payCardData;
	private String productName;
	private String productDescription;
	/**从哪里进入支付*/
	private String payFrom = null;
	
	
	/** 回调设置 */
	private transient EfunPayCallBack efunPayCallBack;
	/** 外部使用自己的payStroeUi  InBilling进入界面使用*/
	private Class clz = null;


	/**自定的payStroeUi界面*/
	public Class getClz() {
		return clz;
	}
	/**设置自定的payStroeUi界面*/
	public void setPaystoreUiActivity(Class<? extends Activity> clz) {
		this.clz = clz;
	}
	/**
	 * efun pay entity 构建函数
	 * 
	 * @param payType 支付方式
	 * @param userId 用户ID
	 * @param roleId  角色ID
	 * @param serverCode 角色所在服务器ID
	 * @param gameAccountId 角色信息中游戏账号
	 * @param sessionId 登录的session
	 * @param remark 订单备注信息  会掉返回
	 * @param productId 商品ID
	 * @param payStone 支付的游戏钻石数量 仅针对直连卡的直充接口
	 * @param payMoney 支付钱数
	 * @param efunPayCallBack 支付回调
	 * @deprecated
	 */
	@Deprecated
	public EfunPayEntity(EfunPayType payType,String userId,String roleId,
			String serverCode,String gameAccountId,String sessionId,
			String remark,String productId,String payStone,String payMoney,
			EfunPayCallBack efunPayCallBack) {
		super(userId,roleId,serverCode,gameAccountId,sessionId);
		this.payType = payType;
		this.remark = remark;
		this.productId = productId;
		this.payStone = payStone;
		this.payMoney = payMoney;
		this.efunPayCallBack = efunPayCallBack;
		this.currency="USD";
		// The stamp is taken after every field is assigned, so it marks when the request was
		// filled in.
		updateTimestamp();
	}

	@Deprecated
    public EfunPayEntity(EfunPayType payType,String userId,String roleId,String serverCode,String gameAccountId,String sessionId,
		String remark,String productId,String payStone,String payMoney, String currency ,EfunPayCallBack efunPayCallBack) {
        super(userId,roleId,serverCode,gameAccountId,sessionId);
        this.payType = payType;
        this.remark = remark;
        this.productId = productId;
        this.payStone = payStone;
        this.payMoney = payMoney;
        this.currency = currency;
        this.efunPayCallBack = efunPayCallBack;
        updateTimestamp();
    }

	/**
	 * The only constructor not marked deprecated. It adds product name and description, which take
	 * no part in equals or hashCode.
	 */
	public EfunPayEntity(EfunPayType payType,String userId,String roleId,String serverCode,String gameAccountId,String sessionId,
						 String remark,String productId,String payStone,String payMoney, String currency
			,String productName, String productDescription ,EfunPayCallBack efunPayCallBack) {
		super(userId,roleId,serverCode,gameAccountId,sessionId);
		this.payType = payType;
		this.remark = remark;
		this.productId = productId;
		this.payStone = payStone;
		this.payMoney = payMoney;
		this.currency = currency;
		this.efunPayCallBack = efunPayCallBack;
		this.productName = productName;
		this.productDescription = productDescription;
		updateTimestamp();
	}


	/**
	 * Seconds since the epoch. It is refreshed on construction and by the setters that call
	 * updateTimestamp, and it is part of equals and hashCode.
	 */
	private long efunPayTimestamp; //时间戳
	private void updateTimestamp(){
	    // Integer division drops the milliseconds: 1234567 ms gives 1234, so several edits within
	    // the same second keep the same stamp.
	    efunPayTimestamp = System.currentTimeMillis() / 1000;
    }


	public EfunPayCallBack getEfunPayCallBack() {
		return efunPayCallBack;
	}
	public void setEfunPayCallBack(EfunPayCallBack efunPayCallBack) {
		this.efunPayCallBack = efunPayCallBack;
		// Both the callback and the stamp are compared in equals, so this setter changes equality
		// twice over.
		updateTimestamp();
	}
    public EfunPayType getPayType() { return payType;}
    /**
     * This setter and the ones below that call updateTimestamp move the stamp. The name,
     * description, payFrom, clz and goolgePruch setters leave it unchanged.
     */
    public void setPayType(EfunPayType payType) {this.payType = payType; updateTimestamp();}
    public String getProductId() {return productId;}
    public void setProductId(String productId) {this.productId = productId;updateTimestamp();}
    public String getRemark() {return remark;} //remark
    public void setRemark(String remark) {this.remark = remark;updateTimestamp();}
    public String getPayMoney() {return payMoney;}
    public void setPayMoney(String payMoney) {this.payMoney = payMoney;updateTimestamp();}
    public String getCurrency() { return currency; }
    /**
     * Currency refreshes the stamp, yet equals and hashCode do not compare it.
     */
    public void setCurrency(String currency) { this.currency = currency; updateTimestamp(); }
    public String getPayStone() {return payStone;}
    public void setPayStone(String payStone) {this.payStone = payStone;updateTimestamp();}
    public java.lang.String getProductName() {
		return productName;
	}
	public void setProductName(java.lang.String productName) {
		this.productName = productName;
	}
	public java.lang.String getProductDescription() {
		return productDescription;
	}
	public void setProductDescription(java.lang.String productDescription) {
		this.productDescription = productDescription;
	}
	public java.lang.String getPayCardData() {
		return payCardData;
	}
	public void setPayCardData(java.lang.String payCardData) {
		this.payCardData = payCardData;updateTimestamp();
	}

	/**
	 * Held as an untyped Object that this class never reads. It is left out of equals, hashCode
	 * and the fallback string.
	 */
	private Object goolgePruch;
	
	public Object getGoolgePruch() {
		return goolgePruch;
	}
	public void setGoolgePruch(Object goolgePruch) {
		this.goolgePruch = goolgePruch;
	}


	public String getPayFrom() {
		return payFrom;
	}
	public void setPayFrom(String payFrom) {
		this.payFrom = payFrom;
	}
	@Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is used rather than instanceof, so a subclass instance never equals a plain
        // EfunPayEntity.
        if (o == null || getClass() != o.getClass()) return false;

        EfunPayEntity that = (EfunPayEntity) o;

        // Differing seconds make two requests unequal even when every other field matches. Parent
        // fields, currency, product name and description are not compared.
        if (efunPayTimestamp != that.efunPayTimestamp) return false;
        if (payType != that.payType) return false;
        if (productId != null ? !productId.equals(that.productId) : that.productId != null) return false;
        if (remark != null ? !remark.equals(that.remark) : that.remark != null) return false;
        if (payMoney != null ? !payMoney.equals(that.payMoney) : that.payMoney != null) return false;
        if (payStone != null ? !payStone.equals(that.payStone) : that.payStone != null) return false;
        if (payCardData != null ? !payCardData.equals(that.payCardData) : that.payCardData != null) return false;
        // Two null callbacks count as equal; otherwise the callback's own equals decides.
        return efunPayCallBack != null ? efunPayCallBack.equals(that.efunPayCallBack) : that.efunPayCallBack == null;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, in a 31-multiplier chain with 0 for nulls, so
        // equal objects get equal hashes.
        int result = payType != null ? payType.hashCode() : 0;
        result = 31 * result + (productId != null ? productId.hashCode() : 0);
        result = 31 * result + (remark != null ? remark.hashCode() : 0);
        result = 31 * result + (payMoney != null ? payMoney.hashCode() : 0);
        result = 31 * result + (payStone != null ? payStone.hashCode() : 0);
        result = 31 * result + (payCardData != null ? payCardData.hashCode() : 0);
        result = 31 * result + (efunPayCallBack != null ? efunPayCallBack.hashCode() : 0);
        // Folds the 64-bit stamp into an int by XORing its high and low 32 bits.
        result = 31 * result + (int) (efunPayTimestamp ^ (efunPayTimestamp >>> 32));
        return result;
    }
	@Override
	public String toString() {
		try {
			// Gson skips transient fields, so the JSON never includes the callback.
			return new Gson().toJson(this);
		} catch(Exception|Error e){
			// The fallback lists only the compared pay fields and the stamp, without currency or
			// the product name.
			return "payType=" + payType +
					", productId=" + productId +
					", remark=" + remark +
					", payMoney" + payMoney +
					", payStone" + payStone +
					", payCardData=" + payCardData +
					", efunPayTimestamp" + efunPayTimestamp
					;
		}
	}
}
