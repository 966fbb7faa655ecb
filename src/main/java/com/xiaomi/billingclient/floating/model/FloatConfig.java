/*
 * Plain data holder that FloatViewManager fills from the floating-view JSON: one optional ball
 * setup with an optional hint, plus three popup lists read from the startGamePopup, pullSkuPopup
 * and connectDelayPopup keys.
 */
package com.xiaomi.billingclient.floating.model;

import java.util.List;

public final class FloatConfig {

    public static final class BallConfig {
        /**
         * 顶层的值"panelUrl"
         */
        public String panelUrl;
        /**
         * Read with optDouble from the keys x and y and narrowed to float, so a missing key gives
         * NaN.
         */
        public float posX;
        public float posY;

        public String itemType;

        /**
         * 动画图URL资源
         */
        public String iconAnimate;

        /**
         * 半屏图片URL
         */
        public String iconHalf;
        /**
         * Filled from the JSON key point, not points.
         */
        public int points;

        public HintConfig hint;

    }


    /**
     * -hint 气泡
     */
    public static final class HintConfig {
        public String text;

        /**
         * Read with optInt, so a missing key gives 0.
         */
        public int dismissTime;

        public String clickUrl;
        public String itemType;

    }

    /**
     * 弹窗配置
     */
    public static final class PopupItem {
        /**
         * 弹窗Id
         */
        public String popUpId;

        /**
         * 弹窗链接
         */
        public String popupUrl;
        /**
         * toast 图片
         */
        public String toastImage;
        /**
         * 点击跳转链接
         */
        public String jumpUrl;
        /**
         * 竖屏图片
         */
        public String portraitImage;
        /**
         * 横屏图片
         */
        public String landscapeImage;
        /**
         * 跳转方式
         */
        public int jumpType;

        /**
         * 延迟弹出窗口的时间
         */
        public long delayMillis;

        /**
         * Chooses the window in showPopup: 1 is the coupon window, 2 the image panel, 3 the toast;
         * any other value shows nothing.
         */
        public int displayType;

        /**
         * 1仅展示一次  2一天最多展示一次  3每款游戏最多展示一次
         */
        public int limitType;

        public long expireTime;

    }

    /**
     * Stays null when the JSON has no floatingBall object, and then no ball or panel is set up.
     */
    public BallConfig ballConfig;

    public List<PopupItem> startGamePopups;
    public List<PopupItem> pullSkuPopups;
    public List<PopupItem> connectDelayPopups;


}
