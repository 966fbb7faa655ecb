/*
 * Callbacks for phone info lookup, login authorization, action events and view clicks. Three of
 * the four report an integer code with a string result, and all but the phone info callback also
 * have an onFail message path.
 */
package com.dalvevo.third;

import android.content.Context;
import android.view.View;

public interface SYContract {

    interface PhoneInfoCallback {
        void getPhoneInfoStatus(int code, String result);
    }

    interface OpenLoginCallback {
        void onFail(String msg);

        void getOpenLoginAuthStatus(int code, String result);

        /**
         * Login results arrive on two separate methods, one for authorization status and one for
         * the one-key login status, each with its own code.
         */
        void getOneKeyLoginStatus(int code, String result);
    }

    interface ActionListenerCallback {
        void onFail(String msg);

        void ActionListner(int type, int code, String message);
    }

    interface OnClickListenerCallback {
        void onFail(String msg);

        void OnClickListener(Context context, View view);
    }
}
