/*
 * Sends billing requests to a remote billing service over Binder from the client side. Proxy wraps
 * the service's IBinder, and each method writes the interface token and its arguments into a fresh
 * Parcel, sends it with a fixed transaction code, and checks the reply for an exception the
 * service wrote. Apart from getVersion, whose int is read straight from the reply, the reply
 * carries only that exception status, so results come back through the IBillingResultCallback
 * binder passed along with the request. The order in which each method writes its arguments is the
 * wire layout, and the service side must read them in the same order.
 */
package com.xiaomi.billingclient;

import java.util.List;

/**
 * 与计费服务通信的 Binder 接口
 */
public interface IBillingManager extends android.os.IInterface {
    /**
     * Binder 集成的接口，有一个具体的子类可以继承并做一些事情
     */
    public static abstract class Stub extends android.os.Binder implements IBillingManager {

        /**
         * This is passed as the flags of every transact call in Proxy. A value of 0 makes the call
         * two-way rather than FLAG_ONEWAY, so transact blocks until the service replies.
         */
        public static final int NO_FLAG = 0;

        /**
         * Proxy holds no state besides the remote binder. Calls on one instance share nothing
         * else, and each call obtains and recycles its own pair of parcels.
         */
        public static final class Proxy implements IBillingManager {
            /**
             * This is the binder of the billing service, set in the constructor. A null value is
             * only noticed at the first transact, which then throws NullPointerException after
             * both parcels have been obtained.
             */
            public android.os.IBinder remote;

            /**
             * 构造函数
             */
            public Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            /**
             * 返回Binder
             */
            @Override
            public final android.os.IBinder asBinder() {
                // This returns the wrapped service binder rather than a local object, so passing
                // this proxy on hands over the remote reference.
                return remote;
            }


            /**
             * Uses transaction 2, with the layout token, skuType, skuList, callback binder.
             * writeStringList writes a null list as a null marker instead of failing.
             */
            @Override
            public final void querySkuDetails(String skuType, List<String> skuList, IBillingResultCallback callback) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.xiaomi.billingclient.IBillingManager");
                    data.writeString(skuType);
                    data.writeStringList(skuList);
                    // The callback must be an IBillingResultCallback.Stub, or this cast throws
                    // ClassCastException before anything is sent. A null callback passes the cast
                    // and is written as a null binder.
                    data.writeStrongBinder(((IBillingResultCallback.Stub)callback));
                    if (remote.transact(2, data, reply, NO_FLAG) == false) {
                    }
                    // This rethrows in this process an exception that the service recorded in the
                    // reply, such as a SecurityException. When there is no exception, it returns
                    // and the call completes normally.
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool in finally, so they are released even when
                    // transact or readException throws. Neither may be touched after this.
                    reply.recycle();
                    data.recycle();
                }
            }


            /**
             * Uses transaction 5, with the layout token, purchaseToken, callback binder.
             */
            @Override
            public final void acknowledgePurchase(java.lang.String purchaseToken, IBillingResultCallback callback) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.xiaomi.billingclient.IBillingManager");
                    data.writeString(purchaseToken);
                    data.writeStrongBinder(((IBillingResultCallback.Stub)callback));
                    if (remote.transact(5, data, reply, NO_FLAG) == false) {
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }


            /**
             * Uses transaction 4, with the layout token, skuType, callback binder.
             */
            @Override
            public final void queryPurchases(java.lang.String skuType, IBillingResultCallback callback) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.xiaomi.billingclient.IBillingManager");
                    data.writeString(skuType);
                    data.writeStrongBinder(((IBillingResultCallback.Stub)callback));
                    if (remote.transact(4, data, reply, NO_FLAG) == false) {
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }


            /**
             * Uses transaction 6, with the same layout as acknowledgePurchase (token,
             * purchaseToken, callback binder) and only the code differing.
             */
            @Override
            public final void consumePurchase(java.lang.String purchaseToken, IBillingResultCallback callback) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.xiaomi.billingclient.IBillingManager");
                    data.writeString(purchaseToken);
                    data.writeStrongBinder(((IBillingResultCallback.Stub)callback));
                    if (remote.transact(6, data, reply, NO_FLAG) == false) {
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }


            /**
             * Uses transaction 7 and carries just the webhook string with no callback. Beyond the
             * exception check, the caller learns nothing from this call.
             */
            @Override
            public final void setWebHookUrl(java.lang.String webhook) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.xiaomi.billingclient.IBillingManager");
                    data.writeString(webhook);
                    if (remote.transact(7, data, reply, NO_FLAG) == false) {
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }


            /**
             * Uses transaction 3. The three strings are positional (skuId, accountId, profileId)
             * and are followed by the callback, so reordering the writes would hand the service
             * mismatched values.
             */
            @Override
            public final void launchPurchase(String skuId, String accountId, String profileId, IBillingResultCallback callback) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.xiaomi.billingclient.IBillingManager");
                    data.writeString(skuId);
                    data.writeString(accountId);
                    data.writeString(profileId);
                    data.writeStrongBinder(((IBillingResultCallback.Stub)callback));
                    if (remote.transact(3, data, reply, NO_FLAG) == false) {
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }


