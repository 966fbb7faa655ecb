package com.xiaomi.billingclient;

import android.os.Binder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Xiaomi store app's billing service (com.xiaomi.discover, action
 * com.xiaomi.global.payment.BIND_SERVICE), which the start command and the tests bind on the device; it
 * is handed to the client in the same process (the client takes the local interface of the binder).
 * It holds no paid purchase: purchase queries answer an empty list and a consume answers "item not
 * owned". The product list and the float config are what a test sets.
 */
public final class StandInStoreService extends Binder implements IBillingManager {
    /** {"skus":[...]} as the store lists its products. */
    public String skuJson = "{\"skus\":[]}";
    /** The "sdk/v1/loadConfig" answer: float ball, popups, subscription regions. */
    String configJson = "{}";
    final List<String> events = new ArrayList<>();

    public StandInStoreService() {
        attachInterface(this, "com.xiaomi.billingclient.IBillingManager");
    }

    @Override
    public void querySkuDetails(String skuType, List<String> skuIdList, IBillingResultCallback cb) throws RemoteException {
        cb.onResponse(skuJson);
    }

    @Override
    public void acknowledgePurchase(String purchaseToken, IBillingResultCallback cb) throws RemoteException {
        cb.onResult(8, "Item not owned");
    }

    @Override
    public void queryPurchases(String skuType, IBillingResultCallback cb) throws RemoteException {
        cb.onResponse("{\"purchases\":[]}");
    }

    @Override
    public void consumePurchase(String purchaseToken, IBillingResultCallback cb) throws RemoteException {
        cb.onResult(8, "Item not owned");
    }

    @Override
    public void setWebHookUrl(String webhook) {
    }

    @Override
    public void launchPurchase(String productId, String accountId, String profileId, IBillingResultCallback cb) {
    }

    @Override
    public void unregisterCallback(IBillingResultCallback cb) {
    }

    @Override
    public int getVersion() {
        return 115;
    }

    @Override
    public void reportEvent(String event, String params) {
        events.add(event);
    }

    @Override
    public void registerCallback(IBillingResultCallback cb) {
    }

    @Override
    public void queryHistory(String path, IBillingResultCallback cb) throws RemoteException {
        cb.onResponse(configJson);
    }

    @Override
    public void login(IBillingResultCallback cb) throws RemoteException {
        cb.onResult(1, "not signed in");
    }

    @Override
    public void getLoginInfo(IBillingResultCallback cb) throws RemoteException {
        cb.onResult(1, "not signed in");
    }

    @Override
    public android.os.IBinder asBinder() {
        return this;
    }
}
