/*
 * Process-wide holder of client and binding details; BillingModel writes packageName, bindMode and
 * targetPackage into the single instance.
 */
package com.xiaomi.billingclient.model;

public final class ClientConfig {
    public String packageName;
    public String appVersion;
    public String bindMode;
    public String targetPackage;
    public String sdkVersion;
    public String region;
    public String channel;
    public String testId;
    public String testGroups;

    public static final class ConfigHolder {
        public static final ClientConfig INSTANCE = new ClientConfig();
    }
}
