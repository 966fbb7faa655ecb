package com.dalvevo.ndk;

import com.dalvevo.util.LogUtil;

public class JCC {

    private final static String TAG = "JCC";

    static {
        try {
            System.loadLibrary("esdk-lib-1.2.2");
        } catch (Exception | Error e) {
            LogUtil.e(TAG, "加载native library失败", e);
        }
    }

    /**
     * All of these are resolved from the library loaded above and are package-private, so callers
     * go through ABC.
     */
    static native String rv();

    /**
     * @param cipher 密文
     * @param key    掩码
     * @return 加密的原文
     */
    static native String decrypt(String cipher, String key);

    /**
     * @param plain 需要加密的原文
     * @return 密文
     */
    static native String encrypt(String plain);

    /**
     * @param absoluteDir absolute dir of sdk data
     * @param key         key
     * @param region      region
     * @return value
     */
    static native String gdv(String absoluteDir, String key, String region);

    /**
     * @param absoluteDir absolute dir of sdk data
     * @param key         key
     * @return value
     */
    static native String gvv(String absoluteDir, String key);

    /**
     * @param absoluteDir absolute dir of sdk data
     * @param key         key
     * @return if exist return true else return false
     */
    static native boolean ddvf(String absoluteDir, String key);

    /**
     * @param absoluteDir absolute dir of sdk data
     * @param key         key
     */
    static native void ddf(String absoluteDir, String key);

}
