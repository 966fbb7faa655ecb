/*
 * Plain value holder for one country: dialing code, short key, display name and phone-number
 * pattern, set once in the constructor with no setters.
 */
package com.dalvevo.ae.login.widget.arealist;

/**
 * Description:
 *   国家数据
 */
public class Area {
    /**
     * 电话区域码
     */
    private String areaCode;
    /**
     * 自拟简写
     */
    private String areaKey;
    /**
     * 国家名称
     */
    private String areaName;
    /**
     * 拟合电话号码格式
     */
    private String pattern;

    /**
     * No checks are made here; the list code calls trim().substring(0, 1) on areaName, so it must
     * be non-null and non-blank.
     */
    public Area(String areaCode, String areaKey, String areaName, String pattern) {
        this.areaCode = areaCode;
        this.areaKey = areaKey;
        this.areaName = areaName;
        this.pattern = pattern;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaKey() {
        return areaKey;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getPattern() {
        return pattern;
    }
}
