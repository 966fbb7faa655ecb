/*
 * Names the social platforms a share can target, one constant each; finer content kinds per
 * platform sit in EfunSubShareType.
 */
package com.talnora.sdk.entrance.constant;

public enum EfunShareType {
    EFUN_SHARE_FACEBOOK,
    EFUN_SHARE_TWITTER,
    EFUN_SHARE_KAKAO,
    EFUN_SHARE_VK,
    EFUN_SHARE_GOOGLE,
    EFUN_SHARE_WHATSAPP,
    EFUN_SHARE_WECHAT,
    EFUN_SHARE_INSTAGRAM,
    EFUN_SHARE_LINE,
    EFUN_SHARE_MESSENGER,
    EFUN_SHARE_QQ,
    EFUN_SHARE_WEIBO,
    EFUN_SHARE_DISCORD,
    EFUN_SHARE_TELEGRAM
}
