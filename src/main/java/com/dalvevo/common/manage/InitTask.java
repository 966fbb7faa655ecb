/*
 * Fetches remote configuration in two chained steps: init requests a version file, and only when
 * saveDomainVersionFile returns true for the decoded text does domain request an inventory file
 * and store it. Both steps build their URL pair from the same two base lookups through
 * CoreHelper.getDomain, each joined with the game code and a fixed file path. Both requests go
 * through Request.getWithoutEncrypt with empty parameter maps, and a failure at either step is
 * only logged, with no retry.
 */
package com.dalvevo.common.manage;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.core.helper.CoreHelper;
import com.dalvevo.core.net.Request;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.okhttp.Callback;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class InitTask {

	private static final String TAG = "InitTask";

	/**
	 * Second step, reached only from init's success callback; an empty response body skips
	 * saveDomainFile entirely.
	 */
	private static void domain(final Context context) {
		LogUtil.i(TAG, "domain");
		final String url1 = getDomainPreUrl(context);
		final String url2 = getDomainSpaUrl(context);
		// 访问显示的日志
		LogUtil.i(TAG, "domain, preUrl: " + url1);
		LogUtil.i(TAG, "domain, spaUrl: " + url2);
		final Map<String, String> builderParams = new HashMap<String, String>();
		final Map<String, String> params = new HashMap<String, String>();
		Request.getWithoutEncrypt(context, url1, url2, builderParams, params,
				new Callback() {
					@Override
					public void success(String header, String s) {
						LogUtil.d(TAG, "domain: " + s);
						if (!TextUtils.isEmpty(s)) {
							CoreHelper.saveDomainFile(context, s);
						}
						LogUtil.i(TAG, "domain: done");
					}

					@Override
					public void fail(String e) {
						LogUtil.d(TAG, "load domain failed, message: " + e);
					}
				});
	}

	/**
	 * An empty or null base is returned unchanged rather than joined with the game code and path,
	 * so the request receives it as is.
	 */
	private static String getDomainPreUrl(final Context context) {
		final String dynamicPreUrl = getDynamicPreUrl(context);
		if (TextUtils.isEmpty(dynamicPreUrl)) {
			return dynamicPreUrl;
		}
		return getDomainUrl(context, dynamicPreUrl);
	}

	private static String getDomainSpaUrl(final Context context) {
		final String dynamicSpaUrl = getDynamicSpaUrl(context);
		if (TextUtils.isEmpty(dynamicSpaUrl)) {
			return dynamicSpaUrl;
		}
		return getDomainUrl(context, dynamicSpaUrl);
	}

	/**
	 * No separator is added between the base and the game code, so the join depends on the base's
	 * own trailing slash: base "x/" with game code "g1" gives "x/g1" followed by the fixed path.
	 */
	private static String getDomainUrl(final Context context, final String url) {
		final StringBuilder builder = new StringBuilder(128);
		builder.append(url);
		builder.append(ConfigUtil.getGameCode(context));
		builder.append("/google/efunDomainInventory.txt");
		return builder.toString();
	}

	private static String getDynamicPreUrl(final Context context) {
		return CoreHelper.getDomain(context, "efunDynamicPreUrl");
	}

	private static String getDynamicSpaUrl(final Context context) {
		return CoreHelper.getDomain(context, "efunDynamicSpaUrl");
	}

	/**
	 * Same empty-base check as getDomainPreUrl, but it builds the version-file path.
	 */
	private static String getVersionPreUrl(final Context context) {
		final String dynamicPreUrl = getDynamicPreUrl(context);
		if (TextUtils.isEmpty(dynamicPreUrl)) {
			return dynamicPreUrl;
		}
		return getVersionUrl(context, dynamicPreUrl);
	}

	private static String getVersionSpaUrl(final Context context) {
		final String dynamicSpaUrl = getDynamicSpaUrl(context);
		if (TextUtils.isEmpty(dynamicSpaUrl)) {
			return dynamicSpaUrl;
		}
		return getVersionUrl(context, dynamicSpaUrl);
	}

	private static String getVersionUrl(final Context context, final String url) {
		final StringBuilder builder = new StringBuilder(128);
		builder.append(url);
		builder.append(ConfigUtil.getGameCode(context));
		builder.append("/google/efunVersionCode.txt");
		return builder.toString();
	}

	static void init(final Context context) {
		LogUtil.i(TAG, "init");
		final String url1 = getVersionPreUrl(context);
		final String url2 = getVersionSpaUrl(context);
		// 访问显示的日志
		LogUtil.i(TAG, "init, preUrl: " + url1);
		LogUtil.i(TAG, "init, spaUrl: " + url2);
		final Map<String, String> builderParams = new HashMap<String, String>();
		final Map<String, String> params = new HashMap<String, String>();
		Request.getWithoutEncrypt(context, url1, url2, builderParams, params,
				new Callback() {

					@Override
					public void fail(final String e) {
						LogUtil.d(TAG, "load ver failed, message: " + e);
					}

					@Override
					public void success(final String header, final String ver) {
						LogUtil.d(TAG, "ver: " + ver);
						// An empty version skips both the save and the domain fetch; the decoded
						// text, not the raw body, is what gets saved.
						if (!TextUtils.isEmpty(ver)) {
							if (CoreHelper.saveDomainVersionFile(context, urlDecode(ver))) {
								domain(context);
							}
						}
					}
				});
	}

	/**
	 * Decodes percent escapes and turns '+' into a space, so "a%20b+c" becomes "a b c"; a
	 * malformed escape such as a lone '%' throws inside decode, and the raw text is then returned,
	 * so it still reaches saveDomainVersionFile.
	 */
	private static String urlDecode(String encoded) {
		try {
			return URLDecoder.decode(encoded, "UTF-8");
		} catch (Exception e) {
			LogUtil.e(TAG, "Exception in urlDecode", e);
			return encoded;
		}
	}
}
