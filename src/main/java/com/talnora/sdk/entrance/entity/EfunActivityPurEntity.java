/*
 * Holds a pointArea string together with an EfunActivityPurCallback. Both are given at
 * construction and can be replaced later through setters.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunActivityPurCallback;

public class EfunActivityPurEntity {
    private String pointArea;
    private EfunActivityPurCallback activityPurCallback;

    /**
     * Either argument may be null; the constructor stores them as given, without checks.
     */
    public EfunActivityPurEntity(String pointArea, EfunActivityPurCallback activityPurCallback) {
        super();
        this.pointArea = pointArea;
        this.activityPurCallback = activityPurCallback;
    }

    public EfunActivityPurCallback getActivityPurCallback() {
        return activityPurCallback;
    }

    public String getPointArea() {
        return pointArea;
    }

    public void setActivityPurCallback(EfunActivityPurCallback activityPurCallback) {
        this.activityPurCallback = activityPurCallback;
    }

    public void setPointArea(String pointArea) {
        this.pointArea = pointArea;
    }


}
