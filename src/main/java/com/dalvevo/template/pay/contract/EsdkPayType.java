/*
 * Enumerates the payment channels, each with a numeric code exposed by getType and a string name,
 * plus a separate string-keyed lookup map returned by getMap.
 */
package com.dalvevo.template.pay.contract;

import java.util.HashMap;
import java.util.Map;

public enum EsdkPayType {

    GOOGLE(1,"PAY_GOOGLE"),

    WED(2,"PAY_WED"),

    CHANNEL(3,"PAY_CHANNEL"),
    TSTORE(4,"PAY_TSTORE"),
    DMM(5,"PAY_DMM"),

    HUAWEI(6,"PAY_HUAWEI"),

    SAMS(7,"PAY_SAMS"),

    HONOR(8,"PAY_HONOR"),

    XIAOMI(9,"PAY_XIAOMI"),

    RUSTORE(10,"PAY_RUSTORE"),

    APTOIDE(11,"PAY_APTOIDE"),

    LD(12,"PAY_LD");

    private int type;

    private String name;

    EsdkPayType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public static Map<String, EsdkPayType> getMap() {
        return map;
    }

    public int getType() {
        return type;
    }

    /**
     * Keys here are not always the constants' name strings: WED sits under PAY_THIRD_PLATFORM,
     * TSTORE under PAY_TSTROE and HUAWEI under PAY_HMS, so lookups must use these exact keys. An
     * unknown key yields null from Map.get.
     */
    private static Map<String,EsdkPayType> map = new HashMap<String, EsdkPayType>(){{
        put("PAY_GOOGLE",EsdkPayType.GOOGLE);
        put("PAY_THIRD_PLATFORM",EsdkPayType.WED);
        put("PAY_CHANNEL",EsdkPayType.CHANNEL);
        put("PAY_TSTROE",EsdkPayType.TSTORE);
        put("PAY_DMM",EsdkPayType.DMM);
        put("PAY_HMS",EsdkPayType.HUAWEI);
        put("PAY_SAMS",EsdkPayType.SAMS);
        put("PAY_HONOR",EsdkPayType.HONOR);
        put("PAY_XIAOMI",EsdkPayType.XIAOMI);
        put("PAY_RUSTORE",EsdkPayType.RUSTORE);
        put("PAY_APTOIDE",EsdkPayType.APTOIDE);
        put("PAY_LD",EsdkPayType.LD);
    }};
}
