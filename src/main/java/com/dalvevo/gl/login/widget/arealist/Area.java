/*
 * Holds one area entry as four strings, set once by the constructor and only read afterwards
 * through getters, since no setters exist; nothing is checked or altered, so nulls pass through
 * unchanged.
 */
package com.dalvevo.gl.login.widget.arealist;

public class Area {
    private String areaCode;
    private String areaKey;
    private String areaName;
    private String pattern;

    /**
     * All four parameters are Strings, so passing them in the wrong order still compiles and
     * silently swaps the fields.
     */
    public Area(String areaCode, String areaKey, String areaName,String pattern) {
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
