package com.dalvevo.third.shanyan;

import android.content.Context;
import android.view.View;

/**
 * Declaration of the absent shanyan module (compile-only; not built or shipped).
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
