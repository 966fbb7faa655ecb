/*
 * Describes the splash screen shown before the game: image or video style, entry animation, and
 * the game class opened once it ends. toSplashEntity converts it into the common library's
 * SplashEntity.
 */
package com.dalvevo.template.feature.contract;

import com.dalvevo.common.feature.splash.manager.bean.SplashEntity;

/**
 * 功能描述：开屏实体类
 */
public class EsdkSplashEntity {

    private Class gameClass;// 开屏结束后跳转的游戏入口类
    private SplashType splashType;// 开屏样式
    private AnimType animType;// 开屏动画

    public AnimType getAnimType() {
        return animType;
    }

    public Class getGameClass() {
        return gameClass;
    }

    public SplashType getSplashType() {
        return splashType;
    }

    public void setAnimType(AnimType animType) {
        this.animType = animType;
    }

    public void setGameClass(Class gameClass) {
        this.gameClass = gameClass;
    }

    public void setSplashType(SplashType splashType) {
        this.splashType = splashType;
    }

    public enum AnimType {
        ALPHA, TRANS, TRANSX, TRANSY, SCALE, SCALEX, SCALEY
    }

    public enum SplashType {
        IMG, VIDEO
    }

    public SplashEntity toSplashEntity() {
        SplashEntity splashEntity = new SplashEntity();
        splashEntity.setGameClass(this.gameClass);
        // Both enums are mapped by position. VIDEO has ordinal 1, so it becomes the common
        // SplashType constant at index 1. splashType and animType must be set before this call,
        // and each common enum needs at least as many constants as the enum here.
        splashEntity.setSplashType(com.dalvevo.common.feature.splash.manager.util.SplashType.values()[this.splashType.ordinal()]);
        splashEntity.setAnimType(com.dalvevo.common.feature.splash.manager.util.AnimType.values()[this.animType.ordinal()]);
        return splashEntity;
    }


}
