package com.zenvovo.platform.android.game.proxy.pay;

/**
 * Stand-in for the channel aggregator core (an outside framework not available here).
 * Result of a payment.
 */
public interface IZenvovoPayCallBack {
    void onSuccess(String orderId, String billNo, String extrasParams);

    void onFail(String msg);

    void onCancel(String msg);

    void onClosePayPage(String orderId, String billNo, String extrasParams);
}
