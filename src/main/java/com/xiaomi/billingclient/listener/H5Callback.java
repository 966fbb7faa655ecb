/*
 * Receives a web billing request's result: JSON on success, otherwise code and message.
 */
package com.xiaomi.billingclient.listener;

public interface H5Callback {
    void onSuccess(String jsonData);

    void onFailure(int responseCode, String msg);
}
