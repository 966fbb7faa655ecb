/*
 * Chrome client that swallows page console messages: returning true marks them handled, so WebView
 * does not log them itself.
 */
package com.xiaomi.billingclient.web;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

public final class SdkWebChromeClient extends WebChromeClient {

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return true;
    }
}
