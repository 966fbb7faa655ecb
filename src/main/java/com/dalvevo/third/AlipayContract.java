/*
 * Single payment callback: an AlipayResult on success, a message string on failure.
 */
package com.dalvevo.third;

import com.dalvevo.third.bean.AlipayResult;

public interface AlipayContract {

    interface PayCallback {
        void onSuccess(AlipayResult result);

        void onFail(String msg);
    }
}
