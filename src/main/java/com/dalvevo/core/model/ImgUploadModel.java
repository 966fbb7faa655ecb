/*
 * Uploads an image, passed as a string in a form field, to the image service with a POST and
 * relays the outcome to a ModelCallback under the caller's modelType. The upload method returns
 * silently on a null callback, reports NULL_CONTEXT for a null context, and reports EMPTY_DOMAIN
 * when isDomainEmpty cannot load a base URL. The preferred and spare base URLs are loaded through
 * CoreHelper and kept in static fields for later uploads.
 */
package com.dalvevo.core.model;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.helper.CoreHelper;
import com.dalvevo.core.helper.NetHelper;
import com.dalvevo.core.net.Request;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.PackageUtil;
import com.dalvevo.util.okhttp.Callback;

import java.util.Map;

/**
 * 图片上传模块的接口
 */
public class ImgUploadModel {
    private static final String TAG = "ImgUploadModel";

    /**
     * Preferred base URL, loaded lazily from the efunImgUploadPreferredUrl setting; the endpoint
     * name is appended to it without a separator.
     */
    private static String mPreDomain;

    private static String mSpaDomain;

    /**
     * 域名未设置时从配置读取，返回域名是否仍为空
     */
    private static boolean isDomainEmpty(Context context) {
        // Configuration is re-read only while both fields are empty, and a null context returns
        // true before any lookup.
        if (TextUtils.isEmpty(mPreDomain) && TextUtils.isEmpty(mSpaDomain)) {
            if (context == null) {
                return true;
            }

            mPreDomain = CoreHelper.getDomain(context, "efunImgUploadPreferredUrl");
            mSpaDomain = CoreHelper.getDomain(context, "efunImgUploadSpareUrl");
        }
        return TextUtils.isEmpty(mPreDomain) && TextUtils.isEmpty(mSpaDomain);
    }

    /**
     * 图片上传
     *
     * @param context        环境
     * @param modelType      请求类型
     * @param group          相册名称
     * @param imgName        图片名称
     * @param imgStr         图片字符串
     * @param userid         玩家的user id
     * @param signature      玩家的签名
     * @param timestamp      签名时间戳
     * @param packageVersion 包的版本号
     * @param callback       回调接口
     */
    public static void imageUploadByChar(final Context context, final int modelType, final String group,
                                         final String imgName, final String imgStr, final String userid, final String signature,
                                         final String timestamp, final String packageVersion, final ModelCallback callback) {
        LogUtil.i(TAG, "imageUploadByChar: Called!");
        if (null == callback) {
            LogUtil.e(TAG, "imageUploadByChar: callback is null");
            return;
        }

        // Checked after the callback so that the failure can still be reported.
        if (context == null) {
            LogUtil.e(TAG, "imageUploadByChar: context is null");
            callback.onModelResult(modelType, CoreConstants.RequestState.NULL_CONTEXT, "context is null");
            return;
        }

        if (isDomainEmpty(context)) {
            LogUtil.e(TAG, "imageUploadByChar: domain is empty!!!");
            callback.onModelResult(modelType, CoreConstants.RequestState.EMPTY_DOMAIN, "Domain is empty");
            return;
        }

        String preUrl = mPreDomain + "image_uploadByChar.shtml";
        String spaUrl = mSpaDomain + "image_uploadByChar.shtml";
        Map<String, String> headers = NetHelper.getHeaders(context);
        Map<String, String> params = NetHelper.getCommonParams(context);
        params.put("gameCode", ConfigUtil.getGameCode(context));
        params.put("gameVersion", PackageUtil.getVersionName(context));
        params.put("group", group);
        params.put("imgName", imgName);
        // The image travels as an ordinary form field, so its whole string sits in the parameter
        // map and in the logged query string below.
        params.put("imgStr", imgStr);
        params.put("signature", signature);
        params.put("timestamp", timestamp);
        params.put("userid", userid);
        // The suffix is always "jpg", whatever extension imgName carries.
        params.put("suffix", "jpg");
        params.put("packageVersion", packageVersion);
        params.put("language", ConfigUtil.getSdkLanguage(context));
        LogUtil.i(TAG, "url: " + preUrl + "?" + NetHelper.map2String(params));
        // Only the response body is passed on; the header is dropped, and a failure message is
        // relayed as REQUEST_FAIL.
        Request.postWithoutEncrypt(context, preUrl, spaUrl, NetHelper.getContentType(), headers, params, new Callback() {
            @Override
            public void success(final String header, final String body) {
                callback.onModelResult(modelType, CoreConstants.RequestState.REQUEST_SUCCESS, body);
            }

            @Override
            public void fail(final String message) {
                callback.onModelResult(modelType, CoreConstants.RequestState.REQUEST_FAIL, message);
            }
        });
    }
}
