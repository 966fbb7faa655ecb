/*
 * Carries one share request, made of an image, three texts and a callback, from VkApi to
 * VkActivity as a sticky EventBus event. VkApi fills it through the setters and VkActivity's share
 * handler reads it back.
 */
package com.dalvevo.third.vk;

import android.graphics.Bitmap;

/**
 * vk分享所需参数
 */
public class VkShareBean {
    /**
     * 分享的本地图片
     */
    private Bitmap bitmap;
    /**
     * 分享的文本内容
     */
    private String shareContent;
    /**
     * 分享内容的链接名称
     */
    private String linkTitle;
    /**
     * 连接的url
     */
    private String linkUrl;
    /**
     * 回调函数
     */
    private VkCallback.ShareCallback shareCallback;

    /**
     * The accessors are package-private, so only code in com.dalvevo.third.vk can fill or read this
     * object.
     */
    Bitmap getBitmap() {
        return bitmap;
    }

    String getLinkTitle() {
        return linkTitle;
    }

    String getLinkUrl() {
        return linkUrl;
    }

    VkCallback.ShareCallback getShareCallback() {
        return shareCallback;
    }

    String getShareContent() {
        return shareContent;
    }

    void setBitmap(Bitmap bitmap) {
        // The reference is stored as given, so the caller's bitmap object is the one VkActivity
        // later compresses into a file.
        this.bitmap = bitmap;
    }

    void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    void setShareCallback(VkCallback.ShareCallback shareCallback) {
        // The callback travels with the bean so the activity can report the outcome to the caller
        // that started the share.
        this.shareCallback = shareCallback;
    }

    void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }
}
