/*
 * Names the two WeChat destinations: the friend circle or a friend.
 */
package com.talnora.interfaces.feature.share.util;

/**
 * WeChat share targets.
 */
public class EfunWechatShare {

    public enum WxShareType {
        WxFriendCircle,
        WxFriend
    }
}
