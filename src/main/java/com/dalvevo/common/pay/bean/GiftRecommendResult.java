/*
 * Mutable holder for a reply with a code, a message and a ResultData payload carrying a satisfied
 * flag and a list of strings; all members are plain getters and setters.
 */
package com.dalvevo.common.pay.bean;

import java.util.List;

public class GiftRecommendResult {
    private String code;
    private ResultData data;
    private String message;

    public String getCode() {
        return code;
    }

    public ResultData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(ResultData data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class ResultData {
        /**
         * Stored and returned as given, with no copy; null until set, so callers must check it
         * before iterating.
         */
        private List<String> timeList;
        private boolean satisfied;

        public List<String> getTimeList() {
            return timeList;
        }

        public boolean isSatisfied() {
            return satisfied;
        }

        public void setSatisfied(boolean satisfied) {
            this.satisfied = satisfied;
        }

        public void setTimeList(List<String> timeList) {
            this.timeList = timeList;
        }
    }
}
