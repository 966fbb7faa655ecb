/*
 * Holds three strings that, in the sample, are URL-style values with query parameters, and one of
 * them may be empty. It has getters and setters only, with no parsing or validation of those
 * parameters.
 */
package com.dalvevo.common.manage.bean;

public class IapTrackEvent {


    /**
     * thirdCustomBan : efunsdk://test?t=1&p=2
     * iapCustomBan : efunsdk://test?t=2&p=4
     * thirdOriginBan :
     */

    private String thirdCustomBan;
    private String iapCustomBan;
    private String thirdOriginBan;

    public String getThirdCustomBan() {
        return thirdCustomBan;
    }

    public void setThirdCustomBan(String thirdCustomBan) {
        this.thirdCustomBan = thirdCustomBan;
    }

    public String getIapCustomBan() {
        return iapCustomBan;
    }

    public void setIapCustomBan(String iapCustomBan) {
        this.iapCustomBan = iapCustomBan;
    }

    public String getThirdOriginBan() {
        return thirdOriginBan;
    }

    public void setThirdOriginBan(String thirdOriginBan) {
        this.thirdOriginBan = thirdOriginBan;
    }
}
