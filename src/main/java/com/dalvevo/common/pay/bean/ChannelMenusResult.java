/*
 * Mutable holder for a channel-menu reply: a code and message, plus a ChannelData payload.
 * ChannelData in turn carries two flags, two amounts kept as strings, an ItemInfoBean and a list
 * of ChannelBean entries, each with its own CouponBean list. The types hold no logic, since every
 * member is a plain getter or setter, so nothing is checked, copied or ordered. Any unset
 * reference reads back as null. Readers go top-down through getData, getInfoList and getCoupList,
 * null-checking at each level.
 */
package com.dalvevo.common.pay.bean;

import java.util.ArrayList;

public class ChannelMenusResult {
    private String code;
    private String message;
    /**
     * Null until setData is called, so callers must check it before reading any nested value.
     */
    private ChannelData data;

    public String getCode() {
        return code;
    }

    public ChannelData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(ChannelData data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    /**
     * Payload of the reply: when unset, boolean fields read as false and reference fields as null.
     */
    public static class ChannelData {
        private boolean priceCompare;
        /**
         * usdInSdk and usdInOther are strings, not numbers, so comparing them needs parsing by the
         * caller; this class converts nothing.
         */
        private String usdInSdk;
        private boolean satisfied;
        private String usdInOther;
        /**
         * Declared as ArrayList rather than List, so setInfoList accepts only an ArrayList. The
         * reference is stored as given, so later changes to the passed list show through
         * getInfoList.
         */
        private ArrayList<ChannelBean> infoList;
        private ItemInfoBean itemInfo;

        public ArrayList<ChannelBean> getInfoList() {
            return infoList;
        }

        public ItemInfoBean getItemInfo() {
            return itemInfo;
        }

        public String getUsdInOther() {
            return usdInOther;
        }

        public String getUsdInSdk() {
            return usdInSdk;
        }

        public boolean isPriceCompare() {
            return priceCompare;
        }

        public boolean isSatisfied() {
            return satisfied;
        }

        public void setInfoList(ArrayList<ChannelBean> infoList) {
            this.infoList = infoList;
        }

        public void setItemInfo(ItemInfoBean itemInfo) {
            this.itemInfo = itemInfo;
        }

        public void setPriceCompare(boolean priceCompare) {
            this.priceCompare = priceCompare;
        }

        public void setSatisfied(boolean satisfied) {
            this.satisfied = satisfied;
        }

        public void setUsdInOther(String usdInOther) {
            this.usdInOther = usdInOther;
        }

        public void setUsdInSdk(String usdInSdk) {
            this.usdInSdk = usdInSdk;
        }
    }

    /**
     * One entry of infoList. Boolean fields keep an is prefix on the field but drop it in the
     * accessors, as with isNat() and setNat. A field-based serializer therefore sees isNat while
     * bean-style tools see nat, and renaming either side can change which key matches.
     */
    public static class ChannelBean {
        private String channelIcon;
        private String content;
        private String cornerIcon;
        private ArrayList<CouponBean> coupList;
        private String curLab;
        private boolean isJumpExtBrow;
        private String mainTitle;
        private String menuName;
        /**
         * A long that reads 0 when unset; the class cannot tell a 0 from input apart from the
         * default.
         */
        private long promoExpirySec;
        /**
         * Plain int with default 0; this class never reorders infoList by it.
         */
        private int seq;
        private String subTitle;
        private boolean isNat;
        private boolean isPcd;
        private String pcdLab;

        public String getChannelIcon() {
            return channelIcon;
        }

        public String getContent() {
            return content;
        }

        public String getCornerIcon() {
            return cornerIcon;
        }

        public ArrayList<CouponBean> getCoupList() {
            return coupList;
        }

        public String getCurLab() {
            return curLab;
        }

        public String getMainTitle() {
            return mainTitle;
        }

        public String getMenuName() {
            return menuName;
        }

        public String getPcdLab() {
            return pcdLab;
        }

        public long getPromoExpirySec() {
            return promoExpirySec;
        }

        public int getSeq() {
            return seq;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public boolean isJumpExtBrow() {
            return isJumpExtBrow;
        }

        public boolean isNat() {
            return isNat;
        }

        public boolean isPcd() {
            return isPcd;
        }

        public void setChannelIcon(String channelIcon) {
            this.channelIcon = channelIcon;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCornerIcon(String cornerIcon) {
            this.cornerIcon = cornerIcon;
        }

        public void setCoupList(ArrayList<CouponBean> coupList) {
            this.coupList = coupList;
        }

        public void setCurLab(String curLab) {
            this.curLab = curLab;
        }

        /**
         * Writes the isJumpExtBrow field; the parameter name differs, so the assignment needs no
         * this qualifier.
         */
        public void setJumpExtBrow(boolean jumpExtBrow) {
            isJumpExtBrow = jumpExtBrow;
        }

        public void setMainTitle(String mainTitle) {
            this.mainTitle = mainTitle;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }

        public void setNat(boolean nat) {
            isNat = nat;
        }

        public void setPcd(boolean pcd) {
            isPcd = pcd;
        }

        public void setPcdLab(String pcdLab) {
            this.pcdLab = pcdLab;
        }

        public void setPromoExpirySec(long promoExpirySec) {
            this.promoExpirySec = promoExpirySec;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }
    }

    /**
     * Coupon entry in a ChannelBean's coupList; type is a bare int whose allowed values are not
     * defined in this class.
     */
    public static class CouponBean {
        private String icon;
        private String title;
        private int type;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Name and description reached from ChannelData through itemInfo; both strings default to
     * null.
     */
    public static class ItemInfoBean {
        private String productDesc;
        private String productName;


        public String getProductDesc() {
            return productDesc;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductDesc(String productDesc) {
            this.productDesc = productDesc;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }
    }
}
