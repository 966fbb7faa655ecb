/*
 * Builds Twitter share requests as EfunShareEntity objects tagged with the Twitter share type. The
 * TWITTER_TEXT, TWITTER_IMAGE or TWITTER_VIDEO sub-type is chosen from the kind of payload. Both
 * deprecated getTwitterShareEntity overloads end in the image factory: one first decodes a bitmap
 * from a file path, and the other passes its bitmap straight through.
 */
package com.talnora.interfaces.feature.share.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.constant.EfunSubShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

public class EfunTwitterShare {

    /**
     * 分享文字到Twitter
     * @param shareContent 待分享文字内容
     * @param efunShareCallback 结果回调
     * @return EfunShareEntity
     */
    public static EfunShareEntity getTwitterTextShareEntity(String shareContent, EfunShareCallback efunShareCallback){
        EfunShareEntity efunShareEntity = new EfunShareEntity();
        efunShareEntity.setShareContent(shareContent);//分享文本内容
        efunShareEntity.setShareType(EfunShareType.EFUN_SHARE_TWITTER);
        efunShareEntity.setSubShareType(EfunSubShareType.TWITTER_TEXT);
        efunShareEntity.setEfunShareCallback(efunShareCallback);
        return efunShareEntity;
    }

    /**
     * 分享图片到Twitter
     * @param localPicture 要分享的图片Bitmap
     * @param efunShareCallback 结果回调
     * @return EfunShareEntity
     */
    public static EfunShareEntity getTwitterImageShareEntity(Bitmap localPicture,EfunShareCallback efunShareCallback){
        // Wrapped in a one-element array because the entity stores local pictures as an array; a
        // null bitmap gives an array of length one holding null.
        Bitmap[] pictures={localPicture};
        EfunShareEntity efunShareEntity = new EfunShareEntity();
        efunShareEntity.setLocalPictureBitmaps(pictures);//分享本地图
        efunShareEntity.setShareType(EfunShareType.EFUN_SHARE_TWITTER);
        efunShareEntity.setSubShareType(EfunSubShareType.TWITTER_IMAGE);
        efunShareEntity.setEfunShareCallback(efunShareCallback);
        return efunShareEntity;
    }

    /**
     * 分享视频到Twitter
     * @param videoFile 要分享的视频地址
     * @param efunShareCallback 结果回调
     * @return EfunShareEntity
     */
    public static EfunShareEntity getTwitterVideoShareEntity(String videoFile, EfunShareCallback efunShareCallback){
        EfunShareEntity efunShareEntity = new EfunShareEntity();
        // Only the path string is stored; the file is not read or checked here.
        efunShareEntity.setVideoPath(videoFile);
        efunShareEntity.setShareType(EfunShareType.EFUN_SHARE_TWITTER);
        efunShareEntity.setSubShareType(EfunSubShareType.TWITTER_VIDEO);
        efunShareEntity.setEfunShareCallback(efunShareCallback);
        return efunShareEntity;
    }

    /**
     * 分享图片信息到Twitter (此方法已过时)
     *
     * @param twitterImageUrl    分享图文件路径
     * @param twitterShareLinkUrl 分享链接（点击分享链接可以跳转到的页面）
     * @param shareContent       分享描述
     * @param efunShareCallback  结果回调
     * @return Entity
     */
    @Deprecated
    public static EfunShareEntity getTwitterShareEntity(String twitterShareLinkUrl, String twitterImageUrl,  String shareContent, EfunShareCallback efunShareCallback) {
        // bm stays null when the path is null or empty, so no decode is attempted.
        // BitmapFactory.decodeFile also returns null when the file cannot be decoded, and in
        // either case the result is an image entity whose array holds null.
        Bitmap bm=null;
        if (!TextUtils.isEmpty(twitterImageUrl)){
            bm = BitmapFactory.decodeFile(twitterImageUrl);
        }
        // Delegating makes this deprecated path produce the same TWITTER_IMAGE entity as the
        // current image factory.
        return getTwitterImageShareEntity(bm,efunShareCallback);
    }

    /**
     * 分享图片信息到Twitter (此方法已过时)
     * 
     * @param shareCaption       分享标题
     * @param localPicturePath   本地分享图
     * @param shareContent       分享描述
     * @param efunShareCallback  结果回调
     * @return Entity
     */
    @Deprecated
    public static EfunShareEntity getTwitterShareEntity(Bitmap localPicturePath, String shareCaption, String shareContent, EfunShareCallback efunShareCallback) {
        // The bitmap is forwarded unchanged, so the result has the TWITTER_IMAGE sub-type and the
        // given callback.
        return getTwitterImageShareEntity(localPicturePath,efunShareCallback);
    }

}
