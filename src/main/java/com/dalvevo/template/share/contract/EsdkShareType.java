/*
 * Lists the share targets as constants, splitting some platforms into separate constants by
 * content kind, such as link, text, image, video or audio.
 */
package com.dalvevo.template.share.contract;

public enum EsdkShareType {
    FACEBOOK_LINK,
    FACEBOOK_IMAGE,
    FACEBOOK_VIDEO,
    TWITTER_TEXT,
    TWITTER_IMAGE,
    TWITTER_VIDEO,
    INSTAGRAM,
    WHATSAPP,
    WECHAT_FRIEND,
    WECHAT_TIME_LINE,
    LINE,
    KAKAO,
    KAKAO_LOCAL_IMAGE_TEMPLATE,
    VK_TEXT,
    VK_IMAGE,
    CHANNEL,
    WEIBO,
    QQ,
    MESSENGER,
    DISCORD_TEXT,
    DISCORD_VIDEO,
    DISCORD_AUDIO,
    DISCORD_IMAGE,
    TELEGRAM_TEXT,
    TELEGRAM_IMAGE,
}
