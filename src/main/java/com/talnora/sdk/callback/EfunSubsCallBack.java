/*
 * Receives subscription outcomes; success and failure each deliver their details in an Android
 * Bundle.
 */
package com.talnora.sdk.callback;

import android.os.Bundle;

/**
 * 订阅 回调
 *
 */
public interface EfunSubsCallBack {
	public void onSubsSuccess(Bundle bundle);

	public void onSubsFailure(Bundle bundle);

}
