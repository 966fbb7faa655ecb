/*
 * Routes advertising calls, through reflection, to the loaded plugin whose channel matches the
 * request. Plugin class names come from ZenvovoPluginHelper for the AdvertisingPlugins type. Each
 * name is loaded and its static getInstance is invoked to get the plugin object. That object's
 * getAdvertisingChannel result is then compared with the requested channel, ignoring case.
 * showAdvertising forwards to every matching plugin, while callFunction returns the result of the
 * first match. The wrapper is a lazily created singleton and reports no channel or versions of its
 * own.
 */
package com.zenvovo.platform.android.plugin.wrapper;

import android.app.Activity;

import com.zenvovo.platform.android.game.proxy.ZenvovoStatActivityStub;
import com.zenvovo.platform.android.plugin.ZenvovoPluginHelper;
import com.zenvovo.platform.android.plugin.ZenvovoPluginType;
import com.zenvovo.platform.android.plugin.Interface.InterfaceAdvertising;

import java.lang.reflect.Method;
import java.util.Vector;

/**
 * 定义 Advertising 插件的包装类
 */
public class AdvertisingWrapper extends ZenvovoStatActivityStub implements InterfaceAdvertising {

    private static AdvertisingWrapper instance;

    /**
     * The outer check skips locking once the instance exists. The inner check stops two threads
     * that both saw null from each creating an instance.
     */
    public static AdvertisingWrapper getInstance() {
        if (instance == null) {
            synchronized (AdvertisingWrapper.class) {
                if (instance == null) {
                    instance = new AdvertisingWrapper();
                }
            }
        }

        return instance;
    }

    /**
     * 显示广告
     *
     * @param activity         ZenvovoStatActivityStub.getCurrentActivity()
     * @param advertisingChennel 渠道
     * @param params           广告参数
     */
    @Override
    public void showAdvertising(Activity activity, String advertisingChennel, Object... params) {

        // The plugin class list is fetched again on every call; an empty list means nothing is
        // shown.
        Vector<String> items = ZenvovoPluginHelper.getSupportPlugins(ZenvovoPluginType.AdvertisingPlugins);

        int size = items.size();
        for (int i = 0; i < size; i++) {
            // A class that cannot be loaded or whose getInstance fails yields null and is skipped.
            Object pluginInstance = getPluginInstance(items.get(i));
            if (pluginInstance != null) {
                try {
                    Class<?> targetClass = Class.forName(items.get(i));
                    String advertisingChennelFromPlugin = (String) targetClass.getMethod("getAdvertisingChannel").invoke(pluginInstance);
                    // The loop does not stop after a match, so several plugins reporting the same
                    // channel would all be asked to show.
                    if (advertisingChennel.equalsIgnoreCase(advertisingChennelFromPlugin)) {
                        // params is passed as a single Object[] argument, matching the varargs
                        // parameter of the plugin's showAdvertising.
                        targetClass.getMethod("showAdvertising", Activity.class, String.class, Object[].class).invoke(pluginInstance, activity, advertisingChennel, params);
                    }
                } catch (Exception e) {
                    // A failure in one plugin is printed and the loop continues with the next
                    // class.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 调用插件自定义功能接口
     *
     * @param activity           当前Activity
     * @param advertisingChennel 渠道
     * @param methedId           功能ID
     * @param params             传递的参数
     * @return 插件的返回值，未找到对应渠道时为null
     */
    @Override
    public Object callFunction(Activity activity, String advertisingChennel, String methedId, Object... params) {

        Vector<String> items = ZenvovoPluginHelper.getSupportPlugins(ZenvovoPluginType.AdvertisingPlugins);

        int size = items.size();
        for (int i = 0; i < size; i++) {
            Object pluginInstance = getPluginInstance(items.get(i));
            if (pluginInstance != null) {
                try {
                    Class<?> targetClass = Class.forName(items.get(i));
                    String advertisingChennelFromPlugin = (String) targetClass.getMethod("getAdvertisingChannel").invoke(pluginInstance);
                    // Here the plugin's channel is the receiver, so a plugin returning null throws
                    // inside the try and is skipped; the first match returns at once.
                    if (advertisingChennelFromPlugin.equalsIgnoreCase(advertisingChennel)) {
                        return targetClass.getMethod("callFunction", Activity.class, String.class, String.class, Object[].class).invoke(pluginInstance, activity, advertisingChennel, methedId, params);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when no plugin matched or every match attempt threw.
        return null;
    }

    /**
     * The wrapper is not a channel itself, so these interface methods return null.
     */
    @Override
    public String getAdvertisingChannel() {
        return null;
    }

    @Override
    public String getPluginVersion() {
        return null;
    }

    @Override
    public String getSDKVersion() {
        return null;
    }


    /**
     * Loads the named class and calls its public static no-argument getInstance, returning null if
     * the class is missing or the call fails.
     */
    private Object getPluginInstance(String targetClassName) {
        Object returnObj = null;
        Class<?> targetClass = null;
        try {
            targetClass = Class.forName(targetClassName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return returnObj;
        }
        try {
            Method method = targetClass.getMethod("getInstance");
            returnObj = method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnObj;
    }
}
