/*
 * Plain mutable holder for one channel entry's display and behaviour fields, filled through
 * setters and read back through getters; it does no validation or conversion, so every String
 * field stays null until set and the three booleans stay false.
 */
package com.dalvevo.gl.pay.union.bean;

public class ChannelItemBean {

    private String corner;
    private String content;
    private String icon;
    private String name;
    private String currencyInChannel;
    private String secondChannel;
    private String topChannel;
    private String priceDisplay;
    private String pcdLab;
    /**
     * Boolean fields keep their "is" prefix, so the getters reuse the field name (isPointCard)
     * while the setters drop it (setPointCard), which matters to any reflective or JSON mapping
     * that derives property names from accessors.
     */
    private boolean isPointCard;
    private boolean isJumpExtBrowser;
    private boolean isNative;
    /**
     * Starts at 0, the same as the long default, so a bean whose setter is never called reports 0
     * seconds.
     */
    private long promoExpirySec = 0;

    public String getContent() {
        return content;
    }

    public String getCorner() {
        return corner;
    }

    public String getCurrencyInChannel() {
        return currencyInChannel;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getPcdLab() {
        return pcdLab;
    }

    public String getPriceDisplay() {
        return priceDisplay;
    }

    public long getPromoExpirySec() {
        return promoExpirySec;
    }

    public String getSecondChannel() {
        return secondChannel;
    }

    public String getTopChannel() {
        return topChannel;
    }

    public boolean isJumpExtBrowser() {
        return isJumpExtBrowser;
    }

    public boolean isNative() {
        return isNative;
    }

    public boolean isPointCard() {
        return isPointCard;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCorner(String corner) {
        this.corner = corner;
    }

    public void setCurrencyInChannel(String currencyInChannel) {
        this.currencyInChannel = currencyInChannel;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setJumpExtBrowser(boolean jumpExtBrowser) {
        isJumpExtBrowser = jumpExtBrowser;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNative(boolean aNative) {
        isNative = aNative;
    }

    public void setPcdLab(String pcdLab) {
        this.pcdLab = pcdLab;
    }

    public void setPointCard(boolean pointCard) {
        isPointCard = pointCard;
    }

    public void setPriceDisplay(String priceDisplay) {
        this.priceDisplay = priceDisplay;
    }

    /**
     * Stores the value unchecked; zero or negative values are kept exactly as given.
     */
    public void setPromoExpirySec(long promoExpirySec) {
        this.promoExpirySec = promoExpirySec;
    }

    public void setSecondChannel(String secondChannel) {
        this.secondChannel = secondChannel;
    }

    public void setTopChannel(String topChannel) {
        this.topChannel = topChannel;
    }



}
