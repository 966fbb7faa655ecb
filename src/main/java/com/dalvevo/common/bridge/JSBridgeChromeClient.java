package com.dalvevo.common.bridge;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client put in front of the web view's own one: JS prompts go to the bridge first
 * (synchronous bridge calls), everything else to the original client.
 */
public class JSBridgeChromeClient extends WebChromeClient
{
    public interface ChromeBridge
    {
        boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result);
    }

    private final WebChromeClient originalChromeClient;
    private ChromeBridge chromeBridge;

    public JSBridgeChromeClient(WebChromeClient originalChromeClient)
    {
        this.originalChromeClient = originalChromeClient;
    }

    public void setChromeBridge(ChromeBridge chromeBridge)
    {
        this.chromeBridge = chromeBridge;
    }

    public WebChromeClient getOriginalChromeClient()
    {
        return originalChromeClient;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result)
    {
        if (chromeBridge != null && chromeBridge.onJsPrompt(view, url, message, defaultValue, result))
        {
            return true;
        }
        if (originalChromeClient != null)
        {
            return originalChromeClient.onJsPrompt(view, url, message, defaultValue, result);
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result)
    {
        if (originalChromeClient != null)
        {
            return originalChromeClient.onJsAlert(view, url, message, result);
        }
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        if (originalChromeClient != null)
        {
            originalChromeClient.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title)
    {
        if (originalChromeClient != null)
        {
            originalChromeClient.onReceivedTitle(view, title);
        }
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon)
    {
        if (originalChromeClient != null)
        {
            originalChromeClient.onReceivedIcon(view, icon);
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage)
    {
        if (originalChromeClient != null)
        {
            return originalChromeClient.onConsoleMessage(consoleMessage);
        }
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams)
    {
        if (originalChromeClient != null)
        {
            return originalChromeClient.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }
}
