package com.dalvevo.common.pay.contract;

/**
 * Answers of a channel payment's two server steps: the created order and the delivery.
 */
public interface ChannelPayCallback {
    void createOrderResult(String result);

    void sendStoneResult(String result);
}
