/*
 * Holds the options passed when a live stream is started: window orientation, whether a small
 * window is used, and a game account id. Being Serializable, it can be written out through Java
 * serialization as one object.
 */
package com.dalvevo.template.feature.contract;

import java.io.Serializable;

public class EsdkLiveEntity implements Serializable {
    public static final String FLAG = "EsdkLiveEntity";
    private boolean isLandscape;// 直播窗口方向
    private boolean smallWindow;
    private String gameAccountId;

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
