package com.dalvevo.channel;

/**
 * Access to the user of a channel login plugin. This build bundles no channel plugin, so no
 * channel user is ever logged in and getUserInfo answers null.
 */
public class ChannelProxy {

    private static final ChannelProxy INSTANCE = new ChannelProxy();

    private UserInfo mUserInfo;

    public static ChannelProxy getInstance() {
        return INSTANCE;
    }

    private ChannelProxy() {
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    /**
     * The channel's own account of the logged-in user.
     */
    public static class UserInfo {
        private final String channelUserId;

        public UserInfo(String channelUserId) {
            this.channelUserId = channelUserId;
        }

        public String getChannelUserId() {
            return channelUserId;
        }
    }
}
