/*
 * Mutable result of a resource download, filled through setters; the code and text fields start
 * null and allCompleted starts false until they are set.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.entrance.constant.EfunDownloadEnum;

/**
 * Outcome of a resource download.
 */
public class EfunResultEntity {
    private EfunDownloadEnum code;
    private String msg;
    private String path;
    private String url;
    /**
     * Defaults to false, so a result built without calling setAllCompleted reads as not all
     * completed.
     */
    private boolean allCompleted;

    public EfunDownloadEnum getCode() {
        return code;
    }

    public void setCode(EfunDownloadEnum code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isAllCompleted() {
        return allCompleted;
    }

    public void setAllCompleted(boolean allCompleted) {
        this.allCompleted = allCompleted;
    }
}
