/*
 * Input for DownloadTemplate.startDownload: the files to fetch, where to save them, and the
 * callback for progress and results.
 */
package com.dalvevo.template.feature.download;

import java.util.List;

public class EsdkDownloadEntity {
    private List<String> list;
    private String savePath;
    /**
     * May be null, and the download then runs without reporting.
     */
    private EsdkDownloadCallback callback;

    public EsdkDownloadCallback getCallback() {
        return callback;
    }

    public List<String> getList() {
        return list;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setCallback(EsdkDownloadCallback callback) {
        this.callback = callback;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }
}
