package com.dalvevo.third.bean;

import com.dalvevo.third.alipay.AlipayResultBean;

/**
 * Result of a finished Alipay payment, handed to the facade's caller.
 */
public class AlipayResult {
    private final AlipayResultBean result;

    public AlipayResult(AlipayResultBean result) {
        this.result = result;
    }
}
