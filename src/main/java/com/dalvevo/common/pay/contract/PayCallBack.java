package com.dalvevo.common.pay.contract;

/**
 * End of a payment flow for the game: finished, or failed with a text.
 */
public interface PayCallBack {
    void onFinish();

    void onFail(String msg);
}
