/*
 * Plain mutable record for one payment option: every field is set and read through its own
 * accessor with no checks, so strings stay null and flags false until set.
 */
package com.dalvevo.ae.pay.union.bean;

/**
 * @Description 支付选项bean
 */
public class ChannelItemBean {
    private String name;
    /**
     * Passed as-is to Glide by the channel adapter to fill the row's icon.
     */
    private String icon;
    /**
     * Null or empty hides the row's corner image; otherwise it is loaded into that image.
     */
    private String corner;
    /**
     * Shown as the row's single red text line; null or empty clears it.
     */
    private String content;
    private String topChannel;
    private String secondChannel;
    /**
     * The setters for this and the other flags drop the is prefix, as in setNative and
     * setPointCard.
     */
    private boolean isNative;
    private String currencyInChannel;
    private boolean isPointCard;
    private String pcdLab;
    private boolean isJumpExtBrowser;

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

    public String getCorner() {
        return corner;
    }

    public void setCorner(String corner) {
        this.corner = corner;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTopChannel() {
        return topChannel;
    }

    public void setTopChannel(String topChannel) {
        this.topChannel = topChannel;
    }

    public String getSecondChannel() {
        return secondChannel;
    }

    public void setSecondChannel(String secondChannel) {
        this.secondChannel = secondChannel;
    }

    public boolean isNative() {
        return isNative;
    }

    public void setNative(boolean aNative) {
        isNative = aNative;
    }

    public String getCurrencyInChannel() {
        return currencyInChannel;
    }

    public void setCurrencyInChannel(String currencyInChannel) {
        this.currencyInChannel = currencyInChannel;
    }

    public boolean isPointCard() {
        return isPointCard;
    }

    public void setPointCard(boolean pointCard) {
        isPointCard = pointCard;
    }

    public String getPcdLab() {
        return pcdLab;
    }

    public void setPcdLab(String pcdLab) {
        this.pcdLab = pcdLab;
    }

    public boolean isJumpExtBrowser() {
        return isJumpExtBrowser;
    }

    public void setJumpExtBrowser(boolean jumpExtBrowser) {
        isJumpExtBrowser = jumpExtBrowser;
    }
}
