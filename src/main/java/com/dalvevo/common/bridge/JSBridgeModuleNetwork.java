package com.dalvevo.common.bridge;

import java.util.HashMap;
import java.util.Map;

/**
 * NetworkModule: lets a page set a cookie in the web view's cookie store.
 */
public class JSBridgeModuleNetwork
{
    public static void bridge(final JSBridgeHelper bridge)
    {
        bridge.registerModule("NetworkModule", "setCookieAction", new JSBridgeHelper.Handler()
        {
            @Override
            public void execute(JSBridgeMessageBean messageBean)
            {
                Map<String, String> cookie = new HashMap<>();
                if (messageBean.getParams() != null)
                {
                    for (Map.Entry<String, Object> entry : messageBean.getParams().entrySet())
                    {
                        if (entry.getValue() != null) cookie.put(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
                String code = null;
                String message = null;
                if (cookie.get("name") == null || cookie.get("domain") == null)
                {
                    code = "400";
                    message = "name and domain are required";
                }
                else
                {
                    bridge.setCookie(cookie);
                }
                if (messageBean.getCallback() != null)
                {
                    messageBean.getCallback().execute(bridge.serializeResponseData(null, code, message));
                }
            }
        });
    }
}
