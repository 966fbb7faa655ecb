/*
 * QR scan contract that reports through the ordinary login callback.
 */
package com.dalvevo.template.feature.qr;

import android.app.Activity;

import com.dalvevo.template.account.contract.EsdkLoginCallback;

public interface IScan {

    void openScan(Activity activity, EsdkLoginCallback callback);
}
