/*
 * Holds the data for one share request: the target type, an optional link, title, text, image URL,
 * bitmaps, video and audio paths, and the callback that ShareTemplate forwards results to.
 * Instances come only from the static factories or the nested Builder, because both constructors
 * are private. Builder-based factories go through the nine-argument constructor, while the rest
 * use the seven-argument one, which leaves the video and audio paths null. Each factory places a
 * platform's inputs into these shared slots, so the same slot can carry a different meaning
 * depending on the type.
 */
package com.dalvevo.template.share.contract;

import android.graphics.Bitmap;

import com.dalvevo.util.GsonUtil;

/**
 * The Share entity
 */
public class EsdkShareEntity {
    /**
     * Selects the registered share implementation that will handle this entity; ShareTemplate
     * compares it with equals.
     */
    private EsdkShareType mShareType;
    private String mShareLinkUrl;
    /**
     * Stored by reference. Most factories wrap a single bitmap in a one-element array, while the
     * channel factory stores the content bitmap at index 0 and the logo at index 1.
     */
    private Bitmap[] mShareImages;
    private String mShareImageUrl;
    private String mShareTitle;
    private String mShareContent;
    private String mShareVideoPath;
    private String mShareAudioPath;
    /**
     * May be null; ShareTemplate checks it before forwarding any result.
     */
    private EsdkShareCallback mCallback;

    /**
     * Leaves the video and audio paths null; used by the factories that build link, text or image
     * entities directly.
     */
    private EsdkShareEntity(EsdkShareType shareType, String shareLinkUrl, String shareTitle, String shareContent,
                            String shareImageUrl, Bitmap[] shareImage, EsdkShareCallback mEsdkShareCallback) {
        mShareType = shareType;
        mShareLinkUrl = shareLinkUrl;
        mShareTitle = shareTitle;
        mShareContent = shareContent;
        mShareImageUrl = shareImageUrl;
        mShareImages = shareImage;
        mCallback = mEsdkShareCallback;
    }

    /**
     * Full constructor used by Builder.build, so every value set on the Builder reaches the
     * entity.
     */
    private EsdkShareEntity(EsdkShareType shareType, String shareLinkUrl, String shareTitle, String shareContent,
                            String shareImageUrl, Bitmap[] shareImage, String shareVideoPath, String shareAudioPath,
                            EsdkShareCallback mEsdkShareCallback) {
        mShareType = shareType;
        mShareLinkUrl = shareLinkUrl;
        mShareTitle = shareTitle;
        mShareContent = shareContent;
        mShareImageUrl = shareImageUrl;
        mShareImages = shareImage;
        mShareVideoPath = shareVideoPath;
        mShareAudioPath = shareAudioPath;
        mCallback = mEsdkShareCallback;
    }

    public EsdkShareCallback getCallback() {
        return mCallback;
    }

    public String getShareAudioPath() {
        return mShareAudioPath;
    }

    public String getShareContent() {
        return mShareContent;
    }

    public String getShareImageUrl() {
        return mShareImageUrl;
    }

    public Bitmap[] getShareImages() {
        return mShareImages;
    }

    public String getShareLinkUrl() {
        return mShareLinkUrl;
    }

    public String getShareTitle() {
        return mShareTitle;
    }

    public EsdkShareType getShareType() {
        return mShareType;
    }

    public String getShareVideoPath() {
        return mShareVideoPath;
    }

    public String getTemplateId() {
        return "";
    }

    @Override
    public String toString() {
        // Returns the Gson JSON form of the entity, the same form ShareTemplate writes to its log.
        return GsonUtil.getGson().toJson(this);
    }

    /**
     * Facebook
     */
    public static EsdkShareEntity getFacebookShareLink(String linkUrl, EsdkShareCallback mEsdkShareCallback) {
        // Only the link URL and callback are set; every other slot stays null.
        return new Builder(EsdkShareType.FACEBOOK_LINK)
                .setShareLinkUrl(linkUrl)
                .setCallback(mEsdkShareCallback)
                .build();
    }

