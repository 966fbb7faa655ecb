/*
 * Connects a WebView's page scripts to native handlers in both directions. Native handlers are
 * registered per module and action name in a two-level map. Page scripts reach them either
 * asynchronously through postMessage or synchronously through prompt dialogs passed in by the
 * chrome client wrapper; both paths look up the handler and run it with the decoded message.
 * Native code calls into the page by loading a "javascript:" URL that invokes the page's
 * dispatcher, and it keeps any reply callback under a generated ID that a later CALLBACK message
 * removes and runs. The constructor registers all module handlers before binding, and unbind
 * reverses the interface and chrome client setup.
 */
package com.dalvevo.common.bridge;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dalvevo.common.web.EsdkWebView;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * JS与java桥接
 *
 */
public class JSBridgeHelper implements JSBridgeChromeClient.ChromeBridge
{
    private static final String TAG = "JSBridgeHelper";

    /**
     * Appended to the WebView user agent as "AcpBridge/1.2.0", returned by getAcpJsBridgeVersion
     * and reported by the business module's hybridVersionAction.
     */
    public static final String JS_BRIDGE_VERSION = "1.2.0";
    /**
     * Name under which this object is exposed to page scripts by addJavascriptInterface; unbind
     * removes the same name.
     */
    private static final String JSBridgeName = "EGJSBridge";
    /**
     * postMessage compares the message type against this and the next value; a message with any
     * other type does nothing.
     */
    private static final String JSMessageTypeSend = "SEND_MESSAGE";
    private static final String JSMessageTypeCallback = "CALLBACK";
    /**
     * JS function that injectHandler calls with module, action, data and callback ID as
     * single-quoted string arguments.
     */
    private static final String JSHandlerDispatchFunction = "AcpSDK.Core._handlerDispatcher";
    /**
     * Only prompt messages that start with this prefix are treated as bridge calls, and the text
     * after it is parsed as JSON.
     */
    private static final String JSSyncMessagePrefix = "msg://";

    /**
     * Public so that module handlers can pass the Activity to utilities.
     */
    public Activity mActivity;
    private EsdkWebView webView;
    /**
     * Registering the same module and action pair again replaces the earlier handler.
     */
    private Map<String, Map<String, Handler>> handlerMap = new HashMap<>(); // Map[moduleName, Map[actionName,actionHandler]]
    /**
     * An entry is added by injectHandler and removed by the first CALLBACK message with its ID, so
     * each callback runs at most once.
     */
    private Map<String, Callback> callbackMap = new HashMap<>(); // Map[callbackID, function(params)]
    private JSBridgeChromeClient chromeClient;
    /**
     * Only events already present as keys can be enabled; false means the event is known but not
     * forwarded to JS.
     */
    private Map<String, Boolean> targetSystemEventMap; // Map[eventName, 需要截获?]

    /**
     * A handler reads its params from the bean and answers either with setSyncReturn on the prompt
     * path or through getCallback on the postMessage path.
     */
    public interface Handler
    {
        public void execute(JSBridgeMessageBean dataBean);
    }

    public interface Callback
    {
        public void execute(Map<String, Object> dataBean);
    }

    public JSBridgeHelper(Activity activity, EsdkWebView webView)
    {
        this.mActivity = activity;
        this.targetSystemEventMap = new HashMap<>();
        // All three system events start disabled until setTargetSystemEvent enables them.
        targetSystemEventMap.put("deviceOrientationChangeEvent", false);
        targetSystemEventMap.put("applicationEnterForegroundEvent", false);
        targetSystemEventMap.put("applicationEnterBackgroundEvent", false);

        // Modules register before binding, so the handlers already exist when page scripts first
        // gain access to the bridge.
        JSBridgeModuleUtil.bridge(this);
        JSBridgeModuleBusiness.bridge(this);
        JSBridgeModuleUI.bridge(this);
        JSBridgeModuleEventMonitor.bridge(this);
        JSBridgeModuleNetwork.bridge(this);

        bindBridgeWithWebView(webView);
    }

    public EsdkWebView getWebView()
    {
        return webView;
    }

    public Map<String, Map<String, Handler>> getHandlerMap()
    {
        return handlerMap;
    }

