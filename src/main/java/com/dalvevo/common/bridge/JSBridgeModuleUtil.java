package com.dalvevo.common.bridge;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Map;

/**
 * UtilModule: copying text to the clipboard and opening a link in the device's browser.
 */
public class JSBridgeModuleUtil
{
    public static void bridge(final JSBridgeHelper bridge)
    {
        bridge.registerModule("UtilModule", "copyAction", new JSBridgeHelper.Handler()
        {
            @Override
            public void execute(JSBridgeMessageBean messageBean)
            {
                Object text = param(messageBean, "text");
                String code = "400";
                if (text != null && bridge.mActivity != null)
                {
                    ClipboardManager manager = (ClipboardManager) bridge.mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    manager.setPrimaryClip(ClipData.newPlainText("text", String.valueOf(text)));
                    code = null;
                }
                messageBean.setSyncReturn(bridge.serializeResponseData(null, code, code == null ? null : "fail"));
            }
        });
        bridge.registerModule("UtilModule", "openBrowserAction", new JSBridgeHelper.Handler()
        {
            @Override
            public void execute(JSBridgeMessageBean messageBean)
            {
                Object url = param(messageBean, "url");
                if (url != null && bridge.mActivity != null)
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(url)));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    bridge.mActivity.startActivity(intent);
                }
            }
        });
    }

    private static Object param(JSBridgeMessageBean messageBean, String key)
    {
        Map<String, Object> params = messageBean.getParams();
        return params == null ? null : params.get(key);
    }
}
