package com.dalvevo.common.feature.download.bean;

/**
 * End of one download: code 0 on success, a message, the saved file, its URL, and whether every
 * queued download has finished.
 */
public class ResultInfo {
    private final int code;
    private final String msg;
    private final String path;
    private final String url;
    private final boolean completed;

    public ResultInfo(int code, String msg, String path, String url, boolean completed) {
        this.code = code;
        this.msg = msg;
        this.path = path;
        this.url = url;
        this.completed = completed;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCompleted() {
        return completed;
    }
}
