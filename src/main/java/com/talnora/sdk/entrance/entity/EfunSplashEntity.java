/*
 * Holds the game activity class, splash media kind and entrance animation for a splash screen,
 * with a callback interface for its start and end. toSplashEntity converts it into the template's
 * EsdkSplashEntity.
 */
package com.talnora.sdk.entrance.entity;

import com.dalvevo.template.feature.contract.EsdkSplashEntity;

public class EfunSplashEntity {

    /**
     * {@link #IMG}图片<br>
     * {@link #VIDEO}视频
     */
    public enum SplashType {
        IMG, VIDEO
    }

    /**
     * {@link #ALPHA}透明度<br>
     * {@link #TRANS}位移<br>
     * {@link #SCALE}缩放
     */
    public enum AnimType {
        ALPHA, TRANS, TRANSX, TRANSY, SCALE, SCALEX, SCALEY
    }

    public interface EfunSplashCallback {
        void onStartSplash();

        void onEndSplash();
    }

    private Class gameClass;
    private SplashType splashType;
    private AnimType animType;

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

    /**
     * Maps each enum by position, not by name: constant N here becomes constant N of the
     * EsdkSplashEntity enum, so reordering either side changes the result. Both splashType and
     * animType must be set first, or ordinal() throws NullPointerException.
     */
    public EsdkSplashEntity toSplashEntity() {
        EsdkSplashEntity splashEntity = new EsdkSplashEntity();
        splashEntity.setGameClass(gameClass);
        splashEntity.setSplashType(EsdkSplashEntity.SplashType.values()[splashType.ordinal()]);
        splashEntity.setAnimType(EsdkSplashEntity.AnimType.values()[animType.ordinal()]);
        return splashEntity;
    }
}
