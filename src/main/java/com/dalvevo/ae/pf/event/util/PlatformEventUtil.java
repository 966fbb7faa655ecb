/*
 * Builds and sends analytics events for platform pages. uploadEvent creates a page event, fills it
 * with game, region and device details through fillBaseEventInfo, and sets its trace id. It then
 * hands the event to uploadPlatformEvent, which wraps it with the user id, sign and server code
 * and logs it through LogEventTrack. Every context value is read from the PlatformContext
 * singleton, so that singleton must already hold game, user, area and server data before events
 * are sent. The device id prefers the advertising id and otherwise falls back to a UUID derived
 * from build properties.
 */
package com.dalvevo.ae.pf.event.util;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.dalvevo.ae.pf.config.PlatformContext;
import com.dalvevo.gl.pf.event.bean.BaseEventEntity;
import com.dalvevo.gl.pf.event.bean.PageEventEntity;
import com.dalvevo.ae.pf.event.constant.EfunPlatformConstants;
import com.dalvevo.common.track.LogEventTrack;
import com.dalvevo.common.track.log.LogEventEntity;
import com.dalvevo.util.DeviceUtil;

import java.util.UUID;

public class PlatformEventUtil {

    /**
     * 公共事件初始化
     */
    public static void fillBaseEventInfo(Context context, BaseEventEntity entity) {

        String gameCode = PlatformContext.getInstance().getGameCode();
        String deviceId = getDeviceId(context);
        String platarea = getPlatArea();
        // The region code goes into the second slot and the fixed SDK type into the third. An area
        // that getPlatArea does not list leaves the second slot as an empty string.
        entity.setBaseInfo(gameCode, platarea, EfunPlatformConstants.platarea.sdk, deviceId, Build.MODEL, Build.VERSION.RELEASE);
    }

    /**
     * 上传平台事件
     */
    public static <T> void uploadPlatformEvent(Context context, final String eventId, final T data) {
        final String uid = PlatformContext.getInstance().getUid();
        final String traceId = PlatformContext.getInstance().getSign();
        final String serverId = PlatformContext.getInstance().getServerCode();
        // The sign serves as the trace id, and the fourth argument is left null.
        LogEventEntity entity = new LogEventEntity(uid, traceId, eventId, null, serverId, data);
        LogEventTrack.logEvent(context, entity);
    }

    /**
     * 上传页面事件
     */
    public static void uploadEvent(Context context, String eventId) {
        // A null or empty event id is dropped, so nothing is logged.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        PageEventEntity eventEntity = new PageEventEntity();
        fillBaseEventInfo(context, eventEntity);
        // The same sign is set on the page entity here and is set again on the log wrapper inside
        // uploadPlatformEvent.
        eventEntity.setTraceId(PlatformContext.getInstance().getSign());
        uploadPlatformEvent(context, eventId, eventEntity);
    }

    /**
     * 获取moduleId(menuId)
     */
    public static String getModuleIdWithBundle(Fragment fragment) {
        // With no arguments the result is an empty string. If arguments exist but lack moduleId,
        // Bundle.get returns null, so the result is null instead.
        Bundle savedState = fragment.getArguments();
        String moduleId = "";
        if (savedState != null) {
            moduleId = (String) savedState.get("moduleId");
        }
        return moduleId;
    }

    public static String getPlatArea() {
        String platArea = "";
        String area = PlatformContext.getInstance().getArea();
        // Maps the configured area to a numeric string, for example "vn" gives "5" and "csvn"
        // gives "14". Any area not listed falls through the default and returns an empty string.
        switch (area) {
            case "en":
                platArea = "1";
                break;
            case "sea":
                platArea = "2";
                break;
            case "eid":
                platArea = "3";
                break;
            case "id":
                platArea = "4";
                break;
            case "vn":
                platArea = "5";
                break;
            case "eth":
                platArea = "6";
                break;
            case "th":
                platArea = "7";
                break;
            case "eu":
                platArea = "8";
                break;
            case "ru":
                platArea = "9";
                break;
            case "de":
                platArea = "10";
                break;
            case "sqa":
                platArea = "11";
                break;
            case "sa":
                platArea = "12";
                break;
            case "evn":
                platArea = "13";
                break;
            case "csvn":
                platArea = "14";
                break;
            default:
        }
        return platArea;
    }

    /**
     * 获取设备唯一id (adid)
     */
    public static String getDeviceId(Context context) {
        String ADID = DeviceUtil.getADID();
        // A null or empty advertising id falls back to the pseudo id, so the result is never
        // empty.
        if (TextUtils.isEmpty(ADID)) {
            ADID = getUniquePsuedoID();
        }
        return ADID;
    }

    /**
     * 获取设备唯一id (device id)
     */
    public static String getUniquePsuedoID() {
        // Each build field adds the last decimal digit of its length. For example, a 7-character
        // MODEL adds 7 and a 12-character one adds 2. This string's hash becomes the UUID's most
        // significant bits.
        String m_szDevIDShort = "35" +
                (Build.BOARD.length() % 10) +
                (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) +
                (Build.DEVICE.length() % 10) +
                (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) +
                (Build.PRODUCT.length() % 10);

        String serial = null;

        try {
            // SERIAL is read by reflection. If the read throws, the literal "serial" is hashed
            // instead, so an id is still produced, only with a fixed least significant half.
            serial = Build.class.getField("SERIAL").get(null).toString();
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            serial = "serial";
        }
        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
    }
}
