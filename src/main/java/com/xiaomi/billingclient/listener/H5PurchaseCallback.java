/*
 * Notified when a web purchase starts, and when it succeeds with JSON data.
 */
package com.xiaomi.billingclient.listener;

public interface H5PurchaseCallback {

    void onStart();

    void onSuccess(String jsonData);

}