    /**
     * 绑定JS桥
     */
    public void bindBridgeWithWebView(EsdkWebView webView)
    {
        // With a null view the handlers stay registered but nothing is bound.
        if (webView == null)
        {
            LogUtil.i(TAG, "JS 桥绑定失败，因 webview 为 null。");
            return;
        }
        // javascript bridge
        if (this.webView != webView)
        {
            // This setup runs only when the view differs from the bound one, so binding the same
            // view twice does not append the user agent suffix twice.
            this.webView = webView;
            this.webView.getSettings().setJavaScriptEnabled(true);
            String ua = this.webView.getSettings().getUserAgentString();
            this.webView.getSettings().setUserAgentString(ua + " AcpBridge/" + JS_BRIDGE_VERSION);
            this.webView.addJavascriptInterface(this, JSBridgeName);
        }
        // Chrome Bridge
        WebChromeClient originalChromeClient = webView.getEsdkChromeClient();
        if (originalChromeClient == null || chromeClient != originalChromeClient)
        {
            chromeClient = new JSBridgeChromeClient(originalChromeClient);
            chromeClient.setChromeBridge(this);
            this.webView.setWebChromeClient(chromeClient);
        }
    }

    /**
     * 解绑JS桥
     */
    public void unbind()
    {
        // Needs a prior successful bind, because webView and chromeClient are used without null
        // checks.
        JSBridgeModuleEventMonitor.unbridge(this);
        webView.removeJavascriptInterface(JSBridgeName);
        WebChromeClient originalChromeClient = chromeClient.getOriginalChromeClient();
        // If the wrapper had no original client, the wrapper stays installed.
        if (originalChromeClient != null)
        {
            webView.setWebChromeClient(originalChromeClient);
        }

    }

    /**
     * 注册成native接收js消息
     *
     * @param moduleName   模块名
     * @param actionName   模块行为名(事件名)
     * @param actionHandle 执行体
     */
    public void registerModule(String moduleName, String actionName, Handler actionHandle)
    {
        // The log entry is written even when the arguments are invalid.
        LogUtil.i(TAG, "注册native响应方法：" + moduleName + " - " + actionName);
        // An empty name or a null handler is ignored without notice.
        if (!TextUtils.isEmpty(moduleName) && !TextUtils.isEmpty(actionName) && actionHandle != null)
        {
            Map<String, Handler> actionList = handlerMap.get(moduleName);
            if (actionList == null)
            {
                actionList = new HashMap<>();
            }

            actionList.put(actionName, actionHandle);
            // The put back is needed for a module's first action, because a new inner map was just
            // created for it.
            handlerMap.put(moduleName, actionList);
        }
    }

    /**
     * 注入H5响应参数
     *
     * @param moduleName 模块名
     * @param actionName 模块行为名(事件名)
     * @param params     参数
     * @param callback   native回调js函数
     */
    public void injectHandler(String moduleName, String actionName, Map<String, Object> params, Callback callback)
    {
        if (params == null)
        {
            // Null params are sent as an empty map, which serializes to "{}".
            params = new HashMap<>();
        }
        // 是否有回调
        String callbackId = "";
        if (callback != null)
        {
            callbackId = _getNextCallbackId();
            callbackMap.put(callbackId, callback);
        }

        injectJsHandler(JSHandlerDispatchFunction, moduleName, actionName, _serializeMessageData(params), callbackId);
    }

    /** 注入H5回调 */
    private void injectJsHandler(String handlerName, String moduleName, String actionName, String data, String callbackId)
    {
        // Example: handler "f", module "M", action "a", data {"x":1} and ID "cb_1" give
        // javascript:f('M','a','{\"x\":1}','cb_1'); each part is escaped so that it cannot end the
        // quoted literal.
        StringBuilder scriptBuilder = new StringBuilder();
        scriptBuilder.append("javascript:")
                .append(_transcodingJavascriptMessage(handlerName))
                .append("('");
        // Replies to JS pass null module and action, so the call then carries only the data and
        // callback ID arguments.
        if (!TextUtils.isEmpty(moduleName) && !TextUtils.isEmpty(actionName))
        {
            scriptBuilder.append(_transcodingJavascriptMessage(moduleName))
                    .append("','")
                    .append(_transcodingJavascriptMessage(actionName))
                    .append("','");
        }
        String script = scriptBuilder.append(_transcodingJavascriptMessage(data))
                .append("','")
                .append(_transcodingJavascriptMessage(callbackId))
                .append("');")
                .toString();
        LogUtil.i(TAG, "(回)调用js：" + script);
        // loadUrl is posted to the view's thread because callers such as @JavascriptInterface
        // methods run on a thread other than the UI thread.
        webView.post(new Runnable()
        {
            @Override
            public void run()
            {
                webView.loadUrl(script);
            }
        });
    }

