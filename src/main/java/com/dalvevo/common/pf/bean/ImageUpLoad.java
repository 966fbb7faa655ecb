/*
 * Holds an upload answer as three strings, code, message and imgUrl, all at the top level.
 */
package com.dalvevo.common.pf.bean;

/**
 * Answer of an image upload: where the image now is.
 */
public class ImageUpLoad {
    private String code;
    private String message;
    /**
     * imgUrl sits beside code and message rather than in a nested object, and it is null until
     * set.
     */
    private String imgUrl;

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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
