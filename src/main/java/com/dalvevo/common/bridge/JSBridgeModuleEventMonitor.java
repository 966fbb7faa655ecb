package com.dalvevo.common.bridge;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * SystemEventModule: a page names the system events it wants ("eventName"), and the app's
 * foreground/background changes are passed on to every bridged page that asked for them.
 */
public class JSBridgeModuleEventMonitor
{
    private static final List<JSBridgeHelper> bridges = new ArrayList<>();

    public static void bridge(final JSBridgeHelper bridge)
    {
        synchronized (bridges)
        {
            bridges.add(bridge);
        }
        bridge.registerModule("SystemEventModule", "addEventListenerAction", new JSBridgeHelper.Handler()
        {
            @Override
            public void execute(JSBridgeMessageBean messageBean)
            {
                Map<String, Object> params = messageBean.getParams();
                Object eventName = params == null ? null : params.get("eventName");
                if (eventName instanceof String)
                {
                    bridge.setTargetSystemEvent((String) eventName);
                }
                if (messageBean.getCallback() != null)
                {
                    messageBean.getCallback().execute(bridge.serializeResponseData(null, null, null));
                }
            }
        });
    }

    public static void unbridge(JSBridgeHelper bridge)
    {
        synchronized (bridges)
        {
            bridges.remove(bridge);
        }
    }

    public static void onApplicationEnterBackgroundEvent()
    {
        dispatch("applicationEnterBackgroundEvent");
    }

    public static void onApplicationEnterForegroundEvent()
    {
        dispatch("applicationEnterForegroundEvent");
    }

    private static void dispatch(String eventName)
    {
        List<JSBridgeHelper> copy;
        synchronized (bridges)
        {
            copy = new ArrayList<>(bridges);
        }
        for (JSBridgeHelper bridge : copy)
        {
            bridge.onSystemEvent(eventName);
        }
    }
}
