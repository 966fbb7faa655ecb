/*
 * Fifteen language constants, each wrapping the Constant.Language value of the same name, so code
 * can go from the enum to its code string through getLanguageCode.
 */
package com.dalvevo.template.feature.contract;

import com.dalvevo.util.Constant;

/**
 * SDK 语言，languageCode 与 Constant.Language 相同
 */
public enum EsdkLanguageEnum {
    zh_CN(Constant.Language.zh_CN),
    zh_TW(Constant.Language.zh_TW),
    en_US(Constant.Language.en_US),
    ko_KR(Constant.Language.ko_KR),
    ja_JP(Constant.Language.ja_JP),
    id_ID(Constant.Language.id_ID),
    th_TH(Constant.Language.th_TH),
    tr_TR(Constant.Language.tr_TR),
    vi_VN(Constant.Language.vi_VN),
    fr_FR(Constant.Language.fr_FR),
    ar_AE(Constant.Language.ar_AE),
    de_DE(Constant.Language.de_DE),
    ru_RU(Constant.Language.ru_RU),
    es_ES(Constant.Language.es_ES),
    pt_PT(Constant.Language.pt_PT);

    /**
     * Final and set only in the constructor, so a constant's code never changes at runtime.
     */
    private final String languageCode;

    EsdkLanguageEnum(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }
}
