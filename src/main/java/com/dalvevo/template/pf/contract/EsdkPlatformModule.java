package com.dalvevo.template.pf.contract;

/**
 * 平台 模块
 */
public enum EsdkPlatformModule {
    /**
     * 服务台
     */
    CustomerService,
    /**
     * 绑定手机
     */
    BindPhone,
    /**
     * 个人中心
     */
    Personal,
    /**
     * 视频
     */
    Video

}
