/*
 * Holds two integer upload settings, a capacity limit and an upload count; with no constructor,
 * both start at zero until set.
 */
package com.dalvevo.core.apm.bean;

public class ApmUploadBean {

    private int capacityLimit;

    private int uploadCount;

    public int getCapacityLimit() {
        return capacityLimit;
    }

    public int getUploadCount() {
        return uploadCount;
    }

    public void setCapacityLimit(int capacityLimit) {
        this.capacityLimit = capacityLimit;
    }

    public void setUploadCount(int uploadCount) {
        this.uploadCount = uploadCount;
    }
}
