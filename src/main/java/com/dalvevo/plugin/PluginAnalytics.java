package com.dalvevo.plugin;

import android.content.Context;

import com.dalvevo.util.ResourceUtil;

/**
 * Access to the analytics plugin's device ids. No analytics plugin is bundled in this build, so
 * it has no OAID and no ad id to give; the channel id is the app's configured channel.
 */
public class PluginAnalytics {

    private static final PluginAnalytics INSTANCE = new PluginAnalytics();

    public static PluginAnalytics getInstance() {
        return INSTANCE;
    }

    private PluginAnalytics() {
    }

    public String getOaid() {
        return null;
    }

    public String getAdid() {
        return null;
    }

    public String getChannelId(Context context) {
        return ResourceUtil.getStringByName(context, "e_config_channel");
    }
}
