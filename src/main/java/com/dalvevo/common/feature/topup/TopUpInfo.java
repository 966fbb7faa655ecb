/*
 * Serializable holder of the flags and texts for the top-up flow, filled through setters and read
 * by TopUpDialog and TopUpManager. isLogin and isGoToTopUp choose which web URL TopUpManager
 * builds. onlySendEmail and isEntranceTp decide which bottom buttons the dialog shows and whether
 * contacting support opens a mail composer. The strings become dialog text and the mail subject
 * and body.
 */
package com.dalvevo.common.feature.topup;

import java.io.Serializable;

/**
 * Description 充值实体
 */
public class TopUpInfo implements Serializable {

    // login or not
    private boolean isLogin;

    // go to top up: login or not -- CS or Top up
    private boolean isGoToTopUp;

    // just email
    private boolean onlySendEmail;

    // is entrance of top up config
    private boolean isEntranceTp;

    /**
     * Optional; when it is null, the web URLs leave out user fields and the support mail uses the
     * device UUID.
     */
    private TopUpUserInfo topUpUserInfo;

    private String title;

    private String content;

    private String emailTitle;

    /**
     * Format pattern that TopUpDialog fills with the game label, channel, user id or UUID, and the
     * UUID.
     */
    private String emailText;

    private String topUpText;

    private String csText;

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public void setGoToTopUp(boolean goToTopUp) {
        isGoToTopUp = goToTopUp;
    }

    public void setOnlySendEmail(boolean onlySendEmail) {
        this.onlySendEmail = onlySendEmail;
    }

    public void setEntranceTp(boolean entranceTp) {
        isEntranceTp = entranceTp;
    }

    public void setTopUpUserInfo(TopUpUserInfo topUpUserInfo) {
        this.topUpUserInfo = topUpUserInfo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEmailTitle(String emailTitle) {
        this.emailTitle = emailTitle;
    }

    public void setEmailText(String emailText) {
        this.emailText = emailText;
    }

    public void setTopUpText(String topUpText) {
        this.topUpText = topUpText;
    }

    public void setCsText(String csText) {
        this.csText = csText;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public boolean isGoToTopUp() {
        return isGoToTopUp;
    }

    public boolean onlySendEmail() {
        return onlySendEmail;
    }

    public boolean isEntranceTp() {
        return isEntranceTp;
    }

    public TopUpUserInfo getTopUpUserInfo() {
        return topUpUserInfo;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getEmailTitle() {
        return emailTitle;
    }

    public String getEmailText() {
        return emailText;
    }

    public String getTopUpText() {
        return topUpText;
    }

    public String getCsText() {
        return csText;
    }
}
