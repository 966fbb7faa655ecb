/*
 * Builds Telegram share requests. One factory stores a link URL together with descriptive text,
 * and the other stores a single local bitmap. Each tags the EfunShareEntity with the Telegram
 * share type, a matching sub-type and the caller's callback, then returns it without sending
 * anything.
 */
package com.talnora.interfaces.feature.share.util;

import android.graphics.Bitmap;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.constant.EfunSubShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

public class EfunTelegramShare {

    /**
     * 分享文字到Telegram
     * @param shareLinkUrl  要分享的链接url
     * @param shareContent  要分享的描述
     * @param efunShareCallback 结果回调
     * @return EfunShareEntity
     */
    public static EfunShareEntity getTelegramTextShareEntity(String shareLinkUrl, String shareContent, EfunShareCallback efunShareCallback){
        EfunShareEntity efunShareEntity = new EfunShareEntity();
        // Unlike the Discord and Twitter text factories, the Telegram text share carries a link
        // URL alongside the content.
        efunShareEntity.setShareLinkUrl(shareLinkUrl);
        efunShareEntity.setShareContent(shareContent);
        efunShareEntity.setShareType(EfunShareType.EFUN_SHARE_TELEGRAM);
        // TELEGRAM_TEXT covers both the link and the description, so there is no separate link
        // sub-type.
        efunShareEntity.setSubShareType(EfunSubShareType.TELEGRAM_TEXT);
        efunShareEntity.setEfunShareCallback(efunShareCallback);
        return efunShareEntity;
    }

    /**
     * 分享图片到Telegram
     * @param localPicture 要分享的图片Bitmap
     * @param efunShareCallback 结果回调
     * @return EfunShareEntity
     */
    public static EfunShareEntity getTelegramImageShareEntity(Bitmap localPicture, EfunShareCallback efunShareCallback){
        // One bitmap becomes a one-element array; passing null still yields an array of length
        // one.
        Bitmap[] pictures={localPicture};
        EfunShareEntity efunShareEntity = new EfunShareEntity();
        efunShareEntity.setLocalPictureBitmaps(pictures);
        efunShareEntity.setShareType(EfunShareType.EFUN_SHARE_TELEGRAM);
        efunShareEntity.setSubShareType(EfunSubShareType.TELEGRAM_IMAGE);
        efunShareEntity.setEfunShareCallback(efunShareCallback);
        return efunShareEntity;
    }
}
