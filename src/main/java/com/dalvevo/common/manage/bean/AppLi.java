/*
 * Groups four link entries, one each for an activity page, an official website, a phone entry and
 * a popup. Each entry is its own nested class with the same two string fields: a URL and an
 * isExternalOpen mode. The nested classes share no base type, so code that handles all four must
 * treat each type separately or copy the values out.
 */
package com.dalvevo.common.manage.bean;

public class AppLi {

    /**
     * Each entry is null until set, so calling getActivityUrl().getUrl() on an unset entry throws
     * NullPointerException.
     */
    private ActivityUrlBean activityUrl;
    private OfficialWebsiteBean officialWebsite;
    private PhoneBean phone;
    private PopupBean popup;

    public ActivityUrlBean getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(ActivityUrlBean activityUrl) {
        this.activityUrl = activityUrl;
    }

    public OfficialWebsiteBean getOfficialWebsite() {
        return officialWebsite;
    }

    public void setOfficialWebsite(OfficialWebsiteBean officialWebsite) {
        this.officialWebsite = officialWebsite;
    }

    public PhoneBean getPhone() {
        return phone;
    }

    public void setPhone(PhoneBean phone) {
        this.phone = phone;
    }

    public PopupBean getPopup() {
        return popup;
    }

    public void setPopup(PopupBean popup) {
        this.popup = popup;
    }

    /**
     * isExternalOpen is text, not a boolean; the samples use the values web and no, and any other
     * text is stored unchanged.
     */
    public static class ActivityUrlBean {
        /**
         * isExternalOpen : web
         */

        private String isExternalOpen;
        private String url;

        public String getIsExternalOpen() {
            return isExternalOpen;
        }

        public void setIsExternalOpen(String isExternalOpen) {
            this.isExternalOpen = isExternalOpen;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class OfficialWebsiteBean {
        /**
         * isExternalOpen : web
         */

        private String isExternalOpen;
        private String url;

        public String getIsExternalOpen() {
            return isExternalOpen;
        }

        public void setIsExternalOpen(String isExternalOpen) {
            this.isExternalOpen = isExternalOpen;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * The sample leaves url empty here; both an empty string and null are stored exactly as given.
     */
    public static class PhoneBean {
        /**
         * isExternalOpen : no
         * url :
         */

        private String isExternalOpen;
        private String url;

        public String getIsExternalOpen() {
            return isExternalOpen;
        }

        public void setIsExternalOpen(String isExternalOpen) {
            this.isExternalOpen = isExternalOpen;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Has the same shape as ActivityUrlBean but is a separate type, so values cannot be passed
     * between the two without copying.
     */
    public static class PopupBean {
        /**
         * isExternalOpen : web
         */

        private String isExternalOpen;
        private String url;

        public String getIsExternalOpen() {
            return isExternalOpen;
        }

        public void setIsExternalOpen(String isExternalOpen) {
            this.isExternalOpen = isExternalOpen;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