    /**
     * Wraps the single bitmap in a one-element array and delegates, so both overloads produce
     * FACEBOOK_IMAGE entities of the same shape.
     */
    public static EsdkShareEntity getFacebookShareImage(Bitmap bitmap, EsdkShareCallback mEsdkShareCallback) {
        Bitmap[] images = new Bitmap[]{bitmap};
        return getFacebookShareImage(images, mEsdkShareCallback);
    }

    public static EsdkShareEntity getFacebookShareImage(Bitmap[] bitmaps, EsdkShareCallback mEsdkShareCallback) {
        return new Builder(EsdkShareType.FACEBOOK_IMAGE)
                .setShareImages(bitmaps)
                .setCallback(mEsdkShareCallback)
                .build();
    }

    /**
     * Only the video path and callback are set; the images array stays null.
     */
    public static EsdkShareEntity getFacebookShareVideo(String videoPath, EsdkShareCallback mEsdkShareCallback) {
        return new Builder(EsdkShareType.FACEBOOK_VIDEO)
                .setShareVideoPath(videoPath)
                .setCallback(mEsdkShareCallback)
                .build();
    }

    /**
     * TWITTER
     */
    public static EsdkShareEntity getTwitterTextShare(String contentText, EsdkShareCallback mEsdkShareCallback) {
        // The tweet text goes into the content slot; the link slot is left null.
        return new Builder(EsdkShareType.TWITTER_TEXT)
                .setShareContent(contentText)
                .setCallback(mEsdkShareCallback)
                .build();
    }

    public static EsdkShareEntity getTwitterImageShare(Bitmap bitmap, EsdkShareCallback mEsdkShareCallback) {
        // The one bitmap is wrapped in a one-element array before it is handed to the Builder.
        Bitmap[] mShareImages = new Bitmap[]{bitmap};
        return new Builder(EsdkShareType.TWITTER_IMAGE)
                .setShareImages(mShareImages)
                .setCallback(mEsdkShareCallback)
                .build();
    }

    public static EsdkShareEntity getTwitterVideoShare(String videoPath, EsdkShareCallback mEsdkShareCallback) {
        return new Builder(EsdkShareType.TWITTER_VIDEO)
                .setShareVideoPath(videoPath)
                .setCallback(mEsdkShareCallback)
                .build();
    }

    /**
     * Channel
     */
    public static EsdkShareEntity getChannelShare(Bitmap bitmap, Bitmap logoBitmap, String shareTitle, String shareContent, String linkUrl, EsdkShareCallback mEsdkShareCallback) {
        // Index order is fixed: the content bitmap is at 0 and the logo at 1. The image URL slot
        // stays null, and the link, title and content come straight from the arguments.
        Bitmap[] mShareImage = new Bitmap[]{bitmap, logoBitmap};
        return new EsdkShareEntity(EsdkShareType.CHANNEL, linkUrl, shareTitle, shareContent, null, mShareImage, mEsdkShareCallback);
    }

    /**
     * Kakao
     */
    public static EsdkShareEntity getKakaoShare(String linkUrl, String shareTitle, String shareContent, EsdkShareCallback mEsdkShareCallback) {
        // Fills the link, title and content slots together, leaving the images null.
        return new Builder(EsdkShareType.KAKAO)
                .setShareLinkUrl(linkUrl)
                .setShareTitle(shareTitle)
                .setShareContent(shareContent)
                .setCallback(mEsdkShareCallback)
                .build();
    }

    public static EsdkShareEntity getKakaoShareImageWithTemplate(Bitmap bitmap, String logoUrl, String shareTitle, String shareContent, EsdkShareCallback mEsdkShareCallback) {
        Bitmap[] mShareImages = new Bitmap[]{bitmap};
        // The logoUrl argument is stored in the link URL slot, since the entity has no separate
        // logo field, next to the title, the text and a one-element image array.
        return new Builder(EsdkShareType.KAKAO_LOCAL_IMAGE_TEMPLATE)
                .setShareLinkUrl(logoUrl)
                .setShareTitle(shareTitle)
                .setShareContent(shareContent)
                .setShareImages(mShareImages)
                .setCallback(mEsdkShareCallback)
                .build();
    }

