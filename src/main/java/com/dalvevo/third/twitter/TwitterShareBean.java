/*
 * Holds one share request, its text, link, image and callback, filled by TwitterApi.share and read
 * by TwitterActivity.share; any field may be null.
 */
package com.dalvevo.third.twitter;

import android.graphics.Bitmap;

class TwitterShareBean {
    /**
     * Null or empty text is left out of the tweet, because TwitterActivity checks it with
     * TextUtils.isEmpty.
     */
    private String shareContent;
    private String linkUrl;
    private Bitmap bitmap;
    private TwitterCallback.ShareCallback shareCallback;

    String getShareContent() {
        return shareContent;
    }

    void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    String getLinkUrl() {
        return linkUrl;
    }

    void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    Bitmap getBitmap() {
        return bitmap;
    }

    void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    TwitterCallback.ShareCallback getShareCallback() {
        return shareCallback;
    }

    void setShareCallback(TwitterCallback.ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }
}
