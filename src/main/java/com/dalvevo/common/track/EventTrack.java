/*
 * Sends one EventEntity to each analytics channel whose bit is set in its mask, after first
 * copying the role level into the params so the channels can read it. Role-lifecycle events are
 * also written to the server log and, when the ADS bit is set, to AdsTrack. Every channel receives
 * the same params Bundle instance, so each channel's code must copy it before changing it.
 */
package com.dalvevo.common.track;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalvevo.common.track.log.LogEventEntity;
import com.dalvevo.third.AdjustProxy;
import com.dalvevo.third.AppsflyerProxy;
import com.dalvevo.util.LogUtil;

import java.util.Arrays;
import java.util.List;

public class EventTrack {

    private static String TAG = "EventTrack";

    /**
     * Exactly five names. Membership in this list gates both the LogEventTrack record and the
     * AdsTrack call.
     */
    private static final List<String> mServerEventList = Arrays.asList(EventConst.CREATED_ROLE, EventConst.LOGIN_ROLE,
            EventConst.LOGOUT_ROLE, EventConst.UPGRADE_ROLE, EventConst.FINISH_GUIDE);


    public static void track(Context context, EventEntity entity) {
        LogUtil.i(TAG, "track: Called!");
        if (context == null || entity == null) {
            return;
        }

        int trackChannel = entity.getTrackChannel();

        // Runs before any channel call so that FacebookTrack and FirebaseTrack can read
        // "roleLevel" for upgrade events. This also changes the Bundle the caller supplied.
        if (!TextUtils.isEmpty(entity.getRoleLevel())) {
            if (entity.getParams() == null) {
                entity.setParams(new Bundle());
            }
            entity.getParams().putString("roleLevel", entity.getRoleLevel());//透传事件级别
        }

        //角色相关事件另外上报日志
        if (mServerEventList.contains(entity.getEventName())) {
            LogEventTrack.logEvent(context, new LogEventEntity(entity.getUserId(), null, entity.getEventName(), null, entity.getServerCode(), entity.getRoleLevel()));
        }

        // Each channel is tested on its own with a mask-and-compare, so any subset of bits works.
        // A mask of 0 sends nothing except the server log record for server events.
        if ((trackChannel & EventEntity.TRACK_CHANNEL_ADJUST) == EventEntity.TRACK_CHANNEL_ADJUST) {
            AdjustTrack.event(context, entity.getEventName(), entity.getParams());
        }

        if ((trackChannel & EventEntity.TRACK_CHANNEL_FACEBOOK) == EventEntity.TRACK_CHANNEL_FACEBOOK) {
            FacebookTrack.event(context, entity.getEventName(), entity.getRoleId(), entity.getParams());
        }

        if ((trackChannel & EventEntity.TRACK_CHANNEL_FIREBASE) == EventEntity.TRACK_CHANNEL_FIREBASE) {
            FirebaseTrack.event(context, entity.getEventName(), entity.getParams());
        }

        if ((trackChannel & EventEntity.TRACK_CHANNEL_APPSFLYER) == EventEntity.TRACK_CHANNEL_APPSFLYER) {
            AppsflyerTrack.event(context, entity.getEventName(), entity.getParams());
        }

        if ((trackChannel & EventEntity.TRACK_CHANNEL_TIKTOK_BUSINESS) == EventEntity.TRACK_CHANNEL_TIKTOK_BUSINESS) {
            TiktokBusinessTrack.event(context, entity.getEventName(), entity.getParams());
        }
        // Ads needs both its bit and a server-event name; other event names never reach this
        // channel, even with the bit set.
        if ((trackChannel & EventEntity.TRACK_CHANNEL_ADS) == EventEntity.TRACK_CHANNEL_ADS && mServerEventList.contains(entity.getEventName())) {
            AdsTrack.event(context, entity);
        }
    }


    /**
     * Returns the AppsFlyer id when that SDK reports it is available, and otherwise falls back to
     * the Adjust id.
     */
    public static String getTrackId(Context context) {
        if (AppsflyerProxy.isAvailable(context)) {
            return AppsflyerProxy.getAppsflyerId(context);
        } else {
            return AdjustProxy.getAdjustId(context);
        }
    }

}
