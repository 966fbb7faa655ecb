/*
 * Builds Facebook share entities without sending them. Each factory makes a fresh entity, sets the
 * Facebook share type and a sub-type that selects link or image sharing, copies in the arguments
 * and the callback, and returns it.
 */
package com.talnora.interfaces.feature.share.util;

import android.graphics.Bitmap;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.constant.EfunSubShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

/**
 * Builds Facebook share entities.
 */
public class EfunFacebookShare {

    /**
     * Shares a link; the picture, title and description go along for the link preview.
     */
    public static EfunShareEntity getFBOnlineShareEntity(String shareLinkUrl, String sharePictureUrl, String shareCaption,
            String shareDescription, EfunShareCallback efunShareCallback) {
        EfunShareEntity entity = new EfunShareEntity();
        entity.setShareType(EfunShareType.EFUN_SHARE_FACEBOOK);
        entity.setSubShareType(EfunSubShareType.FACEBOOK_LINK);
        entity.setShareLinkUrl(shareLinkUrl);
        entity.setSharePictureUrl(sharePictureUrl);
        entity.setShareCaption(shareCaption);
        entity.setShareDescription(shareDescription);
        entity.setEfunShareCallback(efunShareCallback);
        return entity;
    }

    /**
     * Shares local pictures.
     */
    public static EfunShareEntity getFBLocalPicShareEntity(Bitmap[] localPictureBitmaps, EfunShareCallback efunShareCallback) {
        EfunShareEntity entity = new EfunShareEntity();
        entity.setShareType(EfunShareType.EFUN_SHARE_FACEBOOK);
        entity.setSubShareType(EfunSubShareType.FACEBOOK_IMAGE);
        // The local-picture flag is set only here; the link entity leaves it at EfunShareEntity's
        // default.
        entity.setLocalPicture(true);
        entity.setLocalPictureBitmaps(localPictureBitmaps);
        entity.setEfunShareCallback(efunShareCallback);
        return entity;
    }
}
