package com.talnora.interfaces.feature.share.util;

import android.graphics.Bitmap;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.constant.EfunSubShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

/**
 * Builds VK share entities. The two deprecated factories use the positional constructor, and the
 * newer ones use setters with explicit subtypes.
 */
public class EfunVKShare {
    /**
     * 分享图片信息到VK (此接口已废弃)
     *
     * @param localPicturePath   本地分享图
     * @param shareCaption       分享标题
     * @param shareContent       分享简介
     * @param vkShareLinkUrl     分享链接地址
     * @param efunShareCallback  结果回调
     * @return EfunShareEntity
     */
    @Deprecated
    public static EfunShareEntity getVKLocalPicShareEntity(Bitmap localPicturePath, String shareCaption, String shareContent, String vkShareLinkUrl,  EfunShareCallback efunShareCallback) {
        Bitmap[] pictures= {localPicturePath};
        // Positional constructor: which field each value fills is decided by EfunShareEntity, so
        // keep the argument order when editing. This variant passes true and the picture array,
        // and sets no subtype.
        return new EfunShareEntity(EfunShareType.EFUN_SHARE_VK, vkShareLinkUrl, shareContent, shareCaption, null, null, null, true, null, null, pictures, efunShareCallback);
    }

    /**
     * 分享图片信息到VK (此接口已废弃)
     *
     * @param shareCaption       分享标题
     * @param shareContent       分享简介
     * @param vkOnlineIcon       分享图地址   string
     * @param vkShareLinkUrl     分享链接地址 string
     * @param efunShareCallback  结果回调
     * @return EfunShareEntity
     */
    @Deprecated
    public static EfunShareEntity getVKOnlinePicShareEntity(String shareCaption, String shareContent, String vkOnlineIcon, String vkShareLinkUrl, EfunShareCallback efunShareCallback) {
        // Passes the image address as a string, no bitmaps, and the flag false. shareContent and
        // shareCaption sit in different slots than in getVKLocalPicShareEntity.
        return new EfunShareEntity(EfunShareType.EFUN_SHARE_VK, vkShareLinkUrl, vkOnlineIcon,shareContent, null, shareCaption, null, false, null, null, null, efunShareCallback);
    }

    /**
     * 分享文字到Vkontakte
     * @param shareContent 待分享文字内容
     * @param efunShareCallback 结果回调
     * @return EfunShareEntity
     */
    public static EfunShareEntity getVkTextShareEntity(String shareContent, EfunShareCallback efunShareCallback){
        EfunShareEntity efunShareEntity = new EfunShareEntity();
        efunShareEntity.setShareContent(shareContent);//分享文本内容
        efunShareEntity.setShareType(EfunShareType.EFUN_SHARE_VK);
        efunShareEntity.setSubShareType(EfunSubShareType.VK_TEXT);
        efunShareEntity.setEfunShareCallback(efunShareCallback);
        return efunShareEntity;
    }

    /**
     * 分享图片到Vkontakte
     * @param localPicture 要分享的图片Bitmap
     * @param efunShareCallback 结果回调
     * @return EfunShareEntity
     */
    public static EfunShareEntity getVkImageShareEntity(Bitmap localPicture,EfunShareCallback efunShareCallback){
        // One-element array; a null bitmap becomes {null}.
        Bitmap[] pictures={localPicture};
        EfunShareEntity efunShareEntity = new EfunShareEntity();
        efunShareEntity.setLocalPictureBitmaps(pictures);//分享本地图
        efunShareEntity.setShareType(EfunShareType.EFUN_SHARE_VK);
        efunShareEntity.setSubShareType(EfunSubShareType.VK_IMAGE);
        efunShareEntity.setEfunShareCallback(efunShareCallback);
        return efunShareEntity;
    }
}
