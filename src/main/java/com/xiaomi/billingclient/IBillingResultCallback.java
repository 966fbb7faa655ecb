/*
 * Receives results pushed by the billing service. The service calls into a Stub subclass over
 * Binder, and onTransact unpacks each incoming parcel and hands its values to onResponse or
 * onResult, which the subclass implements. The read order here must match what the sender writes.
 */
package com.xiaomi.billingclient;

/**
 * 计费结果回调的 Binder 接口
 */
public interface IBillingResultCallback extends android.os.IInterface {
    /**
     * 抽象类，但是没有定义新的方法
     */
    public static abstract class Stub extends android.os.Binder implements IBillingResultCallback {
        /**
         * 构造函数，通过 attachInterface 关联接口描述符
         */
        public Stub() {
            // Attaching the descriptor lets queryLocalInterface on this binder return the object
            // itself within the same process.
            this.attachInterface(this, "com.xiaomi.billingclient.IBillingResultCallback");
        }

        /**
         * 获得这个binder
         */
        @Override
        public final android.os.IBinder asBinder() {
            return this;
        }

        /**
         * code=1598968902，写入接口描述符
         * code=1，读取结果并交给 onResponse
         * code=2，读取结果码和结果并交给 onResult
         */
        @Override
        public final boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // This answers the framework's descriptor query without running any callback.
                case android.os.IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString("com.xiaomi.billingclient.IBillingResultCallback");
                    return true;
                }

                case TRANSACTION_onResponse: {
                    // Throws SecurityException when the parcel's token differs from this
                    // descriptor, so no callback runs for a mismatched request.
                    data.enforceInterface("com.xiaomi.billingclient.IBillingResultCallback");
                    java.lang.String result = data.readString();
                    this.onResponse(result);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_onResult: {
                    data.enforceInterface("com.xiaomi.billingclient.IBillingResultCallback");
                    // The int is read before the string, and swapping the two reads would misread
                    // both values.
                    int resultCode = data.readInt();
                    java.lang.String result = data.readString();
                    this.onResult(resultCode, result);
                    reply.writeNoException();
                    return true;
                }

                default: {
                    // Any other code falls back to Binder's own handling of the framework's system
                    // codes.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }
    }

    /**
     * 处理查询的值
     * @param content 返回的结果
     */
    void onResponse(String content) throws android.os.RemoteException;

    /**
     * 处理回调信息
     * @param resultCode 结果码
     * @param result 消息
     */
    void onResult(int resultCode, String result) throws android.os.RemoteException;


    static final int TRANSACTION_onResponse = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onResult = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
}
