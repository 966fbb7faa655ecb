/*
 * Progress snapshot handed to the download callback, filled from the helper's ProgressInfo; fields
 * keep defaults when that info is null.
 */
package com.dalvevo.template.feature.download;

public class EsdkProgressEntity {
    //进度
    private int progress;
    //文件总大小
    private String size;
    //大概完成时间
    private String secondCount;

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
