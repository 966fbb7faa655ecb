/*
 * Holds login settings: a list of login-type entries, several switches kept as strings, a tips
 * text and a nested device-check block. The switches are text, so their effect depends on what a
 * reader compares them against; only the device-check flag is a real boolean.
 */
package com.dalvevo.common.manage.bean;

import java.util.List;

public class Login {
    private List<LogintypeBean> logintype;
    /**
     * The field name itself starts with get, so its bean getter becomes getGetActivationSwitch;
     * renaming the field also changes the JSON key that a field-based mapper uses.
     */
    private String getActivationSwitch;
    private String activationSwitchTips;
    private String userSwitchEnable;
    private String autoLoginPopup;
    private NewDeviceCheckConfig newDeviceCheckConfig;

    public List<LogintypeBean> getLogintype() {
        return logintype;
    }

    public void setLogintype(List<LogintypeBean> logintype) {
        this.logintype = logintype;
    }

    public String getGetActivationSwitch() {
        return getActivationSwitch;
    }

    public void setGetActivationSwitch(String getActivationSwitch) {
        this.getActivationSwitch = getActivationSwitch;
    }

    public String getActivationSwitchTips() {
        return activationSwitchTips;
    }

    public void setActivationSwitchTips(String activationSwitchTips) {
        this.activationSwitchTips = activationSwitchTips;
    }

    public String getUserSwitchEnable() {
        return userSwitchEnable;
    }

    public void setUserSwitchEnable(String userSwitchEnable) {
        this.userSwitchEnable = userSwitchEnable;
    }

    public String getAutoLoginPopup() {
        return autoLoginPopup;
    }

    public void setAutoLoginPopup(String autoLoginPopup) {
        this.autoLoginPopup = autoLoginPopup;
    }

    public NewDeviceCheckConfig getNewDeviceCheckConfig() {
        return newDeviceCheckConfig;
    }

    public void setNewDeviceCheckConfig(NewDeviceCheckConfig newDeviceCheckConfig) {
        this.newDeviceCheckConfig = newDeviceCheckConfig;
    }

    /**
     * isNewDeviceCheck : false
     * newDeviceCheckVersion : 1.1.50
     */
    public static class NewDeviceCheckConfig {

        /**
         * A field-based mapper such as Gson uses the key isNewDeviceCheck, while getter-and-setter
         * tools see a property named newDeviceCheck; the primitive boolean reads false when unset.
         */
        private boolean isNewDeviceCheck;
        private String newDeviceCheckVersion;

        public boolean isNewDeviceCheck() {
            return isNewDeviceCheck;
        }

        public void setNewDeviceCheck(boolean newDeviceCheck) {
            isNewDeviceCheck = newDeviceCheck;
        }

        public String getNewDeviceCheckVersion() {
            return newDeviceCheckVersion;
        }

        public void setNewDeviceCheckVersion(String newDeviceCheckVersion) {
            this.newDeviceCheckVersion = newDeviceCheckVersion;
        }
    }

    /**
     * One login option. In the sample, logintype holds several names in one string joined by a
     * full-width comma, so splitting on an ASCII comma would not separate them.
     */
    public static class LogintypeBean {
        /**
         * channel : faceboo_login
         * logintype : faceboo，fbwebview
         * order : 1
         * type : faceboo
         * version : 2.6.0
         */

        private String channel;
        private String logintype;
        /**
         * A plain int with no compareTo, unlike DeleteAccountBean, so sorting the list by it needs
         * an explicit Comparator; it reads 0 when unset.
         */
        private int order;
        private String type;
        private String version;

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getLogintype() {
            return logintype;
        }

        public void setLogintype(String logintype) {
            this.logintype = logintype;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
