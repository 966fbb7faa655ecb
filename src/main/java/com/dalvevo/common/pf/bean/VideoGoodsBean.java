/*
 * Holds a code, a message and a list of goods entries. Each entry has text fields, two icon
 * strings and a userHasGot flag. The only members are getters and setters, and each setter keeps
 * the reference it is given. data is null until set.
 */
package com.dalvevo.common.pf.bean;

import java.util.List;

public class VideoGoodsBean {

    private String code;
    private String message;
    /**
     * Here the entry list sits directly in the top-level object, not inside a wrapper data type as
     * in the other beans. Code that moves between these classes must follow each one's own shape.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String awardDesc;
        private String awardRule;
        private String gameCode;
        private String goodsName;
        /**
         * id is a String here, while the entry types in RedDotBean use int ids, so ids from the
         * two are not directly comparable.
         */
        private String id;
        /**
         * Both icon strings are stored side by side with userHasGot, and nothing in this class
         * chooses between them.
         */
        private String receivedIcon;
        private String unreceivedIcon;
        /**
         * As a primitive, userHasGot reads false until set, which looks the same as an explicit
         * false.
         */
        private boolean userHasGot;

        public String getAwardDesc() {
            return awardDesc;
        }

        public void setAwardDesc(String awardDesc) {
            this.awardDesc = awardDesc;
        }

        public String getAwardRule() {
            return awardRule;
        }

        public void setAwardRule(String awardRule) {
            this.awardRule = awardRule;
        }

        public String getGameCode() {
            return gameCode;
        }

        public void setGameCode(String gameCode) {
            this.gameCode = gameCode;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getReceivedIcon() {
            return receivedIcon;
        }

        public void setReceivedIcon(String receivedIcon) {
            this.receivedIcon = receivedIcon;
        }

        public String getUnreceivedIcon() {
            return unreceivedIcon;
        }

        public void setUnreceivedIcon(String unreceivedIcon) {
            this.unreceivedIcon = unreceivedIcon;
        }

        public boolean isUserHasGot() {
            return userHasGot;
        }

        public void setUserHasGot(boolean userHasGot) {
            this.userHasGot = userHasGot;
        }
    }
}
