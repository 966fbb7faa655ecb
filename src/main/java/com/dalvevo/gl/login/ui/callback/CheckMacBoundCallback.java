/*
 * Callback that receives bind-check info on success or a message on failure.
 */
package com.dalvevo.gl.login.ui.callback;

import com.dalvevo.gl.login.bean.CheckUidBindInfo;

public interface CheckMacBoundCallback {
    void onSuccess(CheckUidBindInfo bindInfo);

    void onFailed(String resultMsg);
}
