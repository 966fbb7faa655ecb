package com.dalvevo.third.alipay;

/**
 * Declaration of the absent alipay module (compile-only; not built or shipped).
 */
public interface AlipayCallback {
    interface PayCallback {
        void onSuccess(AlipayResultBean result);

        void onFail(String msg);
    }
}
