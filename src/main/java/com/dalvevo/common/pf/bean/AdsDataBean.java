/*
 * Holds an answer's code and message plus a list of ad entries, each an id, a picture and a link
 * stored as strings.
 */
package com.dalvevo.common.pf.bean;

import java.util.List;

/**
 * Ads shown with a video.
 */
public class AdsDataBean {
    private String code;
    private String message;
    /**
     * The setter keeps the list reference and the getter returns it, so changes a caller makes to
     * that list show through. It is null until set.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        /**
         * pic and url are plain strings; nothing checks that they form valid addresses.
         */
        private String pic;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
