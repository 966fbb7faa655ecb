package com.dalvevo.third.bean;

/**
 * A WeChat payment that the WeChat app reported as paid. The app's answer carries no further data.
 */
public class WechatPayResult {
}
