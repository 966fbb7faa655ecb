/*
 * Holds a code, a message and one data block made up of a button, two long time values, several
 * flags, a version string, and lists of image and tip strings. The nested types are plain getter
 * and setter holders, and each setter keeps the reference it receives unchanged. The time fields
 * default to 0, the flags to false, and the button and lists to null, so each needs a check before
 * use.
 */
package com.dalvevo.common.pf.bean;

import java.util.List;

public class VipMessageEntity {

    private String code;
    private DataEntity data;
    private String message;

    public String getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataEntity {

        private ButtonEntity button;
        /**
         * The field endShowtime has a lowercase t, unlike showTime, and its accessors match that
         * spelling. Changing the case would rename the bean property that reflection-based tools
         * derive.
         */
        private long endShowtime;
        private String id;
        /**
         * Nothing here ties imgFlag to the image list or vip to online, and nothing compares
         * showTime with endShowtime. Each value stands alone, and any consistency between them is
         * up to the code that sets them.
         */
        private boolean imgFlag;
        private boolean online;
        private long showTime;
        /**
         * version is kept as text, so any ordering of versions needs parsing by the reader.
         */
        private String version;
        private boolean vip;
        private List<String> image;
        private List<String> tips;

        public ButtonEntity getButton() {
            return button;
        }

        public long getEndShowtime() {
            return endShowtime;
        }

        public String getId() {
            return id;
        }

        public boolean isImgFlag() {
            return imgFlag;
        }

        public boolean isOnline() {
            return online;
        }

        public long getShowTime() {
            return showTime;
        }

        public String getVersion() {
            return version;
        }

        public boolean isVip() {
            return vip;
        }

        public List<String> getImage() {
            return image;
        }

        public List<String> getTips() {
            return tips;
        }

        public void setButton(ButtonEntity button) {
            this.button = button;
        }

        public void setEndShowtime(long endShowtime) {
            this.endShowtime = endShowtime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImgFlag(boolean imgFlag) {
            this.imgFlag = imgFlag;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        public void setShowTime(long showTime) {
            this.showTime = showTime;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setVip(boolean vip) {
            this.vip = vip;
        }

        public void setImage(List<String> image) {
            this.image = image;
        }

        public void setTips(List<String> tips) {
            this.tips = tips;
        }
    }

    /**
     * ButtonEntity is a sibling of DataEntity, not nested inside it, so it is named from outside
     * as VipMessageEntity.ButtonEntity even though only DataEntity refers to it.
     */
    public static class ButtonEntity {

        private String backImage;
        private String url;

        public String getBackImage() {
            return backImage;
        }

        public String getUrl() {
            return url;
        }

        public void setBackImage(String backImage) {
            this.backImage = backImage;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
