/*
 * Static entry point that hands out one shared instance of each of ten facade objects, from Base
 * for lifecycle callbacks to Platform. Every accessor logs the call, builds its object the first
 * time it is asked for, and stores it in a static field, so later calls return that same object.
 * Each field is assigned only inside its own accessor and is never reset, so an instance lives as
 * long as this class stays loaded.
 */
package com.dalvevo.entrance;

import com.dalvevo.entrance.impl.Account;
import com.dalvevo.entrance.impl.Base;
import com.dalvevo.entrance.impl.Customize;
import com.dalvevo.entrance.impl.Feature;
import com.dalvevo.entrance.impl.Pay;
import com.dalvevo.entrance.impl.Platform;
import com.dalvevo.entrance.impl.Push;
import com.dalvevo.entrance.impl.Role;
import com.dalvevo.entrance.impl.Share;
import com.dalvevo.entrance.impl.Web;
import com.dalvevo.util.LogUtil;

public class ESDK {
    private static final String TAG = ESDK.class.getSimpleName();
    public static final String VERSION = "2.12.7";

    /**
     * Each field stays null until its accessor runs once, and no other code in this class reads or
     * writes it.
     */
    private static Base mBase;
    private static Account mAccount;
    private static Role mRole;
    private static Pay mPay;
    private static Share mShare;
    private static Web mWeb;
    private static Feature mFeature;
    private static Push mPush;
    private static Customize mCustomize;
    private static Platform mPlatform;

    public static Base base() {
        LogUtil.i(TAG, "base: Called!");
        // The first call constructs the object and later calls skip this branch to reuse the
        // cached one, so base() called twice returns the same Base.
        if (mBase == null) {
            mBase = new Base();
        }
        return mBase;
    }

    public static Account account() {
        LogUtil.i(TAG, "account: Called!");
        if (mAccount == null) {
            mAccount = new Account();
        }
        return mAccount;
    }

    public static Role role() {
        LogUtil.i(TAG, "role: Called!");
        if (mRole == null) {
            mRole = new Role();
        }
        return mRole;
    }

    public static Pay pay() {
        LogUtil.i(TAG, "pay: Called!");
        if (mPay == null) {
            mPay = new Pay();
        }
        return mPay;
    }

    public static Share share() {
        LogUtil.i(TAG, "share: Called!");
        if (mShare == null) {
            mShare = new Share();
        }
        return mShare;
    }

    public static Web web() {
        LogUtil.i(TAG, "web: Called!");
        if (mWeb == null) {
            mWeb = new Web();
        }
        return mWeb;
    }

    public static Feature feature() {
        LogUtil.i(TAG, "feature: Called!");
        if (mFeature == null) {
            mFeature = new Feature();
        }
        return mFeature;
    }

    public static Push push() {
        LogUtil.i(TAG, "push: Called!");
        if (mPush == null) {
            mPush = new Push();
        }
        return mPush;
    }

    public static Customize customize() {
        LogUtil.i(TAG, "customize: Called!");
        if (mCustomize == null) {
            mCustomize = new Customize();
        }
        return mCustomize;
    }

    public static Platform platform() {
        LogUtil.i(TAG, "platform: Called!");
        if (mPlatform == null) {
            mPlatform = new Platform();
        }
        return mPlatform;
    }
}
