/*
 * Mutable holder for a points reply, with code, message and requestId at the top. Below that sits
 * a Data payload with flags, a long integral and a Config, and under Config a list of BannerConfig
 * entries. Every member is a plain getter or setter with no validation or copying, so unset
 * references read as null, booleans as false and numbers as 0. Readers walk getData, getConfig and
 * getBannerList in turn and must null-check each level.
 */
package com.dalvevo.common.pay.bean;

import java.util.ArrayList;

public class PointsResult {
    private String code;
    /**
     * The nested class is named Data, so inside this file Data refers to PointsResult.Data and not
     * to any other type of that name.
     */
    private Data data;
    private String message;
    private String requestId;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public static class Data {
        /**
         * Boolean fields keep the is prefix while their accessors drop it, as with isOpen() and
         * setOpen, so the field name and the bean property name differ. Renaming the field alone
         * changes what a field-based serializer matches.
         */
        private boolean isHadRedPointRewardCanGet;
        /**
         * long rather than int, so values above Integer.MAX_VALUE fit; reads 0 when unset.
         */
        private long integral;
        private boolean isOpen;
        private boolean isUseNormalInfo;
        private Config config;


        public Config getConfig() {
            return config;
        }

        public long getIntegral() {
            return integral;
        }


        public boolean isHadRedPointRewardCanGet() {
            return isHadRedPointRewardCanGet;
        }

        public boolean isOpen() {
            return isOpen;
        }

        public boolean isUseNormalInfo() {
            return isUseNormalInfo;
        }

        public void setConfig(Config config) {
            this.config = config;
        }


        public void setHadRedPointRewardCanGet(boolean hadRedPointRewardCanGet) {
            isHadRedPointRewardCanGet = hadRedPointRewardCanGet;
        }

        public void setIntegral(long integral) {
            this.integral = integral;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }

        public void setUseNormalInfo(boolean useNormalInfo) {
            isUseNormalInfo = useNormalInfo;
        }
    }

    public static class Config {

        private String redDotImg;
        private String entryLink;
        private String normalImg;
        private String img;
        /**
         * Declared as ArrayList, so setBannerList takes only an ArrayList; the list is kept by
         * reference, not copied.
         */
        private ArrayList<BannerConfig> bannerList;
        /**
         * Plain int defaulting to 0; the class attaches no unit to it and rejects neither zero nor
         * negative values.
         */
        private int bannerInterval;

        public int getBannerInterval() {
            return bannerInterval;
        }

        public ArrayList<BannerConfig> getBannerList() {
            return bannerList;
        }

        public String getEntryLink() {
            return entryLink;
        }

        public String getImg() {
            return img;
        }

        public String getNormalImg() {
            return normalImg;
        }

        public String getRedDotImg() {
            return redDotImg;
        }

        public void setBannerInterval(int bannerInterval) {
            this.bannerInterval = bannerInterval;
        }

        public void setBannerList(ArrayList<BannerConfig> bannerList) {
            this.bannerList = bannerList;
        }

        public void setEntryLink(String entryLink) {
            this.entryLink = entryLink;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setNormalImg(String normalImg) {
            this.normalImg = normalImg;
        }

        public void setRedDotImg(String redDotImg) {
            this.redDotImg = redDotImg;
        }
    }

    public static class BannerConfig {
        private String link;
        /**
         * startTime and endTime are raw strings; nothing here parses them or checks that start
         * comes before end.
         */
        private String endTime;
        private String name;
        private String imgUrl;
        private String skipType;
        /**
         * Plain int defaulting to 0; this class does not order bannerList by it.
         */
        private int sort;
        private String startTime;

        public String getEndTime() {
            return endTime;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLink() {
            return link;
        }

        public String getName() {
            return name;
        }

        public String getSkipType() {
            return skipType;
        }

        public int getSort() {
            return sort;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSkipType(String skipType) {
            this.skipType = skipType;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }
}
