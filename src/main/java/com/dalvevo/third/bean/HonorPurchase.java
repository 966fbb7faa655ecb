/*
 * Mutable holder for a purchase string with its signature, signature algorithm, token and
 * developer payload. Every field is set and read through plain accessors with no checks.
 */
package com.dalvevo.third.bean;

public class HonorPurchase {
    private String purchase;
    private String sign;
    /**
     * The algorithm name is stored separately from sign, and nothing here ties the two together or
     * validates either one.
     */
    private String signAlg;
    private String token;
    private String developerPayload;
    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getPurchase() {
        return purchase;
    }

    public String getSign() {
        return sign;
    }

    public String getSignAlg() {
        return signAlg;
    }

    public String getToken() {
        return token;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public void setPurchase(String purchase) {
        this.purchase = purchase;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSignAlg(String signAlg) {
        this.signAlg = signAlg;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
