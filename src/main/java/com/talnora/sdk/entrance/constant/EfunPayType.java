/*
 * Enumerates payment channel identifiers, grouped by comments into stores, carriers and regional
 * providers. The constants carry no fields or methods, so any per-channel behaviour has to be kept
 * by code elsewhere.
 */
package com.talnora.sdk.entrance.constant;

import java.io.Serializable;

/**
 * @USE 支付类型
 */
public enum EfunPayType implements Serializable {
    /**
     * Declaration order fixes each constant's ordinal() and the order values() returns. Adding new
     * channels at the end leaves existing ordinals unchanged, while inserting or reordering shifts
     * every later one.
     */
    PAY_GOOGLE,
    PAY_GOOGLE_WEB,
    //第三方平台支付
    PAY_THIRD_PLATFORM,
    //T store 支付
    PAY_TSTROE,
    //韩国本地支付
    PAY_CULTURELAND,
    PAY_KAKAO,
    PAY_NAVER,
    //韩国运营商支付
    PAY_OLLEH,
    PAY_UPLUS,

    //亚马逊支付
    PAY_AMAZON,

    //越南VNG支付
    PAY_VNG,

    //Mol支付
    PAY_MOLSTORE,
    /**
     * The PAY_MOLSTORE variants share only a name prefix; nothing in the enum ties them to
     * PAY_MOLSTORE, so grouping them needs name matching.
     */
    PAY_MOLSTORE_WALLET,
    PAY_MOLSTORE_PIN,

    PAY_CYPAY,
    PAY_FTM,

    PAY_MP,
    PAY_MP_UPOINT,
    PAY_MP_ATM_BCA,
    PAY_MP_ATM_BERSAMA,
    PAY_MP_XL_AIRTIME,

    PAY_BM,
    PAY_BM_SMS,
    PAY_BM_12CALL,
    PAY_BM_TRUEMONEY,
    PAY_BM_HAPPY,
    PAY_BM_SMS_XL,
    PAY_BM_SMS_TELKOMSEL,
    PAY_BM_CARD_MOGPLAY,
    PAY_BM_CARD_TELKOMSEL,
    PAY_BM_OFFLINE_ATM,
    PAY_BM_OFFLINE_OTC,
    /* 越南本地支付 */
    PAY_BM_SMS_VN,    //短信
    PAY_BM_CARD_HOPE,
    PAY_BM_CARD_MOBIFONE, //手机卡
    PAY_BM_CARD_VIETTEL,
    PAY_BM_CARD_VINAFONE,
    PAY_BM_CARD_VTC,
    PAY_BM_BANK_VN,     //网银

    /* 泰国本地支付，区分SMS/CARDS通道 */
    PAY_THPLUS_SMS,
    PAY_THPLUS_CARDS,
    PAY_THPLUS_CARD_12CALL,
    PAY_THPLUS_CARD_HAPPY,
    PAY_THPLUS_CARD_TRUEMONEY,
    PAY_THPLUS_CARD_MOLPOINTS,

    //运营商短信支付
    PAY_SMS,
    //运营商卡充值
    PAY_CASHCARDWEBAPI,
    PAY_CASHCARDWEBAPI_O2C,
    PAY_CASHCARDWEBAPI_HAPPY,
    PAY_CASHCARDWEBAPI_TRUEMONEY,
    PAY_CASHCARDWEBAPI_MOL_POINT,

    //华为支付渠道
    PAY_HMS,

    //UP 短信支付通道
    PAY_UP_SMS,
    //UP 卡支付通道
    PAY_UP_CARD,
    //UP 网银支付通道
    PAY_UP_BANK,

    //中国内地支付宝
    PAY_ALI,
    //中国内地微信支付
    PAY_WX,
    //三星支付
    PAY_SAMS,
    PAY_NGAN_CARD_VIETTEL,
    PAY_NGAN_CARD_VINAPHONE,
    PAY_NGAN_CARD_MOBIFONE,
    PAY_NGAN_BANK,

    //DMM支付
    PAY_DMM,

    //欧加支付
    PAY_OPPO,
    //荣耀支付
    PAY_HONOR,
    //小米支付
    PAY_XIAOMI,
    //RuStore支付
    PAY_RUSTORE,
    //Aptoide支付
    PAY_APTOIDE,

    /**
     * The trailing comma after the last constant is legal Java and lets a new constant be appended
     * without editing this line.
     */
    PAY_LD,
}
