/*
 * Data holder for a prompt's configuration: an alert title and message, two buttons that each have
 * a label and a URL, a level, a condition and a list of level ranges, page layout settings and a
 * show-count limit. It has getters and setters only, so nothing here decides when or whether the
 * prompt is shown.
 */
package com.dalvevo.common.manage.bean;

import java.util.List;

public class AppComment {

    /**
     * level : 7010
     * levelCon : [{"maxLevel":7050,"minLevel":7010}]
     * condition : 6
     * alertTitle : Rate Our Game
     * alertMessage : Thank you for playing our game! Will you give us a rating?
     * btn1Nam : maybe later
     * btn2Url : null
     * btn2Nam : ok
     * btn1Url : efunsdk://openPages?type=page&page=push_close
     * pageCon : {"pageWidthHeightRatio":1.578644003577118,"screenWidthRatio":0.7,"closeButtonUrl":"default","backButtonUrl":"default","pageBackgroundAlpha":"default"}
     * showTimesLimit : 3000
     */

    private String url;
    /**
     * level and condition are strings even though the sample values are numbers. Comparing level
     * against LevelConBean's int bounds therefore needs a parse first, and that parse throws
     * NumberFormatException on non-numeric text.
     */
    private String level;
    private String condition;
    private String alertTitle;
    private String alertMessage;
    private String btn1Nam;
    /**
     * Either button URL can be null, as the btn2Url sample shows; nothing here substitutes a
     * default.
     */
    private String btn2Url;
    private String btn2Nam;
    private String btn1Url;
    private PageConBean pageCon;
    /**
     * Starts at -1 rather than the int default 0, so an object whose limit was never set reports
     * -1, which stays distinct from an explicit limit of 0.
     */
    private int showTimesLimit = -1;
    /**
     * Null until set; an absent list and an empty list are different values here.
     */
    private List<LevelConBean> levelCon;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getAlertTitle() {
        return alertTitle;
    }

    public void setAlertTitle(String alertTitle) {
        this.alertTitle = alertTitle;
    }

    public String getAlertMessage() {
        return alertMessage;
    }

    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }

    public String getBtn1Nam() {
        return btn1Nam;
    }

    public void setBtn1Nam(String btn1Nam) {
        this.btn1Nam = btn1Nam;
    }

    public String getBtn2Url() {
        return btn2Url;
    }

    public void setBtn2Url(String btn2Url) {
        this.btn2Url = btn2Url;
    }

    public String getBtn2Nam() {
        return btn2Nam;
    }

    public void setBtn2Nam(String btn2Nam) {
        this.btn2Nam = btn2Nam;
    }

    public String getBtn1Url() {
        return btn1Url;
    }

    public void setBtn1Url(String btn1Url) {
        this.btn1Url = btn1Url;
    }

    public PageConBean getPageCon() {
        return pageCon;
    }

    public void setPageCon(PageConBean pageCon) {
        this.pageCon = pageCon;
    }

    public int getShowTimesLimit() {
        return showTimesLimit;
    }

    public void setShowTimesLimit(int showTimesLimit) {
        this.showTimesLimit = showTimesLimit;
    }

    public List<LevelConBean> getLevelCon() {
        return levelCon;
    }

    public void setLevelCon(List<LevelConBean> levelCon) {
        this.levelCon = levelCon;
    }

    /**
     * Layout block. The two ratios are primitive doubles, so they read 0.0 when unset rather than
     * null, while the three string fields stay null; the sample uses the text default for each of
     * those strings.
     */
    public static class PageConBean {
        /**
         * pageWidthHeightRatio : 1.578644003577118
         * screenWidthRatio : 0.7
         * closeButtonUrl : default
         * backButtonUrl : default
         * pageBackgroundAlpha : default
         */

        private double pageWidthHeightRatio;
        private double screenWidthRatio;
        private String closeButtonUrl;
        private String backButtonUrl;
        private String pageBackgroundAlpha;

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

        public String getCloseButtonUrl() {
            return closeButtonUrl;
        }

        public void setCloseButtonUrl(String closeButtonUrl) {
            this.closeButtonUrl = closeButtonUrl;
        }

        public String getBackButtonUrl() {
            return backButtonUrl;
        }

        public void setBackButtonUrl(String backButtonUrl) {
            this.backButtonUrl = backButtonUrl;
        }

        public String getPageBackgroundAlpha() {
            return pageBackgroundAlpha;
        }

        public void setPageBackgroundAlpha(String pageBackgroundAlpha) {
            this.pageBackgroundAlpha = pageBackgroundAlpha;
        }
    }

    /**
     * One level range held as two ints; nothing checks that minLevel is at most maxLevel, and an
     * unset bound reads 0.
     */
    public static class LevelConBean {
        /**
         * maxLevel : 7050
         * minLevel : 7010
         */

        private int maxLevel;
        private int minLevel;

        public int getMaxLevel() {
            return maxLevel;
        }

        public void setMaxLevel(int maxLevel) {
            this.maxLevel = maxLevel;
        }

        public int getMinLevel() {
            return minLevel;
        }

        public void setMinLevel(int minLevel) {
            this.minLevel = minLevel;
        }
    }
}