    /**
     * Line
     */
    public static EsdkShareEntity getLineMessageShare(String message, String linkUrl, EsdkShareCallback mEsdkShareCallback) {
        // The message goes into the content slot and the link into the link URL slot. Both Line
        // factories use type LINE, so their two entities differ only in which slots are filled.
        return new EsdkShareEntity(EsdkShareType.LINE, linkUrl, null, message, null, null, mEsdkShareCallback);
    }

    public static EsdkShareEntity getLineImageShare(Bitmap bitmap, EsdkShareCallback mEsdkShareCallback) {
        Bitmap[] bitmaps = new Bitmap[]{bitmap};
        // Only the one-element bitmap array is set; every text slot is null.
        return new EsdkShareEntity(EsdkShareType.LINE, null, null, null, null, bitmaps, mEsdkShareCallback);
    }

    /**
     * VK
     */
    public static EsdkShareEntity getVKTextShare(String shareContent, EsdkShareCallback mEsdkShareCallback) {
        // Only the content text and callback are set.
        return new Builder(EsdkShareType.VK_TEXT)
                .setShareContent(shareContent)
                .setCallback(mEsdkShareCallback)
                .build();
    }

    public static EsdkShareEntity getVkImageShare(Bitmap bitmap, EsdkShareCallback mEsdkShareCallback) {
        Bitmap[] bitmaps = new Bitmap[]{bitmap};
        // The one bitmap is wrapped in a one-element array before it is handed to the Builder.
        return new Builder(EsdkShareType.VK_IMAGE)
                .setShareImages(bitmaps)
                .setCallback(mEsdkShareCallback)
                .build();
    }

    /**
     * WECHAT
     */
    public static EsdkShareEntity getWeChatFriendImageShare(Bitmap bitmap, EsdkShareCallback mEsdkShareCallback) {
        Bitmap[] bitmaps = new Bitmap[]{bitmap};
        // Both WeChat friend factories use type WECHAT_FRIEND; this one fills only the images
        // slot.
        return new EsdkShareEntity(EsdkShareType.WECHAT_FRIEND, null, null, null, null, bitmaps, mEsdkShareCallback);
    }

    public static EsdkShareEntity getWeChatFriendLinkShare(Bitmap bitmap, String shareLinkTitle, String shareLinkUrl, String shareLinkDesc, EsdkShareCallback mEsdkShareCallback) {
        Bitmap[] bitmaps = new Bitmap[]{bitmap};
        // The arguments are reordered for the constructor: shareLinkUrl goes first, then the
        // title, with the description stored in the content slot and the bitmap kept as a
        // one-element array.
        return new EsdkShareEntity(EsdkShareType.WECHAT_FRIEND, shareLinkUrl, shareLinkTitle, shareLinkDesc, null, bitmaps, mEsdkShareCallback);
    }

    public static EsdkShareEntity getWeChatTimeLineImageShare(Bitmap bitmap, EsdkShareCallback mEsdkShareCallback) {
        Bitmap[] bitmaps = new Bitmap[]{bitmap};
        // Same layout as the friend image entity, but typed WECHAT_TIME_LINE so that the timeline
        // implementation handles it.
        return new EsdkShareEntity(EsdkShareType.WECHAT_TIME_LINE, null, null, null, null, bitmaps, mEsdkShareCallback);
    }

    public static EsdkShareEntity getWeChatTimeLineLinkShare(Bitmap bitmap, String shareLinkTitle, String shareLinkUrl, String shareLinkDesc, EsdkShareCallback mEsdkShareCallback) {
        Bitmap[] bitmaps = new Bitmap[]{bitmap};
        // Same slot mapping as getWeChatFriendLinkShare, differing only in the share type.
        return new EsdkShareEntity(EsdkShareType.WECHAT_TIME_LINE, shareLinkUrl, shareLinkTitle, shareLinkDesc, null, bitmaps, mEsdkShareCallback);
    }

    /**
     * WEIBO
     */
    public static EsdkShareEntity getWeiboImageShare(Bitmap bitmap, EsdkShareCallback mEsdkShareCallback) {
        Bitmap[] bitmaps = new Bitmap[]{bitmap};
        // Both Weibo factories use type WEIBO; this one fills only the images slot.
        return new EsdkShareEntity(EsdkShareType.WEIBO, null, null, null, null, bitmaps, mEsdkShareCallback);
    }

