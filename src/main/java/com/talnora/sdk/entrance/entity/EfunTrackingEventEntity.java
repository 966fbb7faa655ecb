/*
 * Describes one analytics tracking event: an event name, an optional Bundle of extra parameters,
 * the base user, server and role fields, and a bit mask naming which tracking channels should
 * receive it. TrackingEventBuilder collects the fields and passes itself to the private
 * constructor in build(), while the deprecated public constructors still allow direct creation.
 * Channels are single-bit flags combined with bitwise OR.
 */
package com.talnora.sdk.entrance.entity;

import android.os.Bundle;

public class EfunTrackingEventEntity extends EfunBaseEntity {
    /**
     * 追踪事件自定义Key
     */
    public static final String TRACK_KEY_EVENT_NAME = "keyForEventName";
    public static final String TRACK_KEY_EVENT_VALUE = "keyForEventValue";
    /** 追踪事件参数: 渠道 */
    public static final int TRACK_CHANNEL_EFUN = 0x40;
    public static final int TRACK_CHANNEL_MADHOUSE = 0x20;
    public static final int TRACK_CHANNEL_ADJUST = 0x10;
    public static final int TRACK_CHANNEL_APPSFLYER = 0x08;
    public static final int TRACK_CHANNEL_FACEBOOK = 0x04;
    public static final int TRACK_CHANNEL_FIREBASE = 0x02;
    @Deprecated
    public static final int TRACK_CHANNEL_DEFAULT = 0x01;
    /**
     * Every named channel except the deprecated DEFAULT bit: 0x40+0x20+0x10+0x08+0x04+0x02 = 0x7E.
     */
    public static final int TRACK_CHANNEL_ALL = (TRACK_CHANNEL_FACEBOOK | TRACK_CHANNEL_APPSFLYER | TRACK_CHANNEL_FIREBASE |
            TRACK_CHANNEL_ADJUST | TRACK_CHANNEL_MADHOUSE | TRACK_CHANNEL_EFUN);
    private static final long serialVersionUID = 1L;
    private Bundle bundle;
    /**
     * Event name
     */
    private String eventName = "";
    /**
     * Event channel, default: {@link #TRACK_CHANNEL_ALL}
     */
    private int trackingChannel = TRACK_CHANNEL_ALL;

    /**
     * Copies every builder field, including serverName, into the base entity through its
     * six-argument constructor.
     */
    private EfunTrackingEventEntity(TrackingEventBuilder builder) {
        super(builder.userId, builder.serverCode, builder.serverName, builder.roleId, builder.roleName, builder.roleLevel);
        eventName = builder.eventName;
        this.trackingChannel = builder.trackingChannel;
        this.bundle = builder.bundle;
    }

    /**
     * Sets only the event name. User, server and role fields are left to the base entity's
     * single-argument constructor, and the channel mask keeps its ALL default.
     */
    @Deprecated
    public EfunTrackingEventEntity(String eventName) {
        super(null);
        this.eventName = eventName;
    }

    @Deprecated
    public EfunTrackingEventEntity(String userId, String serverCode, String serverName, String roleId, String roleName,
            String roleLevel,
            String eventName, Bundle bundle) {
        super(userId, serverCode, serverName, roleId, roleName, roleLevel);
        this.eventName = eventName;
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public String getEvent() {
        return eventName;
    }

    public int getTrackingChannel() {
        return trackingChannel;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void setEvent(String eventName) {
        this.eventName = eventName;
    }

    public void setTrackingChannel(int trackingChannel) {
        this.trackingChannel = trackingChannel;
    }

    public static class TrackingEventBuilder {

        private Bundle bundle;
        private String eventName;
        private String roleId;
        private String roleName;
        private String roleLevel;
        /**
         * Starts as ALL, so a builder that never touches the channel sends to every named channel.
         */
        private int trackingChannel = TRACK_CHANNEL_ALL;
        private String userId;
        private String serverCode;
        private String serverName;

        public TrackingEventBuilder(String eventName) {
            this.eventName = eventName;
        }

        /**
         * Replaces the mask when the DEFAULT bit is set, otherwise ORs the channel in. The
         * starting mask ALL has no DEFAULT bit, so on a fresh builder adding 0x04 gives 0x7E |
         * 0x04 = 0x7E, unchanged. After setTrackingChannel(TRACK_CHANNEL_DEFAULT), adding 0x04
         * gives exactly 0x04, and a later add of 0x02 gives 0x06. To narrow delivery from the
         * start, use setTrackingChannel.
         */
        public TrackingEventBuilder addTrackingChannel(int channel) {
            if ((trackingChannel & TRACK_CHANNEL_DEFAULT) == TRACK_CHANNEL_DEFAULT) {
                trackingChannel = channel;
            } else {
                trackingChannel = trackingChannel | channel;
            }
            return this;
        }

        public EfunTrackingEventEntity build() {
            return new EfunTrackingEventEntity(this);
        }

        public TrackingEventBuilder setExtraData(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }

        @Deprecated
        public TrackingEventBuilder setRoleInfo(String roleId, String roleName) {
            this.roleId = roleId;
            this.roleName = roleName;
            return this;
        }

        public TrackingEventBuilder setRoleInfo(String roleId, String roleName, String roleLevel) {
            this.roleId = roleId;
            this.roleName = roleName;
            this.roleLevel = roleLevel;
            return this;
        }

        @Deprecated
        public TrackingEventBuilder setRoleLevel(String roleLevel) {
            this.roleLevel = roleLevel;
            return this;
        }

        public TrackingEventBuilder setServerInfo(String serverCode, String serverName) {
            this.serverCode = serverCode;
            this.serverName = serverName;
            return this;
        }

        /**
         * Overwrites the whole mask, unlike addTrackingChannel, which may merge.
         */
        public TrackingEventBuilder setTrackingChannel(int channel) {
            this.trackingChannel = channel;
            return this;
        }

        public TrackingEventBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }
    }
}
