/*
 * Holds the latest progress snapshot that DownloadManager fills in and passes to onProgress: a
 * whole-number percentage, plus speed and total-size text that is already formatted, such as
 * "512KB/s" and "1.5MB".
 */
package com.dalvevo.common.feature.download.bean;

public class ProgressInfo {
    /**
     * 进度 整数表示
     */
    private int progress;
    /**
     * 下载速度
     */
    private String secondCount;
    /**
     * 文件大小
     */
    private String size;

    public int getProgress() {
        return progress;
    }

    public String getSecondCount() {
        return secondCount;
    }

    public String getSize() {
        return size;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSecondCount(String secondCount) {
        this.secondCount = secondCount;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
