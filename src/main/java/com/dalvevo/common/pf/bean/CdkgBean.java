/*
 * Holds a menu answer: a code, a message and a DataBean with one top-level boolean and a list of
 * menu items. Each item is a SubListBean whose subList holds more SubListBeans, so the menu forms
 * a tree of any depth. The class builds nothing and checks nothing; it only stores what is set.
 */
package com.dalvevo.common.pf.bean;

import java.util.List;

/**
 * The platform's menu tree (cdkg): items with their pages, icons and switches.
 */
public class CdkgBean {
    private String code;
    private String message;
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
        /**
         * Primitive boolean with accessors isDVis and setDVis. It reads false both when never set
         * and when set to false, so the two cases cannot be told apart.
         */
        private boolean dVis;
        private List<SubListBean> menuInfo;

        public boolean isDVis() {
            return dVis;
        }

        public void setDVis(boolean dVis) {
            this.dVis = dVis;
        }

        public List<SubListBean> getMenuInfo() {
            return menuInfo;
        }

        public void setMenuInfo(List<SubListBean> menuInfo) {
            this.menuInfo = menuInfo;
        }

        public static class SubListBean {
            private String id;
            private String name;
            private String icon;
            private String url;
            private String eventName;
            /**
             * vis and process are primitives too and read false until set.
             */
            private boolean vis;
            private boolean process;
            /**
             * Recursive field: a leaf item has a null or an empty subList, so code walking the
             * tree must accept both. A deep tree also means deep recursion if it is walked
             * recursively. For example, menuInfo with one item whose subList has two leaves gives
             * three items in all.
             */
            private List<SubListBean> subList;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getEventName() {
                return eventName;
            }

            public void setEventName(String eventName) {
                this.eventName = eventName;
            }

            public boolean isVis() {
                return vis;
            }

            public void setVis(boolean vis) {
                this.vis = vis;
            }

            public boolean isProcess() {
                return process;
            }

            public void setProcess(boolean process) {
                this.process = process;
            }

            public List<SubListBean> getSubList() {
                return subList;
            }

            public void setSubList(List<SubListBean> subList) {
                this.subList = subList;
            }
        }
    }
}
