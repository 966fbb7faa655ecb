package com.talnora.sdk.entrance.constant;

/**
 * Languages the SDK can be switched to; the code is the constant's name, e.g. "en_US".
 */
public enum EfunLanguageEnum {
    ar_AE,
    de_DE,
    en_US,
    en_ID,
    es_ES,
    fr_FR,
    ja_JP,
    ko_KR,
    pt_PT,
    ru_RU,
    th_TH,
    tr_TR,
    vi_VN,
    zh_CH,
    zh_HK,
    zh_TW;

    public String getLanguageCode() {
        return name();
    }
}