    /**
     * 异步接收（JS传来的）数据
     *
     * @param data json格式字符串
     */
    @JavascriptInterface
    public void postMessage(String data)
    {
        // Null data is only logged.
        if (data != null)
        {
            // If the JSON does not yield a bean, the message is dropped.
            final JSBridgeMessageBean messageBean = GsonUtil.fromJson(data, JSBridgeMessageBean.class);
            if (messageBean == null)
            {
                return;
            }
            String type = messageBean.getType();
            if (type.equals(JSMessageTypeSend))
            { // 响应JS端发起的操作
                LogUtil.i(TAG, "异步调用native：" + data);
                String handlerName = messageBean.getHandler();
                if (handlerName == null)
                {
                    LogUtil.w(TAG, "js 侧没指定 handler 名");
                    return;
                }
                // 分发
                Map<String, Handler> actions = handlerMap.get(handlerName);
                if (actions == null)
                {
                    LogUtil.w(TAG, "native 未注册 handler：" + messageBean.getHandler());
                    return;
                }
                Handler action = actions.get(messageBean.getAction());
                if (action == null)
                {
                    LogUtil.w(TAG, "native 未注册 action：" + messageBean.getAction());
                    return;
                }

                // 设置回调
                messageBean.setCallback(new Callback()
                {
                    @Override
                    public void execute(Map<String, Object> data)
                    {
                        String callbackFunction = messageBean.getCallbackFunction();
                        String callbackId = messageBean.getCallbackID();
                        // A String reply is passed through unchanged, and a null reply becomes
                        // "{}".
                        String responseData = _serializeMessageData(data);
                        if (!TextUtils.isEmpty(callbackFunction) && !TextUtils.isEmpty(callbackId))
                        {
                            // ack返回JS
                            injectJsHandler(callbackFunction, null, null, responseData, callbackId);
                        }
                    }
                });
                // 分发执行
                action.execute(messageBean);
            }
            else if (type.equals(JSMessageTypeCallback))
            { // 响应JS传来的结果
                LogUtil.i(TAG, "异步回调native：" + data);
                String callbackId = messageBean.getCallbackID();
                // A CALLBACK message without an ID is ignored.
                if (!TextUtils.isEmpty(callbackId))
                {
                    Callback callback = callbackMap.get(callbackId);
                    // Removed before running, so a repeated CALLBACK with the same ID finds
                    // nothing and returns.
                    callbackMap.remove(callbackId);
                    if (callback == null)
                    {
                        return;
                    }
                    // 分发执行
                    callback.execute(messageBean.getParams());
                }
            }
        }
        else
        {
            LogUtil.i(TAG, "异步回调native数据为空");
        }
    }

    @JavascriptInterface
    public void log(String log)
    {
        // Concatenating with "" turns a null argument into the text "null".
        LogUtil.i(TAG, "" + log);
    }

    /**
     * 同步接收Js消息，实际上是拦截js提示框。
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result)
    {
        // Returning false leaves prompts without the prefix unclaimed here.
        if (message != null && message.startsWith(JSSyncMessagePrefix))
        {
            final JSBridgeMessageBean messageBean = GsonUtil.fromJson(message.substring(JSSyncMessagePrefix.length()), JSBridgeMessageBean.class);
            if (messageBean == null)
            {
                return true;
            }
            LogUtil.i(TAG, "同步调用native：" + message);
            String handlerName = messageBean.getHandler();
            if (handlerName == null)
            {
                LogUtil.w(TAG, "js 侧没指定 handler 名");
                return true;
            }
            // 分发
            Map<String, Handler> actions = handlerMap.get(handlerName);
            if (actions == null)
            {
                LogUtil.w(TAG, "native 未注册 handler：" + messageBean.getHandler());
                return true;
            }
            Handler action = actions.get(messageBean.getAction());
            if (action == null)
            {
                LogUtil.w(TAG, "native 未注册 action：" + messageBean.getAction());
                return true;
            }
            // 分发执行
            action.execute(messageBean);
            Object syncReturn = messageBean.getSyncReturn();
            if (syncReturn != null)
            {
                // Example: a map from serializeResponseData becomes a JSON string such as
                // {"code":"0","message":"success",...}, and a String return is passed as is.
                String resultStr = _serializeMessageData(syncReturn);
                if (resultStr != null)
                {
                    result.confirm(resultStr);
                }
                else
                {
                    result.confirm("");
                }
            }
            else
            {
                // When no sync return is set, JS still receives an empty string rather than a null
                // result.
                result.confirm("");
            }
            return true;
        }
        else
        {
            LogUtil.w(TAG, "同步回调native数据为空");
            return false;
        }
    }

    @JavascriptInterface
    public boolean isModuleAndActionExist(String moduleName, String actionName)
    {
        // Exposed to JS; returns true only if the module has an inner map that contains the action
        // key.
        if (handlerMap.containsKey(moduleName))
        {
            Map<String, Handler> actions = handlerMap.get(moduleName);
            if (actions != null)
            {
                if (actions.containsKey(actionName))
                {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 转义传递给JS的消息数据
     *
     * @param scriptString 字符串
     * @return 字符串
     */
    private String _transcodingJavascriptMessage(String scriptString)
    {

        // Backslashes are escaped first, because the later replacements add backslashes that must
        // not be doubled; for example ' becomes \' and not \\'. U+2028 and U+2029 are escaped
        // because they count as line terminators in JavaScript source.
        String escaped = scriptString
                .replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\f", "\\f")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
        return escaped;
    }

