/*
 * Wraps the WeChat Open SDK for login, payment, sharing and WebView pay-page handling, all through
 * static methods on one shared IWXAPI. init must run first, because every other entry point uses
 * wxApi, which stays null until then. login, pay and share each store their callback in a static
 * field and then send a request to the WeChat app. Failures found here are reported right away
 * through the callback's onFail with an E_WECHAT_ code. share picks link, picture or text content,
 * and each builds a WXMediaMessage, checks installation, size and the app's API level, then maps
 * the share type to a scene.
 */
package com.dalvevo.third.wechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.DialogUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.PackageUtil;
import com.dalvevo.util.ResourceUtil;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class WechatApi {

    /**
     * Edge length in pixels of the square thumbnail that link and picture shares crop and scale
     * the bitmap to.
     */
    private static final int THUMB_SIZE = 200;
    /**
     * Error codes passed as the first argument of onFail; each failure path below reports one of
     * them.
     */
    public static final int E_WECHAT_PARAM_MISS = 0;
    public static final int E_WECHAT_NO_INSTALL = 1;
    public static final int E_WECHAT_IMG_TOO_LARGE = 2;
    public static final int E_WECHAT_THUMB_TO_LARGE = 3;
    public static final int E_WECHAT_UNSUPPORT_TIMELINE = 4;
    public static final int E_WECHAT_SHARE_FAIL = 5;
    public static final int E_WECHAT_LOGIN_FAIL = 6;
    public static final int E_WECHAT_PAY_CANCEL = 7;
    public static final int E_WECHAT_PAY_FAIL = 8;
    public static final int E_WECHAT_UNSUPPORT_PROVIDER_SHARE = 9;
    public static final int E_WECHAT_UNEXPECTED_ERROR = 10;
    public static final int E_WECHAT_JSONANALYZE_ERROR = 11;
    /**
     * The WeChat app's reported API level must be strictly above this for timeline shares, and at
     * least PROVIDER_SHARE_SUPPORTED_VERSION for picture shares that pass a content URI.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 553779201;
    private static final int PROVIDER_SHARE_SUPPORTED_VERSION = 654314752;
    /**
     * Set by init; null before it, so calling any other public method first throws a
     * NullPointerException.
     */
    private static IWXAPI wxApi;
    /**
     * Latest callback per operation: a new login, pay or share call overwrites the previous one
     * before any check, and the getters hand it to other classes.
     */
    private static WechatCallback.PayCallback payCallback;
    private static WechatCallback.ShareCallback shareCallback;
    private static WechatCallback.LoginCallback loginCallback;
    private static int loadCount;
    /**
     * Last parsed order response and its inner pay parameters, kept in static fields between
     * parsing and building the PayReq.
     */
    private static WechatOrderCallbackBean orderCallbackBean;
    private static WechatRequestBean wechatRequestBean;

    public static WechatCallback.LoginCallback getLoginCallback() {
        return loginCallback;
    }

    public static WechatCallback.PayCallback getPayCallback() {
        return payCallback;
    }

    public static WechatCallback.ShareCallback getShareCallback() {
        return shareCallback;
    }

    /**
     * Throws NullPointerException when the resource e_config_wechat_key is missing or empty;
     * WechatManager.isAvailable tests the same key, so it can be checked first.
     */
    public static void init(Context context) {
        String wechatKey = ResourceUtil.getStringByName(context, "e_config_wechat_key");
        if (TextUtils.isEmpty(wechatKey)) {
            LogUtil.d("e_config_wechat_key not find in resource");
            throw new NullPointerException("e_config_wechat_key not find in resource");
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, wechatKey);
        wxApi = api;
        api.registerApp(wechatKey);
    }

    /**
     * Asks the SDK first and falls back to looking the package up on the device, so it can report
     * true when the SDK check alone does not.
     */
    private static boolean isInstalledWechatApp(Context context) {
        if (wxApi.isWXAppInstalled()) {
            return true;
        }
        return DeviceUtil.isAppInstall(context, "com.tencent.mm");
    }

    /**
     * Reports E_WECHAT_NO_INSTALL when the app is missing; otherwise sends a SendAuth request for
     * the snsapi_userinfo scope with the current time in milliseconds as its state string. Nothing
     * is returned here; the SDK delivers the response separately.
     */
    public static void login(Context context, WechatCallback.LoginCallback callback) {
        loginCallback = callback;
        if (!wxApi.isWXAppInstalled()) {
            if (callback != null) {
                callback.onFail(E_WECHAT_NO_INSTALL, "请先安装微信App");
                return;
            }
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = System.currentTimeMillis() + "";
        wxApi.sendReq(req);
    }

    /**
     * orderData is a JSON response whose code must be "1000" and whose data field is a second JSON
     * string holding the pay parameters. Example: code "1001" sends onFail(E_WECHAT_PAY_FAIL,
     * message), and a null orderData sends E_WECHAT_PAY_FAIL with the order-fetch message.
     */
    public static void pay(Context context, String orderData, WechatCallback.PayCallback callback) {
        payCallback = callback;
        Gson gson = new Gson();
        if (!wxApi.isWXAppInstalled()) {
            if (callback != null) {
                callback.onFail(E_WECHAT_NO_INSTALL, "请先安装微信App");
                return;
            }
            return;
        }
        if (orderData != null) {
            // Any exception while parsing either layer is reported as E_WECHAT_JSONANALYZE_ERROR,
            // including a NullPointerException when fromJson returns null for empty input.
            try {
                orderCallbackBean = gson.fromJson(orderData, WechatOrderCallbackBean.class);
                if ("1000".equals(orderCallbackBean.getCode())) {
                    wechatRequestBean = gson.fromJson(orderCallbackBean.getData(), WechatRequestBean.class);
                } else {
                    if (callback != null) {
                        callback.onFail(E_WECHAT_PAY_FAIL, orderCallbackBean.getMessage());
                    }
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (payCallback != null) {
                    payCallback.onFail(E_WECHAT_JSONANALYZE_ERROR, "数据解析错误");
                    return;
                }
                return;
            }
        } else {
            if (callback != null) {
                callback.onFail(E_WECHAT_PAY_FAIL, "获取订单失败");
            }
            return;
        }
        // Reached only after a successful parse with code "1000", so wechatRequestBean holds this
        // call's parameters, copied field by field into the PayReq.
        PayReq request = new PayReq();
        request.appId = wechatRequestBean.getAppid();
        request.partnerId = wechatRequestBean.getPartnerid();
        request.prepayId = wechatRequestBean.getPrepayid();
        request.packageValue = wechatRequestBean.getPackageValue();
        request.nonceStr = wechatRequestBean.getNoncestr();
        request.timeStamp = wechatRequestBean.getTimestamp();
        request.sign = wechatRequestBean.getSign();
        wxApi.sendReq(request);
    }

    /**
     * Writes a full-quality JPEG named by the millisecond timestamp. Returns null only when the
     * file cannot be opened or written.
     */
    private static File saveBitmap(Context context, Bitmap bitmap) {
        LogUtil.i("saveBitmap: Called!");
        // Files go in a wechat subfolder of the app's external cache directory; mkdir creates only
        // that last level.
        File wechatDir = new File(context.getExternalCacheDir(), "wechat");
        if (!wechatDir.exists()) {
            wechatDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpeg";
        File file = new File(wechatDir, fileName);
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            // Quality 100 keeps full JPEG quality; try-with-resources closes the stream after the
            // flush.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            return file;
        } catch (IOException e) {
            LogUtil.w("saveBitmap: " + e.getMessage());
            return null;
        }
    }

    /**
     * Both public share methods only fix the share type; share decides which kind of content is
     * sent.
     */
    public static void shareFriend(Context context, Bitmap bmp, String text, String title, String url, String desc, WechatCallback.ShareCallback callback) {
        share(context, bmp, text, title, url, desc, WxShareType.WxFriend, callback);
    }

    public static void shareTimeline(Context context, Bitmap bmp, String text, String title, String url, String desc, WechatCallback.ShareCallback callback) {
        share(context, bmp, text, title, url, desc, WxShareType.WxTimeline, callback);
    }

    /**
     * Content is chosen by priority: a non-empty url first, then a non-null bitmap, then non-empty
     * text. Example: url plus bmp sends a link with bmp as its thumbnail, and text is ignored
     * whenever url or bmp is set. With none of the three, onFail gets E_WECHAT_PARAM_MISS.
     */
    private static void share(Context context, Bitmap bmp, String text, String title, String url, String desc, WxShareType type, WechatCallback.ShareCallback callback) {
        shareCallback = callback;
        if (!TextUtils.isEmpty(url)) {
            shareLink(context, bmp, title, url, desc, type, callback);
        } else if (bmp != null) {
            sharePicture(context, bmp, type, callback);
        } else if (!TextUtils.isEmpty(text)) {
            shareText(context, text, desc, type, callback);
        } else if (callback != null) {
            callback.onFail(E_WECHAT_PARAM_MISS, "分享信息有误，无法分享");
        }
    }

    /**
     * Sends plain text with desc as the message description; the transaction id is "text" plus the
     * current time in milliseconds.
     */
    private static void shareText(Context context, String text, String desc, WxShareType type, WechatCallback.ShareCallback callback) {
        if (!wxApi.isWXAppInstalled()) {
            if (callback != null) {
                callback.onFail(E_WECHAT_NO_INSTALL, "请先安装微信App");
                return;
            }
            return;
        }
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        WXMediaMessage msg = new WXMediaMessage(textObject);
        msg.description = desc;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "text" + System.currentTimeMillis();
        req.message = msg;
        // Timeline maps to scene 1, friend to 0, favorite to 2. Timeline is refused with
        // E_WECHAT_UNSUPPORT_TIMELINE unless the reported API level exceeds
        // TIMELINE_SUPPORTED_VERSION.
        switch (type) {
            case WxTimeline:
                if (wxApi.getWXAppSupportAPI() <= TIMELINE_SUPPORTED_VERSION) {
                    if (callback != null) {
                        callback.onFail(E_WECHAT_UNSUPPORT_TIMELINE, "当前微信版本不支持朋友圈功能");
                        return;
                    }
                    return;
                }
                req.scene = 1;
                break;
            case WxFriend:
                req.scene = 0;
                break;
            case WxFavorite:
                req.scene = 2;
                break;
        }
        wxApi.sendReq(req);
    }

    private static void shareLink(Context context, Bitmap bmp, String title, String url, String desc, WxShareType type, WechatCallback.ShareCallback callback) {
        if (!wxApi.isWXAppInstalled()) {
            if (callback != null) {
                callback.onFail(E_WECHAT_NO_INSTALL, "请先安装微信App");
                return;
            }
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        // Without a bitmap the app's launcher icon becomes the thumbnail. decodeResource returns
        // null when that resource is not a bitmap, such as a vector or adaptive icon, so the icon
        // is then loaded as a Drawable and drawn into a bitmap.
        if (bmp == null) {
            int icon = context.getApplicationInfo().icon;
            bmp = BitmapFactory.decodeResource(context.getResources(), icon);
            if (bmp == null) {
                bmp = drawableToBitmap(context.getApplicationInfo().loadIcon(context.getPackageManager()));
            }
        }
        // extractThumbnail center-crops and scales to 200 by 200, then writes a quality-85 JPEG to
        // memory; the bytes must not exceed 131072, which is 128 KiB.
        Bitmap thumb = ThumbnailUtils.extractThumbnail(bmp, THUMB_SIZE, THUMB_SIZE);
        ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, bytesOut);
        msg.thumbData = bytesOut.toByteArray();
        if (msg.thumbData == null || msg.thumbData.length > 131072) {
            if (callback != null) {
                callback.onFail(E_WECHAT_THUMB_TO_LARGE, "略缩图大小超出128KB或者为空，无法分享");
                return;
            }
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "link" + System.currentTimeMillis();
        req.message = msg;
        // Same scene mapping and timeline version check as in shareText.
        switch (type) {
            case WxTimeline:
                if (wxApi.getWXAppSupportAPI() <= TIMELINE_SUPPORTED_VERSION) {
                    if (callback != null) {
                        callback.onFail(E_WECHAT_UNSUPPORT_TIMELINE, "当前微信版本不支持朋友圈功能");
                        return;
                    }
                    return;
                }
                req.scene = 1;
                break;
            case WxFriend:
                req.scene = 0;
                break;
            case WxFavorite:
                req.scene = 2;
                break;
        }
        wxApi.sendReq(req);
    }

    private static Bitmap drawableToBitmap(Drawable drawable) {
        // Intrinsic sizes are -1 for drawables without one, such as a plain color; clamping to 1
        // keeps createBitmap from throwing on zero or negative dimensions.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    private static void sharePicture(Context context, Bitmap bmp, WxShareType type, WechatCallback.ShareCallback callback) {
        if (!wxApi.isWXAppInstalled()) {
            if (callback != null) {
                callback.onFail(E_WECHAT_NO_INSTALL, "请先安装微信App");
                return;
            }
            return;
        }
        WXMediaMessage msg = new WXMediaMessage();
        WXImageObject imgObj = new WXImageObject();
        // The bitmap is written to a file before the version check below, so the file stays in the
        // cache folder even when the share is then refused.
        File filePath = saveBitmap(context, bmp);
        if (filePath == null) {
            if (callback != null) {
                callback.onFail(E_WECHAT_UNEXPECTED_ERROR, "图片文件为空，无法分享");
                return;
            }
            return;
        }
        // Picture shares need a reported API level of at least PROVIDER_SHARE_SUPPORTED_VERSION;
        // below it, onFail gets E_WECHAT_UNSUPPORT_PROVIDER_SHARE.
        if (wxApi.getWXAppSupportAPI() < PROVIDER_SHARE_SUPPORTED_VERSION) {
            if (callback != null) {
                callback.onFail(E_WECHAT_UNSUPPORT_PROVIDER_SHARE, "当前微信版本不支持该类型分享功能");
            }
            return;
        } else {
            // The authority must match a FileProvider declared by the app, and the file must lie
            // under a path that provider exposes, or getUriForFile throws
            // IllegalArgumentException.
            String authority = PackageUtil.getPackageName(context) + ".wechat.fileprovider";
            Uri uri = FileProvider.getUriForFile(context, authority, filePath);
            // Gives the WeChat package read access to the content URI.
            context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            imgObj.setImagePath(uri.toString());
        }
        if (imgObj.imageData != null && imgObj.imageData.length > 26214400) {
            if (callback != null) {
                callback.onFail(E_WECHAT_IMG_TOO_LARGE, "图片大小超出25M或者为空，无法分享");
                return;
            }
            return;
        }
        msg.mediaObject = imgObj;
        // Thumbnail follows the same 200 by 200, quality 85, 128 KiB rule as in shareLink.
        Bitmap thumb = ThumbnailUtils.extractThumbnail(bmp, THUMB_SIZE, THUMB_SIZE);
        ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, bytesOut);
        msg.thumbData = bytesOut.toByteArray();
        if (msg.thumbData == null || msg.thumbData.length > 131072) {
            if (callback != null) {
                callback.onFail(E_WECHAT_THUMB_TO_LARGE, "略缩图大小超出128KB或者为空，无法分享");
                return;
            }
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        // Same scene mapping and timeline version check as in shareText.
        switch (type) {
            case WxTimeline:
                if (wxApi.getWXAppSupportAPI() <= TIMELINE_SUPPORTED_VERSION) {
                    if (callback != null) {
                        callback.onFail(E_WECHAT_UNSUPPORT_TIMELINE, "当前微信版本不支持朋友圈功能");
                        return;
                    }
                    return;
                }
                req.scene = 1;
                break;
            case WxFriend:
                req.scene = 0;
                break;
            case WxFavorite:
                req.scene = 2;
                break;
        }
        wxApi.sendReq(req);
    }

    public static boolean shouldInterceptUrl(Activity context, WebView view, String url) {
        LogUtil.i("wechat pay: " + url);
        if (url.startsWith("weixin://")) {
            if (isInstalledWechatApp(context)) {
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                // Resetting the counter lets the next tenpay URL get the special load again.
                loadCount = 0;
            } else {
                DialogUtil.getAlertDialog(context, "请先安装微信App", "OK", null).show();
            }
            return true;
        } else if (!url.startsWith("https://wx.tenpay.com")) {
            return false;
        } else {
            // Load the pay page once with a Referer; on 4.4.3/4.4.4 the base URL supplies it instead
            if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)) {
                if (loadCount < 1) {
                    // The URL is escaped before being placed inside a JavaScript string literal in
                    // the generated script.
                    String newUrl = "<script>window.location.href=\"" + escapeJsString(url) + "\";</script>";
                    view.loadDataWithBaseURL("http://www.merchant.example", newUrl, "text/html", "utf-8", null);
                    loadCount++;
                }
            } else {
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", "http://www.merchant.example");
                if (loadCount < 1) {
                    view.loadUrl(url, extraHeaders);
                    loadCount++;
                }
            }
            return false;
        }
    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || ":/.?=&-_%~+#,;@!*$".indexOf(c) >= 0) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * Share target, mapped to scenes 0, 1 and 2 in the share methods.
     */
    private enum WxShareType {
        WxFriend,
        WxTimeline,
        WxFavorite
    }
}
