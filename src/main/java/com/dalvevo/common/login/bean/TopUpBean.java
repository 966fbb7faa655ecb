package com.dalvevo.common.login.bean;

/**
 * What the top-up / customer-service dialog needs from a login that the server refused for a
 * payment problem. A guest ("mac") account cannot use the web platform, so the dialog then only
 * offers to send an email.
 */
public class TopUpBean {
    private String message;
    private String thirdId;
    private String loginType;
    private String sessionToken;
    private boolean entranceTp;
    private boolean pfUnSupport;

    /**
     * A bean for the payment entry, with no login behind it.
     */
    public static TopUpBean createBean() {
        return new TopUpBean();
    }

    public static TopUpBean createBean(LoginResultBean result, String thirdId, String loginType) {
        TopUpBean bean = new TopUpBean();
        if (result != null) {
            bean.message = result.getMessage();
            bean.sessionToken = result.getSessionToken();
        }
        bean.thirdId = thirdId;
        bean.loginType = loginType;
        bean.entranceTp = true;
        bean.pfUnSupport = "mac".equals(loginType);
        return bean;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getThirdId() {
        return thirdId;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public boolean isEntranceTp() {
        return entranceTp;
    }

    public boolean isPfUnSupport() {
        return pfUnSupport;
    }
}
