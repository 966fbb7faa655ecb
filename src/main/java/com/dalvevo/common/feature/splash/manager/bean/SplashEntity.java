/*
 * Mutable splash settings read by SplashHelper.startSplash. animType picks the entry animation,
 * and a null value means a fade. gameClass, when it is set, is the activity started once the
 * splash ends.
 */
package com.dalvevo.common.feature.splash.manager.bean;

import com.dalvevo.common.feature.splash.manager.util.AnimType;
import com.dalvevo.common.feature.splash.manager.util.SplashType;

/**
 * Splash settings: its kind, its entry animation and the game activity to open after it.
 */
public class SplashEntity {
    /**
     * A raw Class handed to an Intent by startSplash, so it must name an Activity declared in the
     * app's manifest.
     */
    private Class gameClass;
    private SplashType splashType;
    private AnimType animType;

    public Class getGameClass() {
        return gameClass;
    }

    public void setGameClass(Class gameClass) {
        this.gameClass = gameClass;
    }

    public SplashType getSplashType() {
        return splashType;
    }

    public void setSplashType(SplashType splashType) {
        this.splashType = splashType;
    }

    public AnimType getAnimType() {
        return animType;
    }

    public void setAnimType(AnimType animType) {
        this.animType = animType;
    }
}
