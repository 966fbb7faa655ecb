/*
 * Enumerates three subscription channels, each with an int code and a string key, and keeps a
 * static map for finding a constant from its key.
 */
package com.dalvevo.template.pay.contract;

import java.util.HashMap;
import java.util.Map;

/**
 * Subscription type
 */
public enum EsdkSubsType {
    GOOGLE(1, "SUBS_GOOGLE"),
    TSTORE(2, "SUBS_TSTORE"),
    SAMS(3, "SUBS_SAMS");

    /**
     * Keys repeat each constant's name argument; an unknown key yields null from get.
     */
    private static Map<String, EsdkSubsType> map = new HashMap<String, EsdkSubsType>() {
        {
            put("SUBS_GOOGLE", GOOGLE);
            put("SUBS_TSTORE", TSTORE);
            put("SUBS_SAMS", SAMS);
        }
    };
    private String name;
    private int type;

    EsdkSubsType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public static Map<String, EsdkSubsType> getMap() {
        return map;
    }

    public int getType() {
        return type;
    }
}
