package com.dalvevo.third.alipay;

/**
 * Stand-in for the alipay channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public class AlipayResultBean {

}
