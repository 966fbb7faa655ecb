/*
 * Tells whether a web view's page finished loading or failed.
 */
package com.xiaomi.billingclient.listener;

public interface WebViewLoadListener {
	
	void onLoadSucceeded();
	void onLoadFailed();
}
