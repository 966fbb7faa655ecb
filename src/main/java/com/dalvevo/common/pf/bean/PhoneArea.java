/*
 * Holds a code, a message and a nested data object whose area holder keeps two lists of area-code
 * entries, one under all and one under hot. A reader goes from data to area to either list, and
 * each step can be null because nothing here sets defaults. Entries in both lists carry the same
 * four strings: code, key, name and pattern. The two entry classes are separate types with
 * identical fields, so code written for one list can't take the other without copying.
 */
package com.dalvevo.common.pf.bean;

import java.util.List;

/**
 * Phone area codes: all of them and the usual ones.
 */
public class PhoneArea {
    private String code;
    private String message;
    /**
     * Null until setData is called, so callers must check it before reading the area.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private AreaBean area;

        public AreaBean getArea() {
            return area;
        }

        public void setArea(AreaBean area) {
            this.area = area;
        }

        public static class AreaBean {
            /**
             * The full list of entries; the getter returns this same list rather than a copy, so a
             * caller's edits show up here.
             */
            private List<AllBean> all;
            /**
             * The shorter list, kept apart from all; nothing here checks that its entries also
             * appear in all.
             */
            private List<HotBean> hot;

            public List<AllBean> getAll() {
                return all;
            }

            public void setAll(List<AllBean> all) {
                this.all = all;
            }

            public List<HotBean> getHot() {
                return hot;
            }

            public void setHot(List<HotBean> hot) {
                this.hot = hot;
            }

            public static class AllBean {
                private String areaCode;
                private String areaKey;
                private String areaName;
                /**
                 * Kept as a plain string; nothing in this class compiles or checks it.
                 */
                private String pattern;

                public String getAreaCode() {
                    return areaCode;
                }

                public void setAreaCode(String areaCode) {
                    this.areaCode = areaCode;
                }

                public String getAreaKey() {
                    return areaKey;
                }

                public void setAreaKey(String areaKey) {
                    this.areaKey = areaKey;
                }

                public String getAreaName() {
                    return areaName;
                }

                public void setAreaName(String areaName) {
                    this.areaName = areaName;
                }

                public String getPattern() {
                    return pattern;
                }

                public void setPattern(String pattern) {
                    this.pattern = pattern;
                }
            }

            /**
             * Same fields as AllBean but a distinct type, so a HotBean can't be placed in the all
             * list.
             */
            public static class HotBean {
                private String areaCode;
                private String areaKey;
                private String areaName;
                private String pattern;

                public String getAreaCode() {
                    return areaCode;
                }

                public void setAreaCode(String areaCode) {
                    this.areaCode = areaCode;
                }

                public String getAreaKey() {
                    return areaKey;
                }

                public void setAreaKey(String areaKey) {
                    this.areaKey = areaKey;
                }

                public String getAreaName() {
                    return areaName;
                }

                public void setAreaName(String areaName) {
                    this.areaName = areaName;
                }

                public String getPattern() {
                    return pattern;
                }

                public void setPattern(String pattern) {
                    this.pattern = pattern;
                }
            }
        }
    }
}