            /**
             * Uses transaction 10 and carries only the callback binder. It pairs with
             * registerCallback, which uses code 11 with the same layout.
             */
            @Override
            public final void unregisterCallback(IBillingResultCallback callback) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.xiaomi.billingclient.IBillingManager");
                    data.writeStrongBinder(((IBillingResultCallback.Stub)callback));
                    if (remote.transact(10, data, reply, NO_FLAG) == false) {
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }


            /**
             * Uses transaction 8. This is the only method here that reads a value out of the
             * reply.
             */
            @Override
            public final int getVersion() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.xiaomi.billingclient.IBillingManager");
                    // The fixed integer 115 is the single argument after the token and is part of
                    // this request's layout.
                    data.writeInt(115);
                    if (remote.transact(8, data, reply, NO_FLAG) == false) {
                    }
                    reply.readException();
                    // The int is read only after readException returns. If the service reported an
                    // exception, it propagates instead and no int is read.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }


            /**
             * Uses transaction 9, with two strings written as eventName then jsonEvent and no
             * callback.
             */
            @Override
            public final void reportEvent(java.lang.String eventName, java.lang.String jsonEvent) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.xiaomi.billingclient.IBillingManager");
                    data.writeString(eventName);
                    data.writeString(jsonEvent);
                    if (remote.transact(9, data, reply, NO_FLAG) == false) {
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }


            /**
             * Uses transaction 11 and carries only the callback binder.
             */
            @Override
            public final void registerCallback(IBillingResultCallback callback) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.xiaomi.billingclient.IBillingManager");
                    data.writeStrongBinder(((IBillingResultCallback.Stub)callback));
                    if (remote.transact(11, data, reply, NO_FLAG) == false) {
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }


            /**
             * Uses transaction 12. The layout is token, a null string, skuType, callback binder,
             * so removing the leading null would shift every later field by one slot.
             */
            @Override
            public final void queryHistory(java.lang.String skuType, IBillingResultCallback callback) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.xiaomi.billingclient.IBillingManager");
                    data.writeString(null);
                    data.writeString(skuType);
                    data.writeStrongBinder(((IBillingResultCallback.Stub)callback));
                    if (remote.transact(12, data, reply, NO_FLAG) == false) {
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }



            /**
             * Sends transaction 13 through callbackCall, which writes the token and the callback
             * binder.
             */
            @Override
            public final void login(IBillingResultCallback callback) throws android.os.RemoteException {
                callbackCall(13, callback);
            }


            /**
             * Sends transaction 14 with the same callback-only layout as login. Only the code
             * differs.
             */
            @Override
            public final void getLoginInfo(IBillingResultCallback callback) throws android.os.RemoteException {
                callbackCall(14, callback);
            }

            /**
             * A call whose only argument is the callback binder.
             */
            private void callbackCall(int code, IBillingResultCallback callback) throws android.os.RemoteException {
                // This uses the same token-plus-callback layout as registerCallback and
                // unregisterCallback, with the transaction code supplied by the caller.
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.xiaomi.billingclient.IBillingManager");
                    data.writeStrongBinder(((IBillingResultCallback.Stub)callback));
                    remote.transact(code, data, reply, NO_FLAG);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }


    }

    /**
     * Every declaration here is implemented by the concrete Proxy class, so a new method needs a
     * Proxy body and a transaction code that the service accepts.
     */
    void querySkuDetails(java.lang.String skuType, java.util.List<java.lang.String> skuIdList, IBillingResultCallback cb) throws android.os.RemoteException;


    void acknowledgePurchase(java.lang.String purchaseToken, IBillingResultCallback cb) throws android.os.RemoteException;


    void queryPurchases(java.lang.String skuType, IBillingResultCallback cb) throws android.os.RemoteException;


    void consumePurchase(java.lang.String purchaseToken, IBillingResultCallback cb) throws android.os.RemoteException;


    void setWebHookUrl(java.lang.String webhook) throws android.os.RemoteException;


    /**
     * productId here is the value that Proxy writes as skuId, ahead of accountId and profileId.
     */
    void launchPurchase(java.lang.String productId, String accountId, String profileId, IBillingResultCallback cb) throws android.os.RemoteException;


    void unregisterCallback(IBillingResultCallback cb) throws android.os.RemoteException;


    int getVersion() throws android.os.RemoteException;


    void reportEvent(java.lang.String event, java.lang.String params) throws android.os.RemoteException;


    void registerCallback(IBillingResultCallback cb) throws android.os.RemoteException;


    void queryHistory(java.lang.String skuType, IBillingResultCallback cb) throws android.os.RemoteException;


    void login(IBillingResultCallback cb) throws android.os.RemoteException;


    void getLoginInfo(IBillingResultCallback cb) throws android.os.RemoteException;

}
