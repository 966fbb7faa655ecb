/*
 * Carries one progress update: an int progress plus size and secondCount kept as strings, all set
 * through setters. The defaults are 0 and null.
 */
package com.talnora.sdk.entrance.entity;

public class EfunProgressEntity {

    private String size;
    private String secondCount;
    private int progress;

    public int getProgress() {
        return progress;
    }

    public String getSecondCount() {
        return secondCount;
    }

    public String getSize() {
        return size;
    }

    /**
     * Any int is accepted; nothing here clamps progress to a range.
     */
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
