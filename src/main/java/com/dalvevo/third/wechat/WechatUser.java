package com.dalvevo.third.wechat;

/**
 * What a WeChat login answers: the authorization code with the user's language and country.
 */
public class WechatUser {
    private final String code;
    private final String language;
    private final String country;

    public WechatUser(String code, String language, String country) {
        this.code = code;
        this.language = language;
        this.country = country;
    }

    public String getCode() {
        return code;
    }

    public String getLanguage() {
        return language;
    }

    public String getCountry() {
        return country;
    }
}
