package com.dalvevo.common.bridge;

import java.util.Map;

/**
 * One message of the JS bridge, parsed from the page's JSON: who it is for (handler = module,
 * action), its parameters, and where the answer goes. The callback and the synchronous return
 * value are set on the native side only.
 */
public class JSBridgeMessageBean
{
    private String type;
    private String handler;
    private String action;
    private Map<String, Object> params;
    private String callbackFunction;
    private String callbackID;

    private transient JSBridgeHelper.Callback callback;
    private transient Object syncReturn;

    public String getType()
    {
        return type;
    }

    public String getHandler()
    {
        return handler;
    }

    public String getAction()
    {
        return action;
    }

    public Map<String, Object> getParams()
    {
        return params;
    }

    public String getCallbackFunction()
    {
        return callbackFunction;
    }

    public String getCallbackID()
    {
        return callbackID;
    }

    public JSBridgeHelper.Callback getCallback()
    {
        return callback;
    }

    public void setCallback(JSBridgeHelper.Callback callback)
    {
        this.callback = callback;
    }

    public Object getSyncReturn()
    {
        return syncReturn;
    }

    public void setSyncReturn(Object syncReturn)
    {
        this.syncReturn = syncReturn;
    }
}
