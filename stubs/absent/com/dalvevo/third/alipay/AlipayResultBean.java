package com.dalvevo.third.alipay;

/**
 * Declaration of the absent alipay module (compile-only; not built or shipped).
 */
public class AlipayResultBean {

}
