package com.talnora.core.callback;

import android.os.Bundle;

/**
 * Result of a purchase started through EfunSDK.efunPay.
 */
public interface EfunPayCallBack extends EfunCallBack {

    void onPayFailure(Bundle bundle);

    void onPaySuccess(Bundle bundle);
}
