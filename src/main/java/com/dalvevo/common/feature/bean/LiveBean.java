package com.dalvevo.common.feature.bean;

/**
 * The type Live bean.
 */
public class LiveBean {
    private boolean isLandscape;
    private boolean smallWindow;
    private String gameAccountId;

    /**
     * Constant tag string for this bean type; kept public so other code can refer to the same
     * value.
     */
    public static final String FLAG = "LiveBean";

    /**
     * Get isLandscape is landscape boolean.
     */
    public boolean isLandscape() {
        return isLandscape;
    }

    /**
     * Set isLandscape set isLandscape is landscape.
     */
    public void setLandscape(boolean landscape) {
        isLandscape = landscape;
    }

    /**
     * Is small window boolean.
     */
    public boolean isSmallWindow() {
        return smallWindow;
    }

    /**
     * Set small window.
     */
    public void setSmallWindow(boolean smallWindow) {
        this.smallWindow = smallWindow;
    }

    /**
     * Get game account id string.
     */
    public String getGameAccountId() {
        return gameAccountId;
    }

    /**
     * Game uid.
     */
    public void setGameAccountId(String gameAccountId) {
        // No check is made here, so null or empty ids are stored as given.
        this.gameAccountId = gameAccountId;
    }
}
