package com.dalvevo.third.vk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.dalvevo.util.OkHttpUtil;
import com.dalvevo.util.okhttp.DownloadCallback;
import com.vk.id.VKID;

import org.greenrobot.eventbus.EventBus;

/**
 * VK提供的分享相关的API
 */
public class VkApi {

    /**
     * 打开VK分享界面
     *
     * @param activity     上下文
     * @param bitmap       分享图片
     * @param imageUrl     图片网络地址，
     * @param linkTitle    连接标题
     * @param linkUrl      连接地址
     * @param shareContent 上传的内容
     * @param callback     回调
     */
    private static void gotoShare(Activity activity, Bitmap bitmap, String imageUrl, String linkTitle, String linkUrl
            , String shareContent
            , VkCallback.ShareCallback callback) {
        if (bitmap != null) {
            final VkShareBean vkShareBean = new VkShareBean();
            vkShareBean.setBitmap(bitmap);
            vkShareBean.setShareContent(shareContent);
            vkShareBean.setLinkUrl(linkUrl);
            vkShareBean.setLinkTitle(linkTitle);
            vkShareBean.setShareCallback(callback);
            // The event must be posted sticky before the activity starts, because VkActivity only
            // subscribes in onCreate and would miss a plain post.
            EventBus.getDefault().postSticky(vkShareBean);
            Intent intent = new Intent(activity, VkActivity.class);
            activity.startActivity(intent);
        } else if (!TextUtils.isEmpty(imageUrl)) {
            OkHttpUtil.download(imageUrl, new DownloadCallback() {
                @Override
                public void success(byte[] bytes) {
                    // If the bytes cannot be decoded, imageBitmap is null, nothing is shared and
                    // the callback is told of the failure.
                    Bitmap imageBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (imageBitmap != null) {
                        final VkShareBean vkShareBean = new VkShareBean();
                        vkShareBean.setBitmap(imageBitmap);
                        vkShareBean.setShareContent(shareContent);
                        vkShareBean.setLinkUrl(linkUrl);
                        vkShareBean.setLinkTitle(linkTitle);
                        vkShareBean.setShareCallback(callback);
                        EventBus.getDefault().postSticky(vkShareBean);
                        Intent intent = new Intent(activity, VkActivity.class);
                        activity.startActivity(intent);
                    } else {
                        callback.onFail("Image decode failed");
                    }
                }

                @Override
                public void fail(String msg) {
                    // Download errors reach the callback directly, without VkActivity being
                    // opened.
                    callback.onFail(msg);
                }
            });
        }
    }

    /**
     * VK 初始化
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        VKID.Companion_2.init(context);
    }

    /**
     * 执行VK登录回调
     * @param activity activity.
     * @param callback LoginCallback.
     */
    public static void login(Activity activity, VkCallback.LoginCallback callback) {
        // Sticky for the same reason as share: VkActivity registers for it only after it has
        // started.
        EventBus.getDefault().postSticky(new VkLoginBean(callback));
        Intent intent = new Intent(activity, VkActivity.class);
        activity.startActivity(intent);
    }

    /**
     * VK logout be triggered.
     * @param activity activity.
     */
    public static void logout(Activity activity) {
        EventBus.getDefault().postSticky(new VkLogoutBean());
        Intent intent = new Intent(activity, VkActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 分享链接
     *
     * @param activity     上下文
     * @param imageUrl     网络图片地址
     * @param shareContent 上传的内容
     * @param linkTitle    分享的链接的标题
     * @param linkUrl      分享的链接
     * @param callback     回调
     */
    public static void shareLink(Activity activity, String imageUrl, String shareContent, String linkTitle, String linkUrl,
                                 VkCallback.ShareCallback callback) {
        // No local bitmap is passed, so the image is always loaded from imageUrl.
        gotoShare(activity, null, imageUrl, linkTitle, linkUrl, shareContent, callback);
    }

    /**
     * 本地图片分享
     *
     * @param activity     上下文
     * @param imageBitmap  本地图片
     * @param shareContent 上传的内容
     * @param linkTitle    分享的链接的标题
     * @param linkUrl      分享的链接地址
     * @param callback     回调
     */
    public static void shareLocalPicture(Activity activity, Bitmap imageBitmap, String shareContent, String linkTitle, String linkUrl,
                                         VkCallback.ShareCallback callback) {

        // imageUrl is null, so imageBitmap must be non-null for anything to happen.
        gotoShare(activity, imageBitmap, null, linkTitle, linkUrl, shareContent, callback);
    }

}
