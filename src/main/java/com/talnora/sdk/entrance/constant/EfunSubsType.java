package com.talnora.sdk.entrance.constant;

import java.io.Serializable;

/**
 * @USE 订阅支付类型
 */
public enum EfunSubsType implements Serializable {
    //google
    SUBS_GOOGLE,
    //T store
    SUBS_TSTROE,
    /**
     * Serialized by name like any Java enum, so renaming a constant breaks stored values.
     */
    SUBS_SAMS
}
