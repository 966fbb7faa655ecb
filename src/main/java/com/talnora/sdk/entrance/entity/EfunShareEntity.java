/*
 * Holds everything a share request needs: the target type, text fields, picture, video and audio
 * sources, a WeChat share kind and the result callback. The full constructor sets most fields at
 * once, the empty one leaves all of them unset, and setters can change fields afterwards.
 * shareLocalPictureUrl can be assigned only through the full constructor.
 */
package com.talnora.sdk.entrance.entity;

import android.graphics.Bitmap;

import com.talnora.interfaces.feature.share.util.EfunWechatShare;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.constant.EfunSubShareType;

/**
 * What to share and where. Built by the share util factories.
 */
public class EfunShareEntity {
    private EfunShareType shareType;
    /**
     * Not taken by the full constructor; stays null unless setSubShareType is called.
     */
    private EfunSubShareType subShareType;
    private String shareLinkUrl;
    private String shareContent;
    private String shareCaption;
    private String shareDescription;
    private String sharePictureUrl;
    /**
     * Assigned only by the full constructor; the empty constructor leaves it null.
     */
    private String shareLocalPictureUrl;
    /**
     * Plain boolean, so it reads false after the empty constructor. Its accessors are
     * isLocalPicture and setLocalPicture; the setter name has no is prefix.
     */
    private boolean isLocalPicture;
    private String templateId;
    private String videoPath;
    /**
     * Not taken by the full constructor; stays null unless setAudioPath is called.
     */
    private String audioPath;
    /**
     * The array is stored by reference, so changes the caller makes to its elements after handing
     * it over are seen here too.
     */
    private Bitmap[] localPictureBitmaps;
    /**
     * Not taken by the full constructor; stays null unless setWechatShareType is called.
     */
    private EfunWechatShare.WxShareType wechatShareType;
    private EfunShareCallback efunShareCallback;

    /**
     * Leaves every reference field null and isLocalPicture false; callers fill what they need
     * through setters.
     */
    public EfunShareEntity() {
    }

    /**
     * Twelve arguments in fixed order, several of them adjacent strings, so a swapped argument
     * still compiles.
     */
    public EfunShareEntity(EfunShareType shareType, String shareLinkUrl, String shareContent, String shareCaption,
            String shareDescription, String sharePictureUrl, String shareLocalPictureUrl, boolean isLocalPicture,
            String templateId, String videoPath, Bitmap[] localPictureBitmaps, EfunShareCallback efunShareCallback) {
        this.shareType = shareType;
        this.shareLinkUrl = shareLinkUrl;
        this.shareContent = shareContent;
        this.shareCaption = shareCaption;
        this.shareDescription = shareDescription;
        this.sharePictureUrl = sharePictureUrl;
        this.shareLocalPictureUrl = shareLocalPictureUrl;
        this.isLocalPicture = isLocalPicture;
        this.templateId = templateId;
        this.videoPath = videoPath;
        this.localPictureBitmaps = localPictureBitmaps;
        this.efunShareCallback = efunShareCallback;
    }

    public EfunShareType getShareType() {
        return shareType;
    }

    public void setShareType(EfunShareType shareType) {
        this.shareType = shareType;
    }

    public EfunSubShareType getSubShareType() {
        return subShareType;
    }

    public void setSubShareType(EfunSubShareType subShareType) {
        this.subShareType = subShareType;
    }

    public String getShareLinkUrl() {
        return shareLinkUrl;
    }

    public void setShareLinkUrl(String shareLinkUrl) {
        this.shareLinkUrl = shareLinkUrl;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareCaption() {
        return shareCaption;
    }

    public void setShareCaption(String shareCaption) {
        this.shareCaption = shareCaption;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public String getSharePictureUrl() {
        return sharePictureUrl;
    }

    public void setSharePictureUrl(String sharePictureUrl) {
        this.sharePictureUrl = sharePictureUrl;
    }

    public String getShareLocalPictureUrl() {
        return shareLocalPictureUrl;
    }

    public boolean isLocalPicture() {
        return isLocalPicture;
    }

    public void setLocalPicture(boolean localPicture) {
        isLocalPicture = localPicture;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public Bitmap[] getLocalPictureBitmaps() {
        return localPictureBitmaps;
    }

    /**
     * Replaces the stored reference; no copy of the array is taken.
     */
    public void setLocalPictureBitmaps(Bitmap[] localPictureBitmaps) {
        this.localPictureBitmaps = localPictureBitmaps;
    }

    public EfunWechatShare.WxShareType getWechatShareType() {
        return wechatShareType;
    }

    public void setWechatShareType(EfunWechatShare.WxShareType wechatShareType) {
        this.wechatShareType = wechatShareType;
    }

    public EfunShareCallback getEfunShareCallback() {
        return efunShareCallback;
    }

    public void setEfunShareCallback(EfunShareCallback efunShareCallback) {
        this.efunShareCallback = efunShareCallback;
    }
}
