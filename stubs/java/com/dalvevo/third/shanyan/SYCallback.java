package com.dalvevo.third.shanyan;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the shanyan channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public interface SYCallback {
    interface PhoneInfoCallback {
        void getPhoneInfoStatus(int code, String result);
    }

    interface OpenLoginCallback {
        void getOpenLoginAuthStatus(int code, String result);

        void getOneKeyLoginStatus(int code, String result);
    }

    interface ActionListenerCallback {
        void ActionListener(int code, int type, String result);
    }

    interface OnClickListenerCallback {
        void OnClickListener(Context context, View view);
    }
}
