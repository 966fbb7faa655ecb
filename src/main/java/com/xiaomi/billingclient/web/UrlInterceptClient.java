/*
 * Decides which navigations a WebView keeps and which are sent to other apps. Both
 * shouldOverrideUrlLoading overloads reduce the request to a URL string and call handleUrl: http
 * and https stay in the view, intent: URLs start a resolvable activity or follow their browser
 * fallback, and other schemes go to the system through ACTION_VIEW.
 */
package com.xiaomi.billingclient.web;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Arrays;
import java.util.List;

public final class UrlInterceptClient extends WebViewClient {

    /**
     * Only these schemes load inside the view; any other scheme reaches openExternalUrl.
     */
    public List<String> schemes = Arrays.asList("http", "https");

    public Context context;

    public UrlInterceptClient(Context context) {
        this.context = context;
    }

    /**
     * NEW_TASK is added because the context need not be an activity; failures such as no matching
     * app are swallowed.
     */
    public static void openExternalUrl(Context context, String url) {
        if (context != null && !TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Targets the fixed store package when it is among the resolved handlers, otherwise lets the
     * system choose; any failure falls back to a plain external open.
     */
    public static void openMarket(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            boolean market = false;
            List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo info : infos) {
                if (info.activityInfo.packageName.equals("com.android.vending")) {
                    market = true;
                    break;
                }
            }
            if (market) {
                intent.setPackage("com.android.vending");
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ex) {
            try {
                openExternalUrl(context, url);
            } catch (Exception ignore) {
            }
        }
    }

    // Returns true when the url was handled outside of the WebView.
    public final boolean handleUrl(WebView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return false;
        }
        // The URL is parsed twice; the launched copy gets BROWSABLE added and its component and
        // selector cleared, so only activities accepting browsable intents can receive it.
        if ("intent".equals(uri.getScheme())) {
            try {
                Intent intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
                if (intent != null) {
                    if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        Intent newIntent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
                        newIntent.addCategory("android.intent.category.BROWSABLE");
                        newIntent.setComponent(null);
                        newIntent.setSelector(null);
                        context.startActivity(newIntent);
                        return true;
                    } else {
                        // When nothing resolves, the browser_fallback_url extra decides: market
                        // URLs go to openMarket, web URLs load in this view, other schemes are
                        // dropped, and each of these counts as handled.
                        String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                        if (!TextUtils.isEmpty(fallbackUrl)) {
                            if (fallbackUrl.startsWith("market://")) {
                                openMarket(context, fallbackUrl);
                            } else if (fallbackUrl.startsWith("http://") || fallbackUrl.startsWith("https://")) {
                                view.loadUrl(fallbackUrl);
                            }
                            return true;
                        }
                    }
                }
            } catch (Exception ignore) {
            }
        }
        // An intent: URL without a fallback, or whose parse failed, also lands here and is opened
        // externally; a relative URL has a null scheme, which the list does not contain, so it is
        // opened externally too.
        if (!schemes.contains(uri.getScheme())) {
            openExternalUrl(context, url);
            return true;
        }
        return false;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean handled = handleUrl(view, url);
        if (handled) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // A null request or URL becomes empty text, which handleUrl reports as unhandled, so the
        // default behaviour applies.
        boolean handled = handleUrl(view, request == null ? "" : (request.getUrl() == null ? "" : request.getUrl().toString()));
        if (handled) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, request);
    }
}
