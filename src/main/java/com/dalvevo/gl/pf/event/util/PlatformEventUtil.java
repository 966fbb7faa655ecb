/*
 * Builds and uploads platform analytics events. uploadEvent creates a page event and fills it with
 * the game code, region number, sdk type, device id, model and OS release through
 * fillBaseEventInfo. It then passes the event to LogEventTrack, together with the user id, sign
 * and server code read from the PlatformContext singleton. The region number comes from mapping
 * the context's area string. The device id is the advertising id, or a UUID derived from build
 * fields when that id is empty.
 */
package com.dalvevo.gl.pf.event.util;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.dalvevo.common.track.LogEventTrack;
import com.dalvevo.common.track.log.LogEventEntity;
import com.dalvevo.gl.pf.config.PlatformContext;
import com.dalvevo.gl.pf.event.bean.BaseEventEntity;
import com.dalvevo.gl.pf.event.bean.PageEventEntity;
import com.dalvevo.gl.pf.event.constant.EfunPlatformConstants;
import com.dalvevo.util.DeviceUtil;

import java.util.UUID;

public class PlatformEventUtil {


    /**
     * 功能：组装基础日志实体 BaseEventEntity
     * @param context
     * @param entity
     */
    public static void fillBaseEventInfo(Context context, BaseEventEntity entity){
        // The region number from getPlatArea goes into the areaType slot, and the fixed sdk type
        // "1" goes into the platarea slot; setBaseInfo receives them in that order.
        String gameCode = PlatformContext.getInstance().getGameCode();
        String areaType = getPlatArea();
        String platarea = EfunPlatformConstants.platarea.sdk;
        String deivceId = getDeviceId(context);
        String mode = Build.MODEL;
        String release = Build.VERSION.RELEASE;
        entity.setBaseInfo(gameCode, areaType, platarea, deivceId, mode, release);
    }

    /**
     * 功能：上报日志实体
     * @param context
     * @param eventCode
     * @param data
     * @param <T>
     */
    public static <T> void uploadPlatformEvent(Context context, String eventCode, T data){
        String uid = PlatformContext.getInstance().getUid();
        String traceId = PlatformContext.getInstance().getSign();
        String serverCode = PlatformContext.getInstance().getServerCode();
        String target = null;//预留目标字段，暂未用到。

        // The data object, such as a PageEventEntity, travels as the payload, while uid, trace id
        // and server code are read fresh from the context on each call.
        LogEventEntity logEventEntity = new LogEventEntity(uid, traceId, eventCode, target, serverCode, data);
        LogEventTrack.logEvent(context, logEventEntity);

    }

    /**
     * 功能：上报统计日志
     * @param context
     * @param eventcode
     */
    public static void uploadEvent(Context context, String eventcode) {
        // A null or empty code returns before any entity is built, so nothing is sent.
        if(TextUtils.isEmpty(eventcode)) return;
        PageEventEntity pageEventEntity = new PageEventEntity();

        fillBaseEventInfo(context, pageEventEntity);

        // The entity carries the same sign that uploadPlatformEvent also passes as the log's trace
        // id.
        pageEventEntity.setTraceId(PlatformContext.getInstance().getSign());

        uploadPlatformEvent(context, eventcode, pageEventEntity);
    }

    /**
     * 功能：通过Bundle设置的参数获取模块ID
     * @param fragment
     */
    public static String getModuleIdWithBundle(Fragment fragment){
        Bundle bundle = fragment.getArguments();
        // Only missing arguments give ""; a bundle without a "moduleId" key yields null.
        if(bundle == null) return "";
        String moduleId = (String) bundle.get("moduleId");
        return moduleId;
    }

    /**
     * 功能：获取平台区域编号
     * @return
     */
    public static String getPlatArea(){
        String area = PlatformContext.getInstance().getArea();
        String platArea = "";
        // Any area not listed leaves platArea as "", so the base event carries an empty region.
        // The numbers don't follow the case order, for example "evn" maps to "13" and "csvn" to
        // "14".
        switch (area){
            case "en": //非区分地区，缺省
                platArea = "1";
                break;
            case "sea": //东南亚
                platArea = "2";
                break;
            case "eid"://印尼
                platArea = "3";
                break;
            case "id"://印尼
                platArea = "4";
                break;
            case "vn"://越南
                platArea = "5";
                break;
            case "evn"://越南 英文
                platArea = "13";
                break;
            case "eth"://泰国
                platArea = "6";
                break;
            case "th"://泰国
                platArea = "7";
                break;
            case "eu"://欧洲
                platArea = "8";
                break;
            case "ru"://俄罗斯
                platArea = "9";
                break;
            case "de"://德国
                platArea = "10";
                break;
            case "sqa"://阿拉伯 英
                platArea = "11";
                break;
            case "sa"://阿拉伯 阿
                platArea = "12";
                break;
            case "csvn"://越南 简体中文
                platArea = "14";
                break;
        }
        return platArea;
    }

    public static String getDeviceId(Context context){
        String adid = DeviceUtil.getADID();
        // TextUtils.isEmpty treats both null and "" as missing, and either case falls back to the
        // pseudo ID.
        String deviceId = TextUtils.isEmpty(adid) ? getUniquePsuedoID() : adid;
        return deviceId;
    }

    public static String getUniquePsuedoID() {
        // Pseudo ID built from the lengths of the device build fields
        String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (
                Build.DEVICE.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length()
                % 10);

        String serial;
        try
        {
            // SERIAL is read by reflection, and get(null) works because it is a static field.
            serial = Build.class.getField("SERIAL").get(null).toString();

            // The short ID's hash fills the high 64 bits and the serial's hash fills the low bits,
            // each int widened to long. Devices with the same field lengths and serial therefore
            // get the same ID.
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode())
                    .toString();
        }
        catch (Exception e)
        {
            // SERIAL not readable: use a fixed value for the low bits
            return new UUID(m_szDevIDShort.hashCode(), -905839116)
                    .toString();
        }
    }
}
