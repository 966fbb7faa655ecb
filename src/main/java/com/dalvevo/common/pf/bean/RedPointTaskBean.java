/*
 * Wraps a code, a message and a data block whose only content is a list of goods entries. Each
 * entry carries descriptive text, a state and a quantity, all as Strings. All three levels
 * implement Serializable, so an instance can go through Java serialization provided the List
 * placed in data is itself serializable. None of them declares a serialVersionUID, so the JVM
 * computes one from the class shape. Adding, removing or renaming a field therefore stops older
 * serialized instances from being read back.
 */
package com.dalvevo.common.pf.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Setters keep the references they are given, so serializing an instance writes whatever the
 * shared objects hold at that moment.
 */
public class RedPointTaskBean implements Serializable {

    private String code;
    private DataBean data;
    private String message;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Being a static nested class, DataBean holds no hidden reference to an enclosing
     * RedPointTaskBean, so it can be serialized or built on its own.
     */
    public static class DataBean implements Serializable {
        /**
         * The List interface does not itself extend Serializable. Serialization succeeds only if
         * the implementation stored here is serializable.
         */
        private List<PointTaskGoodsListBean> pointTaskGoodsList;

        public List<PointTaskGoodsListBean> getPointTaskGoodsList() {
            return pointTaskGoodsList;
        }

        public void setPointTaskGoodsList(List<PointTaskGoodsListBean> pointTaskGoodsList) {
            this.pointTaskGoodsList = pointTaskGoodsList;
        }

        /**
         * Nested two levels deep, this type is named from outside as
         * RedPointTaskBean.DataBean.PointTaskGoodsListBean.
         */
        public static class PointTaskGoodsListBean implements Serializable {

            private String awardDesc;
            private String awardRule;
            private String category;
            private String gameCode;
            private String goodsId;
            private String goodsName;
            private String goodsType;
            private String icon;
            /**
             * pointTaskState and quantity are text, so a numeric quantity has to be parsed by the
             * reader, and a null or non-numeric value has to be handled there.
             */
            private String pointTaskState;
            private String quantity;
            private String krGiftConfigTaskName;

            public String getKrGiftConfigTaskName() {
                return krGiftConfigTaskName;
            }

            public void setKrGiftConfigTaskName(String krGiftConfigTaskName) {
                this.krGiftConfigTaskName = krGiftConfigTaskName;
            }

            public String getAwardRule() {
                return awardRule;
            }

            public void setAwardRule(String awardRule) {
                this.awardRule = awardRule;
            }

            public String getAwardDesc() {
                return awardDesc;
            }

            public void setAwardDesc(String awardDesc) {
                this.awardDesc = awardDesc;
            }

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public String getGameCode() {
                return gameCode;
            }

            public void setGameCode(String gameCode) {
                this.gameCode = gameCode;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getGoodsType() {
                return goodsType;
            }

            public void setGoodsType(String goodsType) {
                this.goodsType = goodsType;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getPointTaskState() {
                return pointTaskState;
            }

            public void setPointTaskState(String pointTaskState) {
                this.pointTaskState = pointTaskState;
            }

            public String getQuantity() {
                return quantity;
            }

            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }
        }
    }
}