    public static EsdkShareEntity getWeiboLinkShare(Bitmap bitmap, String shareLinkTitle, String shareLinkUrl, String shareLinkDesc, EsdkShareCallback mEsdkShareCallback) {
        Bitmap[] bitmaps = new Bitmap[]{bitmap};
        // The link URL, title and description go into the link, title and content slots, and the
        // bitmap goes in as a one-element array.
        return new EsdkShareEntity(EsdkShareType.WEIBO, shareLinkUrl, shareLinkTitle, shareLinkDesc, null, bitmaps, mEsdkShareCallback);
    }

    /**
     * MESSENGER
     */
    public static EsdkShareEntity getMessengerMessageShare(String desc, String linkText, EsdkShareCallback mEsdkShareCallback) {
        // linkText is stored in the link URL slot and desc in the content slot; both Messenger
        // factories use type MESSENGER.
        return new EsdkShareEntity(EsdkShareType.MESSENGER, linkText, null, desc, null, null, mEsdkShareCallback);
    }

    public static EsdkShareEntity getMessengerImageShare(Bitmap bitmap, EsdkShareCallback mEsdkShareCallback) {
        Bitmap[] bitmaps = new Bitmap[]{bitmap};
        return new EsdkShareEntity(EsdkShareType.MESSENGER, null, null, null, null, bitmaps, mEsdkShareCallback);
    }

    /**
     * WHATSAPP
     */
    public static EsdkShareEntity getWhatsAppMessageShare(String desc, String linkText, EsdkShareCallback mEsdkShareCallback) {
        // linkText is stored in the link URL slot and desc in the content slot; both WhatsApp
        // factories use type WHATSAPP.
        return new EsdkShareEntity(EsdkShareType.WHATSAPP, linkText, null, desc, null, null, mEsdkShareCallback);
    }

    public static EsdkShareEntity getWhatsAppImageShare(Bitmap bitmap, EsdkShareCallback mEsdkShareCallback) {
        Bitmap[] bitmaps = new Bitmap[]{bitmap};
        return new EsdkShareEntity(EsdkShareType.WHATSAPP, null, null, null, null, bitmaps, mEsdkShareCallback);
    }

    /**
     * QQ
     */
    public static EsdkShareEntity getQQLinkShare(Bitmap bitmap, String shareLinkTitle,
                                                 String shareLinkUrl, String shareLinkDesc, EsdkShareCallback mEsdkShareCallback) {
        Bitmap[] bitmaps = new Bitmap[]{bitmap};
        // Same slot mapping as the WeChat and Weibo link factories: the link URL, title,
        // description in the content slot, and the bitmap as a one-element array.
        return new EsdkShareEntity(EsdkShareType.QQ, shareLinkUrl, shareLinkTitle, shareLinkDesc, null, bitmaps, mEsdkShareCallback);
    }

    public static EsdkShareEntity getQQImageShare(Bitmap bitmap, EsdkShareCallback mEsdkShareCallback) {
        Bitmap[] bitmaps = new Bitmap[]{bitmap};
        return new EsdkShareEntity(EsdkShareType.QQ, null, null, null, null, bitmaps, mEsdkShareCallback);
    }

    /**
     * Instagram
     */
    public static EsdkShareEntity getInstagramImageShare(Bitmap bitmap, EsdkShareCallback mEsdkShareCallback) {
        Bitmap[] bitmaps = new Bitmap[]{bitmap};
        // Only the images slot is filled, with a one-element array.
        return new EsdkShareEntity(EsdkShareType.INSTAGRAM, null, null, null, null, bitmaps, mEsdkShareCallback);
    }

    /**
     * Discord
     */
    public static EsdkShareEntity getDiscordTextShare(String shareContent, EsdkShareCallback mEsdkShareCallback) {
        return new Builder(EsdkShareType.DISCORD_TEXT)
                .setShareContent(shareContent)
                .setCallback(mEsdkShareCallback)
                .build();
    }

