/*
 * Shares an image or text into the Telegram app by sending an ACTION_SEND intent addressed to its
 * package. Both share methods store the caller's listener in a static field. They report success
 * as soon as startActivity returns. They report failure when parameters are missing, the app is
 * absent (image only) or no activity handles the intent. onActivityResult calls the stored
 * listener's onSuccess only for this class's request code.
 */
package com.dalvevo.common.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.LogUtil;

/**
 * 电报分享
 */
public class TelegramShareApi {
    /**
     * This is the request code onActivityResult answers to; every other code is ignored.
     */
    private static final int SHARE_TELEGRAM = 0xE69;
    private static final String TELEGRAM = "org.telegram.messenger";
    /**
     * Listener of the most recent share that passed its parameter check; onActivityResult reports
     * to it.
     */
    private static ShareListener listener;

    /**
     * 查询电报客户端是否安装
     * @param activity activity
     * @return 安装标识
     */
    public static boolean isShareAvailable(Activity activity){
        return DeviceUtil.isAppInstall(activity,TELEGRAM);
    }

    /**
     * 电报图片分享
     * @param activity activity
     * @param path 图片
     */
    public static void shareImage(Activity activity,Bitmap path,ShareListener listener){
        // A missing activity or bitmap fails before the listener is stored, so onActivityResult
        // keeps the previous one.
        if(activity == null || path == null){
            if(listener != null){
                listener.onFail("Empty params!");
            }
            return;
        }
        TelegramShareApi.listener = listener;
        //判断应用是否安装
        if(!DeviceUtil.isAppInstall(activity,TELEGRAM)){
            LogUtil.d("没有安装telegram");
            if(listener != null){
                listener.onFail("The APP is not installed");
            }
            return;
        }
        try{
            Uri uri = ShareHelper.convertBitmapToUri(activity,path);
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setPackage(TELEGRAM);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(shareIntent);
            // Success here means the intent was started, not that the user sent anything.
            if(listener != null){
                listener.onSuccess("");
            }
        }catch (ActivityNotFoundException e){
            LogUtil.d("Failed to open telegram");
            if(listener != null){
                listener.onFail("App open failed");
            }
        }
    }

    /**
     * 电报分享文本
     * @param activity activity
     * @param msg 文本消息
     * @param url 链接
     * @param listener listener
     */
    public static void shareMessage(Activity activity, String msg, String url, ShareListener listener){
        if(activity == null){
            if(listener != null){
                listener.onFail("Empty params!");
            }
            return;
        }
        // Joins text and link. ("hi", "u") gives "hi\nu"; ("", "u") gives "u"; ("hi", null) stays
        // "hi"; both empty give "".
        if(!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(url)){
            msg = msg + "\n" +url;
        }else {
            if(TextUtils.isEmpty(msg)){
                msg = TextUtils.isEmpty(url) ? "" : url;
            }
        }
        TelegramShareApi.listener = listener;
        // There is no install check before this send, so a missing app shows up as
        // ActivityNotFoundException.
        try {
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.setPackage(TELEGRAM);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, msg);

            activity.startActivity(shareIntent);
            if(listener != null){
                listener.onSuccess("");
            }
        }catch (ActivityNotFoundException e){
            LogUtil.d("Failed to open telegram");
            if(listener != null){
                listener.onFail("App open failed");
            }
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data){
        switch (requestCode){
            // onSuccess is called with an empty message whatever the resultCode or data.
            case SHARE_TELEGRAM:
                if(listener != null){
                    listener.onSuccess("");
                }
                break;
            default:break;
        }
    }
}
