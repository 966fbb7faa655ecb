package com.dalvevo.common.bridge;

import android.widget.Toast;

import java.util.Map;

/**
 * UIModule: a page can show a toast and close the screen that holds it.
 */
public class JSBridgeModuleUI
{
    public static void bridge(final JSBridgeHelper bridge)
    {
        bridge.registerModule("UIModule", "toastAction", new JSBridgeHelper.Handler()
        {
            @Override
            public void execute(JSBridgeMessageBean messageBean)
            {
                Map<String, Object> params = messageBean.getParams();
                Object text = params == null ? null : params.get("message");
                if (text != null && bridge.mActivity != null)
                {
                    Toast.makeText(bridge.mActivity, String.valueOf(text), Toast.LENGTH_SHORT).show();
                }
            }
        });
        bridge.registerModule("UIModule", "closeWebViewAction", new JSBridgeHelper.Handler()
        {
            @Override
            public void execute(JSBridgeMessageBean messageBean)
            {
                if (bridge.mActivity != null)
                {
                    bridge.mActivity.finish();
                }
            }
        });
    }
}