    public static EsdkShareEntity getDiscordAudioShare(String audioPath, EsdkShareCallback mEsdkShareCallback) {
        // Only the audio path and callback are set; every other slot stays null.
        return new Builder(EsdkShareType.DISCORD_AUDIO)
                .setShareAudioPath(audioPath)
                .setCallback(mEsdkShareCallback)
                .build();
    }

    public static EsdkShareEntity getDiscordImageShare(Bitmap bitmap, EsdkShareCallback mEsdkShareCallback) {
        Bitmap[] bitmaps = new Bitmap[]{bitmap};
        return new Builder(EsdkShareType.DISCORD_IMAGE)
                .setShareImages(bitmaps)
                .setCallback(mEsdkShareCallback)
                .build();
    }

    public static EsdkShareEntity getDiscordVideoShare(String videoPath, EsdkShareCallback mEsdkShareCallback) {
        // Only the video path and callback are set.
        return new Builder(EsdkShareType.DISCORD_VIDEO)
                .setShareVideoPath(videoPath)
                .setCallback(mEsdkShareCallback)
                .build();
    }

    /**
     * Telegram
     */
    public static EsdkShareEntity getTelegramTextShare(String topic, String topicDesc, EsdkShareCallback mEsdkShareCallback) {
        // The topic argument is stored in the link URL slot and topicDesc in the content slot.
        return new Builder(EsdkShareType.TELEGRAM_TEXT)
                .setShareLinkUrl(topic)
                .setShareContent(topicDesc)
                .setCallback(mEsdkShareCallback)
                .build();
    }

    public static EsdkShareEntity getTelegramImageShare(Bitmap bitmap, EsdkShareCallback mEsdkShareCallback) {
        Bitmap[] bitmaps = new Bitmap[]{bitmap};
        return new Builder(EsdkShareType.TELEGRAM_IMAGE)
                .setShareImages(bitmaps)
                .setCallback(mEsdkShareCallback)
                .build();
    }

    /**
     * Collects the optional fields for one share type. Any setter that is not called leaves its
     * field null, and each build call creates a new entity that shares the same bitmap array
     * reference.
     */
    public static class Builder {
        private String mShareTitle;
        private EsdkShareType mShareType;
        private String mShareLinkUrl;
        private String mShareContent;
        private String mShareImageUrl;
        private String mShareVideoPath;
        private String mShareAudioPath;
        private Bitmap[] mShareImages;
        private EsdkShareCallback mCallback;

        /**
         * The type is the only required value, and since there is no setter for it, it cannot
         * change after construction.
         */
        public Builder(EsdkShareType shareType) {
            this.mShareType = shareType;
        }

        public EsdkShareEntity build() {
            // The arguments must follow the nine-argument constructor's order: type, link URL,
            // title, content, image URL, images, video path, audio path, callback. Swapping two of
            // the String arguments would still compile but would fill the wrong slots.
            return new EsdkShareEntity(mShareType, mShareLinkUrl, mShareTitle, mShareContent, mShareImageUrl, mShareImages, mShareVideoPath, mShareAudioPath, mCallback);
        }

        /**
         * Each setter overwrites the earlier value and returns this, so calls can be chained in
         * any order before build.
         */
        public Builder setShareTitle(String shareTitle) {
            mShareTitle = shareTitle;
            return this;
        }

        public Builder setShareLinkUrl(String shareLinkUrl) {
            mShareLinkUrl = shareLinkUrl;
            return this;
        }

        public Builder setShareContent(String shareContent) {
            mShareContent = shareContent;
            return this;
        }

        public Builder setShareImageUrl(String shareImageUrl) {
            mShareImageUrl = shareImageUrl;
            return this;
        }

        public Builder setShareImages(Bitmap[] images) {
            mShareImages = images;
            return this;
        }

        public Builder setShareVideoPath(String shareVideoPath) {
            mShareVideoPath = shareVideoPath;
            return this;
        }

        public Builder setShareAudioPath(String shareAudioPath) {
            mShareAudioPath = shareAudioPath;
            return this;
        }

        public Builder setCallback(EsdkShareCallback callback) {
            mCallback = callback;
            return this;
        }
    }


}
