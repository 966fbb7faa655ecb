/*
 * Stand-in for the maker's test app (com.efn.testapp), which the SDK reports to in test mode.
 * The test app is not part of this build; this file holds the report record the SDK fills in.
 */
package com.efn.testapp.bean;

public class DetailModel {
    private String key;
    private String description;
    private String result;
    private String resultInfo;
    private String value;
    private String remarkJson;

    public void setKey(String key) {
        this.key = key;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setRemarkJson(String remarkJson) {
        this.remarkJson = remarkJson;
    }

    @Override
    public String toString() {
        return key + " [" + result + "] " + description + " " + resultInfo + " " + value + " " + remarkJson;
    }
}
