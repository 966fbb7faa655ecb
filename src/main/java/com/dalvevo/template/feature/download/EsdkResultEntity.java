/*
 * Mutable result of a download step, carrying code, message, file path, source url and an
 * allCompleted flag, all set through setters.
 */
package com.dalvevo.template.feature.download;

/**
 * 下载结果；code 为 0 表示成功
 */
public class EsdkResultEntity {
    private int code;
    private String msg;
    private String path;
    private String url;
    /**
     * Independent of code: defaults to false and stays false until setAllCompleted(true) is
     * called.
     */
    private boolean allCompleted;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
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
