/*
 * Lazily creates one shared OkHttpClient on first use and returns it on every later call. The
 * client has a 30-second connect timeout, creates a timing listener for each call from
 * OkHttpEventListener, and keeps cookies in a static in-memory map keyed by host name. Cookies
 * live only as long as the process.
 */
package com.dalvevo.util.okhttp;

import com.dalvevo.util.okhttp.perform.OkHttpEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class Client {
    private static OkHttpClient mOkHttpClient;
    /**
     * Host name mapped to the cookie list from the most recent response from that host.
     */
    private static ConcurrentHashMap<String, List<Cookie>> mMap = new ConcurrentHashMap<>();

    public static OkHttpClient getInstance() {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .eventListenerFactory(OkHttpEventListener.get())
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .cookieJar(new CookieJar() {

                        @Override
                        public void saveFromResponse(HttpUrl paramHttpUrl, List<Cookie> paramList) {
                            if (mMap == null) mMap = new ConcurrentHashMap<>();
                            // put replaces the whole list for the host. If cookie a is stored and
                            // the next response sets only b, only b is sent afterwards.
                            mMap.put(paramHttpUrl.host(), paramList);
                        }

                        @Override
                        public List<Cookie> loadForRequest(HttpUrl paramHttpUrl) {
                            List<Cookie> cookies = null;
                            if (mMap != null) cookies = mMap.get(paramHttpUrl.host());
                            // A host with nothing stored gets an empty list rather than null.
                            if (cookies == null) cookies = new ArrayList<>();
                            return cookies;
                        }
                    }).build();
        }
        return mOkHttpClient;
    }
}
