/*
 * Read-only pair of platform and name, set once in the constructor and exposed only through
 * getters; either value may be null.
 */
package com.dalvevo.template.customize.contract;

/**
 * 已绑定的扩展账号：平台与名称
 */
public class EsdkAccountExpandsEntity {
    private String platform;
    private String name;

    public EsdkAccountExpandsEntity(String platform, String name) {
        this.platform = platform;
        this.name = name;
    }

    public String getPlatform() {
        return platform;
    }

    public String getName() {
        return name;
    }
}