    /**
     * 获取下一个回调ID
     *
     * @return 回调ID
     */
    private String _getNextCallbackId()
    {
        // Example: a time of 1000 ms and a random part of 42 give "cb_100042"; the random part
        // ranges from 0 to 999 and is not zero-padded.
        return "cb_" + System.currentTimeMillis() + ((int) (Math.random() * 1000));
    }

    /**
     * 序列化message数据
     *
     * @param data 数据
     * @return json字符串
     */
    private String _serializeMessageData(Object data)
    {
        // Strings are assumed to be JSON already and are not serialized again.
        if (data instanceof String)
        {
            return (String) data;
        }
        else if (data != null)
        {
            return GsonUtil.getGson().toJson(data);
        }
        else
        {
            return "{}";
        }
    }

    /**
     * 返回给JS的响应信息格式化
     */
    public Map<String, Object> serializeResponseData(Map<String, Object> responseData, String code, String message)
    {
        // Example: (null, null, null) gives {code:"0", message:"success"}, and the "data" key is
        // left out whenever responseData is null.
        Map<String, Object> dataMap = new HashMap<>();
        if (code != null)
        {
            dataMap.put("code", code);
        }
        else
        {
            dataMap.put("code", "0");
        }
        if (message != null)
        {
            dataMap.put("message", message);
        }
        else
        {
            dataMap.put("message", "success");
        }
        if (responseData != null)
        {
            dataMap.put("data", responseData);
        }

        return dataMap;
    }

    /**
     * 输入系统事件，若该事件已设为目标则通知JS
     *
     * @param eventName 事件名
     */
    public void onSystemEvent(String eventName)
    {
        // Unknown events, which map to null, and disabled events are dropped; enabled ones call
        // the JS dispatcher with module "SystemEventModule", the event name as action, "{}" as
        // data and no callback.
        Boolean target = targetSystemEventMap.get(eventName);
        if (target != null)
        {
            if (target)
            {
                injectHandler("SystemEventModule", eventName, null, null);
            }
        }
    }

    /**
     * 设置目标接收系统事件
     *
     * @param targetEventName 事件名
     */
    public void setTargetSystemEvent(String targetEventName)
    {
        // Names that are not in the map are ignored, so only the three constructor events can be
        // enabled; nothing here disables an event again.
        if (targetSystemEventMap.containsKey(targetEventName))
        {
            this.targetSystemEventMap.put(targetEventName, true);
        }
    }

    /**
     * 设置Cookie值
     *
     * @param cookie 值
     */
    public void setCookie(Map<String, String> cookie)
    {
        // Each attribute is optional, and a missing key reads as null and is left out of the
        // cookie string.
        String name = cookie.get("name");
        String value = cookie.get("value");
        String domain = cookie.get("domain");
        String path = cookie.get("path");
        String expires = cookie.get("expires");
        String maxAge = cookie.get("maxAge");
        String secure = cookie.get("secure");
        String httponly = cookie.get("httponly");

        StringBuilder scriptBuilder = new StringBuilder();
        // Example: name "a", value "1", path "/p" and max-age "60" give "a=1; path=/p;
        // max-age=60".
        scriptBuilder.append(name).append("=").append(value);

        if (path != null)
        {
            scriptBuilder.append("; path=").append(path);
        }
        if (domain != null)
        {
            scriptBuilder.append("; domain=").append(domain);
        }
        if (maxAge != null)
        {
            scriptBuilder.append("; max-age=").append(maxAge.toString());
        }
        if (expires != null)
        {
            scriptBuilder.append("; expires=").append(expires);
        }
        // The secure and httponly values are appended as given, so the caller supplies the
        // attribute text itself.
        if (secure != null)
        {
            scriptBuilder.append("; ").append(secure);
        }
        if (httponly != null)
        {
            scriptBuilder.append("; ").append(httponly);
        }
        String script = scriptBuilder.toString();
        String url = (domain != null ? domain : "") + (path != null ? path : "");
        if (!url.contains("://"))
        {
            url = (secure != null ? "https://" : "http://") + url;
        }
        CookieManager.getInstance().setCookie(url, script);
        // flush, which is available from API 21 on, writes the cookie store to storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            CookieManager.getInstance().flush();
        }
    }

    @JavascriptInterface
    public String getAcpJsBridgeVersion()
    {
        return JS_BRIDGE_VERSION;
    }
}
