package com.talnora.sdk.entrance.entity;

/**
 * One third-party account bound to the user: the platform and the name shown for it.
 */
public class EfunAccountExpandsEntity {
    private final String platform;
    private final String name;

    public EfunAccountExpandsEntity(String platform, String name) {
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
