/*
 * Describes one tracking event: who sent it (user, server, role), its name, an optional parameter
 * Bundle, and a bit mask of the channels that should receive it. Callers create it through
 * Builder, which starts from an event name and defaults to every channel, and then pass it to
 * EventTrack.track. After building, only params can change, through setParams, which EventTrack
 * uses to attach a Bundle for the role level.
 */
package com.dalvevo.common.track;

import android.os.Bundle;

import java.io.Serializable;

public class EventEntity implements Serializable {

    /**
     * Each channel owns one bit so that channels combine with |: ADS is 1, ADJUST 2, FACEBOOK 4,
     * FIREBASE 8, APPSFLYER 16 and TIKTOK_BUSINESS 32.
     */
    public static final int TRACK_CHANNEL_ADJUST = 1 << 1;
    public static final int TRACK_CHANNEL_FACEBOOK = 1 << 2;
    public static final int TRACK_CHANNEL_FIREBASE = 1 << 3;
    public static final int TRACK_CHANNEL_APPSFLYER = 1 << 4;
    public static final int TRACK_CHANNEL_TIKTOK_BUSINESS = 1 << 5;

    /**
     * Union of all six bits, giving 63. A new channel constant must also be added here, or events
     * built with the default mask will skip it.
     */
    public static final int TRACK_CHANNEL_ALL = TRACK_CHANNEL_ADJUST | TRACK_CHANNEL_FACEBOOK | TRACK_CHANNEL_FIREBASE | TRACK_CHANNEL_APPSFLYER | TRACK_CHANNEL_TIKTOK_BUSINESS | EventEntity.TRACK_CHANNEL_ADS;

    /**
     * ADS is referenced above by its qualified name; as a compile-time constant, its value 1 is
     * still included in TRACK_CHANNEL_ALL.
     */
    public static final int TRACK_CHANNEL_ADS = 1 << 0;

    private String userId;
    private String serverCode;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String eventName;
    /**
     * May be null. EventTrack creates an empty Bundle when it needs to add the role level.
     */
    private Bundle params;
    /**
     * Bit mask that EventTrack tests one bit at a time; for example, 12 (FACEBOOK | FIREBASE)
     * sends the event only to those two channels.
     */
    private int trackChannel;

    private EventEntity(String userId, String serverCode, String serverName,
                        String roleId, String roleName, String roleLevel,
                        String eventName, Bundle params, int trackChannel) {
        this.userId = userId;
        this.serverCode = serverCode;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.eventName = eventName;
        this.params = params;
        this.trackChannel = trackChannel;
    }

    public String getUserId() {
        return userId;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getEventName() {
        return eventName;
    }

    public Bundle getParams() {
        return params;
    }

    /**
     * EventTrack uses this to attach a new Bundle when the entity had none, so that the role level
     * can be added.
     */
    public void setParams(Bundle params) {
        this.params = params;
    }

    public int getTrackChannel() {
        return trackChannel;
    }

    public static class Builder {
        private String userId;
        private String serverCode;
        private String serverName;
        private String roleId;
        private String roleName;
        private String roleLevel;
        private String eventName;
        private Bundle params;
        /**
         * Defaults to every channel; setTrackChannel replaces the whole mask rather than adding
         * bits.
         */
        private int trackChannel = EventEntity.TRACK_CHANNEL_ALL;

        public Builder(String eventName) {
            this.eventName = eventName;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * Both values are set together; serverCode is the one EventTrack forwards to the server
         * log record.
         */
        public Builder setServerInfo(String serverCode, String serverName) {
            this.serverCode = serverCode;
            this.serverName = serverName;
            return this;
        }

        /**
         * When roleLevel is non-empty, EventTrack copies it into params under "roleLevel".
         * FacebookTrack uses roleId as the content id for guide and rate events.
         */
        public Builder setRoleInfo(String roleId, String roleName, String roleLevel) {
            this.roleId = roleId;
            this.roleName = roleName;
            this.roleLevel = roleLevel;
            return this;
        }

        public Builder setParams(Bundle params) {
            this.params = params;
            return this;
        }

        public Builder setTrackChannel(int trackChannel) {
            this.trackChannel = trackChannel;
            return this;
        }

        public EventEntity build() {
            // Each call creates a new entity from the builder's current fields; the params Bundle
            // is passed by reference, so the entity and the builder hold the same object.
            return new EventEntity(userId, serverCode, serverName, roleId, roleName, roleLevel, eventName, params, trackChannel);
        }
    }

}
