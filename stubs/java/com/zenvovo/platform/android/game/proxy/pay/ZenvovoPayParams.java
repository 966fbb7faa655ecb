/*
 * Holds one payment request filled in through setters; getmBundle builds a new Bundle on each call
 * and turns the amount text into a float: null or empty gives 0, "4.99" gives 4.99f, and
 * non-numeric text throws NumberFormatException.
 */
package com.zenvovo.platform.android.game.proxy.pay;

import android.os.Bundle;

/**
 * Stand-in for the channel aggregator core (an outside framework not available here).
 * A payment request. getmBundle hands the channel the request under the aggregator's bundle keys.
 */
public class ZenvovoPayParams {
    private String mExtrasParams;
    private String mItemAmount;
    private int mItemCount;
    private String mItemDescription;
    private String mItemId;
    private String mItemName;
    private String mItemType;
    private String mCurrency;
    private String mOrderId;
    private int mPayType;
    private ZenvovoRoleInfo mRoleInfo;

    public String getmExtrasParams() {
        return mExtrasParams;
    }

    public void setmExtrasParams(String extrasParams) {
        mExtrasParams = extrasParams;
    }

    public void setmItemAmount(String itemAmount) {
        mItemAmount = itemAmount;
    }

    public void setmItemCount(int itemCount) {
        mItemCount = itemCount;
    }

    public void setmItemDescription(String itemDescription) {
        mItemDescription = itemDescription;
    }

    public void setmItemId(String itemId) {
        mItemId = itemId;
    }

    public void setmItemName(String itemName) {
        mItemName = itemName;
    }

    public void setmItemType(String itemType) {
        mItemType = itemType;
    }

    public void setmCurrency(String currency) {
        mCurrency = currency;
    }

    public String getmOrderId() {
        return mOrderId;
    }

    public void setmOrderId(String orderId) {
        mOrderId = orderId;
    }

    public int getmPayType() {
        return mPayType;
    }

    public ZenvovoRoleInfo getmRoleInfo() {
        return mRoleInfo;
    }

    public void setmRoleInfo(ZenvovoRoleInfo roleInfo) {
        mRoleInfo = roleInfo;
    }

    public Bundle getmBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("ORDER_STRING", mOrderId);
        bundle.putFloat("MONEY", mItemAmount == null || mItemAmount.isEmpty() ? 0f : Float.parseFloat(mItemAmount));
        bundle.putString("ext_data", mExtrasParams);
        bundle.putString("PAY_ITEM_STRING", mItemId);
        bundle.putString("PAY_ITEM_NAME", mItemName);
        bundle.putString("PAY_ITEM_DESCRIPTION", mItemDescription);
        bundle.putString("PAY_ITEM_TYPE", mItemType);
        bundle.putInt("PAY_ITEM_COUNT", mItemCount);
        bundle.putString("CURRENCY", mCurrency);
        return bundle;
    }
}
