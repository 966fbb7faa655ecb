/*
 * Builds Kakao share requests as EfunShareEntity objects tagged with the Kakao share type. Two
 * overloads build a template share from a caption, content and a Kakao template id, and differ
 * only in whether a callback goes into the constructor. The third factory adds one local bitmap
 * and uses a separate sub-type for image-plus-template shares. The methods only populate and
 * return the entity.
 */
package com.talnora.interfaces.feature.share.util;

import android.graphics.Bitmap;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.constant.EfunSubShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

public class EfunKakaoShare {
    /**
     * 分享图片信息到Kakao
     *
     * @param shareCaption      分享标题
     * @param shareContent      分享简介
     * @param templateId        kakao后台的模板ID
     * @return Entity
     */
    public static EfunShareEntity getKakaoShareEntity(String shareCaption, String shareContent, String templateId) {
        // The twelve-argument constructor gets only the share type and the false flag, with every
        // other slot null, including the callback. Template id, caption and content are filled in
        // afterwards by setters.
        EfunShareEntity efunShareEntity = new EfunShareEntity(EfunShareType.EFUN_SHARE_KAKAO, null, null, null, null, null, null, false, null,null, null, null);
        efunShareEntity.setTemplateId(templateId);

        efunShareEntity.setShareCaption(shareCaption);//分享标题
        efunShareEntity.setShareContent(shareContent);//分享简介
        // Both template overloads use the plain KAKAO sub-type, unlike the image factory below.
        efunShareEntity.setSubShareType(EfunSubShareType.KAKAO);
        return efunShareEntity;
    }
    /**
     * 分享图片信息到Kakao
     *
     * @param shareCaption      分享标题
     * @param shareContent      分享简介
     * @param templateId        kakao后台的模板ID
     * @param efunShareCallback 结果回调
     * @return Entity
     */
    public static EfunShareEntity getKakaoShareEntity(String shareCaption, String shareContent, String templateId, EfunShareCallback efunShareCallback) {
        // Identical to the overload above, except that the callback is passed as the last
        // constructor argument instead of null.
        EfunShareEntity efunShareEntity = new EfunShareEntity(EfunShareType.EFUN_SHARE_KAKAO, null, null, null, null, null, null, false, null,null, null, efunShareCallback);
        efunShareEntity.setTemplateId(templateId);

        efunShareEntity.setShareCaption(shareCaption);//分享标题
        efunShareEntity.setShareContent(shareContent);//分享简介
        efunShareEntity.setSubShareType(EfunSubShareType.KAKAO);
        return efunShareEntity;
    }

    /**
     * 分享图片到Kakao
     *
     * @param localPicBitmap    要分享的图片Bitmap
     * @param shareCaption      分享标题
     * @param shareContent      分享简介
     * @param templateId        KAKAO平台后台模板id
     * @param efunShareCallback 结果回调
     * @return EfunShareEntity
     */
    public static EfunShareEntity getKakaoImageWithTemplateShareEntity(Bitmap localPicBitmap, String shareCaption,String shareContent, String templateId, EfunShareCallback efunShareCallback){
        // The bitmap goes into a one-element array for setLocalPictureBitmaps; a null bitmap
        // becomes an array containing null, not an empty array.
        Bitmap[] pictures={localPicBitmap};
        EfunShareEntity entity = new EfunShareEntity();
        entity.setShareType(EfunShareType.EFUN_SHARE_KAKAO);
        // KAKAO_LOCAL_IMAGE_TEMPLATE marks an image share that also carries the template id,
        // caption and content set below.
        entity.setSubShareType(EfunSubShareType.KAKAO_LOCAL_IMAGE_TEMPLATE);
        entity.setLocalPictureBitmaps(pictures);
        entity.setTemplateId(templateId);
        entity.setShareCaption(shareCaption);
        entity.setShareContent(shareContent);
        entity.setEfunShareCallback(efunShareCallback);
        return entity;
    }
}
