package com.zenvovo.platform.android.plugin;

import android.app.Activity;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Stand-in for the channel aggregator core (an outside framework not available here).
 * Calls a plugin method by name, and lists the plugin classes bundled per plugin type (this
 * build bundles none).
 */
public class ZenvovoPluginHelper {
    private static final String TAG = "ZenvovoPluginHelper";

    /**
     * Calls target's public method named method with (Activity, Object...) and returns its
     * result; null when there is no such method or it throws.
     */
    public static Object callFunction(Activity act, Object target, String method, Object... params) {
        Method m = find(target, method);
        if (m == null) {
            Log.e(TAG, "no function " + method + " on " + (target == null ? null : target.getClass().getName()));
            return null;
        }
        try {
            return m.invoke(target, act, params);
        } catch (InvocationTargetException e) {
            Log.e(TAG, method, e.getCause());
        } catch (IllegalAccessException e) {
            Log.e(TAG, method, e);
        }
        return null;
    }

    public static boolean hasFunction(Object target, String method) {
        return find(target, method) != null;
    }

    public static Vector<String> getSupportPlugins(ZenvovoPluginType type) {
        return new Vector<>();
    }

    private static Method find(Object target, String method) {
        if (target == null || method == null) {
            return null;
        }
        try {
            return target.getClass().getMethod(method, Activity.class, Object[].class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
