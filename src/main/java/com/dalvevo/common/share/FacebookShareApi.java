/*
 * Offers Facebook sharing through FacebookProxy. The availability checks combine the proxy's own
 * check with a scan of this app's manifest for the Facebook SDK init provider, and image and video
 * sharing also require the Facebook app to be installed. The share methods forward to the proxy
 * and relay its callback to a ShareListener, passing messages through unchanged and ignoring a
 * null listener.
 */
package com.dalvevo.common.share;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;

import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.third.FacebookContract;
import com.dalvevo.third.FacebookProxy;
import com.dalvevo.util.DeviceUtil;

public class FacebookShareApi {

    /**
     * Reads this app's own package info with its providers and looks for a provider whose class
     * name is the SDK's init provider. A missing package or an empty provider list gives false.
     */
    private static boolean isFacebookInitProvider(Context context) {
        try {
            String pkName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkName, PackageManager.GET_PROVIDERS);
            ProviderInfo[] providerInfos = packageInfo.providers;
            if (providerInfos != null) {
                for (ProviderInfo providerInfo : providerInfos) {
                    if ("com.facebook.internal.FacebookInitProvider".equals(providerInfo.name)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean isLinkShareAvailable(Context c) {
        return FacebookProxy.isAvailable(c) && isFacebookInitProvider(c);
    }

    public static boolean isImageShareAvailable(Context c) {
        // Image sharing also needs the package com.facebook.katana to be installed, which link
        // sharing does not.
        return FacebookProxy.isAvailable(c) && DeviceUtil.isAppInstall(c, "com.facebook.katana") && isFacebookInitProvider(c);
    }

    public static boolean isVideoShareAvailable(Context c) {
        // Uses the same three conditions as image sharing.
        return FacebookProxy.isAvailable(c) && DeviceUtil.isAppInstall(c, "com.facebook.katana") && isFacebookInitProvider(c);
    }

    public static void shareLink(Context c, String url, ShareListener listener) {
        // The anonymous callback relays both outcomes and checks the listener each time, so the
        // listener may be null.
        FacebookProxy.shareLink(c, url, new FacebookContract.ShareCallback(){
            @Override
            public void onSuccess(String s) {
                if (listener != null) {
                    listener.onSuccess(s);
                }
            }

            @Override
            public void onFail(String s) {
                if (listener != null) {
                    listener.onFail(s);
                }
            }
        });
    }

    public static void shareImage(Context c, Bitmap[] bmArr, ShareListener listener) {
        // The array is passed to the proxy as is; no null or empty check is made here.
        FacebookProxy.shareImages(c, bmArr, new FacebookContract.ShareCallback(){
            @Override
            public void onSuccess(String s) {
                if (listener != null) {
                    listener.onSuccess(s);
                }
            }

            @Override
            public void onFail(String s) {
                if (listener != null) {
                    listener.onFail(s);
                }
            }
        });
    }

    public static void shareVideo(Context c, String videoAbsolutePath, ShareListener listener) {
        FacebookProxy.shareVideo(c, videoAbsolutePath, new FacebookContract.ShareCallback(){
            @Override
            public void onSuccess(String s) {
                if (listener != null) {
                    listener.onSuccess(s);
                }
            }

            @Override
            public void onFail(String s) {
                if (listener != null) {
                    listener.onFail(s);
                }
            }
        });
    }
}
