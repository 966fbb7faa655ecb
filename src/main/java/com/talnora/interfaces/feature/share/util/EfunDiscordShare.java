/*
 * Builds Discord share requests. Each static factory creates an EfunShareEntity, fills in one kind
 * of payload (text, a one-element bitmap array, an audio path or a video path), tags it with the
 * Discord share type and a matching sub-type, and attaches the caller's callback. No sharing
 * happens in these methods; they only populate and return the entity. The deprecated factory
 * forwards to the image factory with the same arguments.
 */
package com.talnora.interfaces.feature.share.util;

import android.graphics.Bitmap;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.constant.EfunSubShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

public class EfunDiscordShare {

    /**
     * 分享文字到Discord
     * @param shareContent 待分享文字内容
     * @param efunShareCallback 结果回调
     * @return EfunShareEntity
     */
    public static EfunShareEntity getDiscordTextShareEntity(String shareContent, EfunShareCallback efunShareCallback){
        // Built with the no-argument constructor plus setters, so each field not set here keeps
        // the default that EfunShareEntity gives it.
        EfunShareEntity efunShareEntity = new EfunShareEntity();
        efunShareEntity.setShareContent(shareContent);//分享文本内容
        efunShareEntity.setShareType(EfunShareType.EFUN_SHARE_DISCORD);
        // All four Discord factories set the same EFUN_SHARE_DISCORD type, so the sub-type is what
        // tells text, image, audio and video apart.
        efunShareEntity.setSubShareType(EfunSubShareType.DISCORD_TEXT);
        efunShareEntity.setEfunShareCallback(efunShareCallback);
        return efunShareEntity;
    }

    /**
     * 分享图片到Discord
     * @param localPicture 要分享的图片Bitmap
     * @param efunShareCallback 结果回调
     * @return EfunShareEntity
     */
    public static EfunShareEntity getDiscordImageShareEntity(Bitmap localPicture,EfunShareCallback efunShareCallback){
        // The single bitmap is wrapped in a one-element array because the entity takes local
        // pictures as an array; a null argument still gives an array of length one holding null.
        Bitmap[] pictures={localPicture};
        EfunShareEntity efunShareEntity = new EfunShareEntity();
        efunShareEntity.setLocalPictureBitmaps(pictures);//分享本地图
        efunShareEntity.setShareType(EfunShareType.EFUN_SHARE_DISCORD);
        efunShareEntity.setSubShareType(EfunSubShareType.DISCORD_IMAGE);
        efunShareEntity.setEfunShareCallback(efunShareCallback);
        return efunShareEntity;
    }

    /**
     * 分享音频到Discord
     * @param audioFile 要分享的音频地址
     * @param efunShareCallback 结果回调
     * @return EfunShareEntity
     */
    public static EfunShareEntity getDiscordAudioShareEntity(String audioFile, EfunShareCallback efunShareCallback){
        EfunShareEntity efunShareEntity = new EfunShareEntity();
        // Only the path string is stored; this method neither opens nor checks the file.
        efunShareEntity.setAudioPath(audioFile);
        efunShareEntity.setShareType(EfunShareType.EFUN_SHARE_DISCORD);
        efunShareEntity.setSubShareType(EfunSubShareType.DISCORD_AUDIO);
        efunShareEntity.setEfunShareCallback(efunShareCallback);
        return efunShareEntity;
    }

    /**
     * 分享视频到Discord
     * @param videoFile 要分享的视频地址
     * @param efunShareCallback 结果回调
     * @return EfunShareEntity
     */
    public static EfunShareEntity getDiscordVideoShareEntity(String videoFile, EfunShareCallback efunShareCallback){
        EfunShareEntity efunShareEntity = new EfunShareEntity();
        // As with audio, the video is passed by path, and nothing here checks that the file
        // exists.
        efunShareEntity.setVideoPath(videoFile);
        efunShareEntity.setShareType(EfunShareType.EFUN_SHARE_DISCORD);
        efunShareEntity.setSubShareType(EfunSubShareType.DISCORD_VIDEO);
        efunShareEntity.setEfunShareCallback(efunShareCallback);
        return efunShareEntity;
    }

    /**
     * 分享图片信息到Discord (旧接口，不建议使用)
     * @param discordImageBm 要分享的图片Bitmap
     * @param efunShareCallback 结果回调
     * @return EfunShareEntity
     */
    @Deprecated
    public static EfunShareEntity getDiscordShareEntity(Bitmap discordImageBm, EfunShareCallback efunShareCallback) {

        // Delegates with identical arguments, so the result carries the DISCORD_IMAGE sub-type.
        return getDiscordImageShareEntity(discordImageBm,efunShareCallback);
    }

}
