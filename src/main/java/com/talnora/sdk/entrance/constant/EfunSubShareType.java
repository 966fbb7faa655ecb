package com.talnora.sdk.entrance.constant;

/**
 * Define the subtypes supported by each platform, so that the caller can choose
 * <p>
 * Take the social platform Facebook as an example. Currently, three sub-share types are supported:
 * 1. Link type
 * 2. Picture type
 * 3. Video type
 */
public enum EfunSubShareType {
    //Facebook
    FACEBOOK_LINK,
    FACEBOOK_IMAGE,
    FACEBOOK_VIDEO,

    //Twitter
    TWITTER_TEXT,
    TWITTER_IMAGE,
    TWITTER_VIDEO,

    //Kakao
    KAKAO,
    KAKAO_LOCAL_IMAGE_TEMPLATE,

    /**
     * These groups follow the platform_content naming used above.
     */
    DISCORD_TEXT,
    DISCORD_VIDEO,
    DISCORD_AUDIO,
    DISCORD_IMAGE,

    TELEGRAM_TEXT,
    TELEGRAM_IMAGE,

    VK_TEXT,
    VK_IMAGE
}
