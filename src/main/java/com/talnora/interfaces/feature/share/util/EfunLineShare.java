package com.talnora.interfaces.feature.share.util;

import android.graphics.Bitmap;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

/**
 * Builds LINE share entities.
 */
public class EfunLineShare {

    /**
     * Shares the picture when one is given, otherwise the description and link as a message.
     */
    public static EfunShareEntity getLineShareEntity(String shareLinkUrl, String shareDescription, Bitmap picture,
            EfunShareCallback efunShareCallback) {
        EfunShareEntity entity = new EfunShareEntity();
        entity.setShareType(EfunShareType.EFUN_SHARE_LINE);
        entity.setShareLinkUrl(shareLinkUrl);
        entity.setShareDescription(shareDescription);
        if (picture != null) {
            entity.setLocalPictureBitmaps(new Bitmap[]{picture});
        }
        entity.setEfunShareCallback(efunShareCallback);
        return entity;
    }
}
