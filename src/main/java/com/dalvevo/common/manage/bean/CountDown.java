/*
 * Serializable holder for a page URL plus a layout block of two ratios, with getters and setters
 * only and no defaults.
 */
package com.dalvevo.common.manage.bean;

import java.io.Serializable;

public class CountDown implements Serializable {


    /**
     * pageCon : {"pageWidthHeightRatio":1.578644003577118,"screenWidthRatio":0.7}
     */

    private PageConBean pageCon;
    /**
     * Null until set; nothing checks its format.
     */
    private String url;

    public PageConBean getPageCon() {
        return pageCon;
    }

    public void setPageCon(PageConBean pageCon) {
        this.pageCon = pageCon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Also Serializable, so a CountDown with a non-null pageCon can be serialized whole; both
     * ratios are primitive doubles and read 0.0 until set.
     */
    public static class PageConBean implements Serializable {
        /**
         * pageWidthHeightRatio : 1.578644003577118
         * screenWidthRatio : 0.7
         */

        private double pageWidthHeightRatio;
        private double screenWidthRatio;

        public double getPageWidthHeightRatio() {
            return pageWidthHeightRatio;
        }

        public void setPageWidthHeightRatio(double pageWidthHeightRatio) {
            this.pageWidthHeightRatio = pageWidthHeightRatio;
        }

        public double getScreenWidthRatio() {
            return screenWidthRatio;
        }

        public void setScreenWidthRatio(double screenWidthRatio) {
            this.screenWidthRatio = screenWidthRatio;
        }
    }
}
