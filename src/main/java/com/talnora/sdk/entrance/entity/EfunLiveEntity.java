/*
 * Serializable settings for a live-stream view: orientation, a game account id and a small-window
 * flag, all set through setters. Both flags start false and gameAccountId starts null.
 */
package com.talnora.sdk.entrance.entity;

import java.io.Serializable;

/**
 * @USE 直播
 */
public class EfunLiveEntity implements Serializable {


    /**
     * Public constant holding the class's simple name as text; no member here reads it.
     */
    public static final String FLAG = "EfunLiveEntity";
    //设置区分当前是竖屏还是横屏
    private boolean isLandscape;
    //游戏内部角色id
    private String gameAccountId;
    //是否小窗模式
    private boolean smallWindow;

    public String getGameAccountId() {
        return gameAccountId;
    }

    public boolean isLandscape() {
        return isLandscape;
    }

    public boolean isSmallWindow() {
        return smallWindow;
    }

    public void setGameAccountId(String gameAccountId) {
        this.gameAccountId = gameAccountId;
    }

    public void setLandscape(boolean landscape) {
        isLandscape = landscape;
    }

    public void setSmallWindow(boolean smallWindow) {
        this.smallWindow = smallWindow;
    }


}
