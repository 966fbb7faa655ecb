/*
 * Offers Kakao sharing through KakaoProxy. Both availability checks require the package
 * com.kakao.talk and the proxy's own check, and the share methods adapt KakaoContract callbacks to
 * a ShareListener.
 */
package com.dalvevo.common.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.third.KakaoContract;
import com.dalvevo.third.KakaoProxy;
import com.dalvevo.util.DeviceUtil;

public class KakaoShareApi {

    public static boolean isShareAvailable(Activity activity) {
        // Uses the same condition as isShareImageWithTemplateAvailable.
        return DeviceUtil.isAppInstall(activity, "com.kakao.talk") && KakaoProxy.isAvailable(activity);
    }

    public static boolean isShareImageWithTemplateAvailable(Activity activity) {
        return DeviceUtil.isAppInstall(activity, "com.kakao.talk") && KakaoProxy.isAvailable(activity);
    }

    public static void share(Activity activity, String webUrl, String appKey, String title, ShareListener listener){
        // Success is reported with the fixed message "Success", and failure with the code string
        // from the proxy.
        KakaoProxy.share(activity, webUrl, appKey, title, new KakaoContract.ShareCallback() {
            @Override
            public void shareSuccess() {
                if (listener != null) {
                    listener.onSuccess("Success");
                }
            }

            @Override
            public void shareFailed(String code) {
                if (listener != null) {
                    listener.onFail(code);
                }
            }
        });
    }

    public static void shareImageWithTemplate(Activity activity, Bitmap bm, String appKey, String imageUrlKey, String descKey, ShareListener listener) {
        // Uses the same callback mapping as share; the key strings are handed to the proxy without
        // checks.
        KakaoProxy.shareImageWithTemplate(activity, bm,appKey,imageUrlKey,descKey,  new KakaoContract.ShareCallback() {
            @Override
            public void shareSuccess() {
                if (listener != null) {
                    listener.onSuccess("Success");
                }
            }

            @Override
            public void shareFailed(String code) {
                if (listener != null) {
                    listener.onFail(code);
                }
            }
        });

    }

}
