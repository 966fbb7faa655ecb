package com.zenvovo.platform.android.plugin;

/**
 * Stand-in for the channel aggregator core (an outside framework not available here).
 * Kinds of optional plugins.
 */
public enum ZenvovoPluginType {
    AdvertisingPlugins
}
