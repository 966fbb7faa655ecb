/*
 * Holds one page of question records together with paging counters, as a plain mutable object
 * whose only members are a getter and a setter per field. Each setter stores the value it is given
 * without checking or copying, so a list passed in stays shared with the caller, and later changes
 * to it show through the getter. Until set, the object fields read as null and the int counters
 * read as 0, so a reader must not assume that result or data is present. The nested record type
 * keeps every field as a String, so any parsing of numbers or times is left to whoever reads it.
 */
package com.dalvevo.common.pf.bean;

import java.util.List;

public class QuestionList {

    private String code;
    private DataBean data;
    /**
     * The element type is a wildcard, so elements come back as Object and must be cast by the
     * reader, and nothing but null can be added through this type.
     */
    private List<?> other;
    /**
     * pageIndex, pageSize, total and totalPage are independent ints, and nothing here derives one
     * from another. For example, setting total to 45 and pageSize to 10 leaves totalPage at
     * whatever it held before, 0 on a new instance, so a caller that changes one must set the
     * others itself.
     */
    private int pageIndex;
    private int pageSize;
    private List<ResultBean> result;
    private int total;
    private int totalPage;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public List<?> getOther() {
        return other;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public int getTotal() {
        return total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setOther(List<?> other) {
        this.other = other;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * DataBean declares no fields, so an instance carries no values, and getData can only show
     * whether one was set at all.
     */
    public static class DataBean {
    }

    public static class ResultBean {

        private String createTime;
        private String gameCode;
        private String gameName;
        /**
         * hasNew and replyStatus are Strings rather than booleans or enums, so any test on them
         * has to compare text.
         */
        private String hasNew;
        private String img;
        private String modifiedTime;
        private String questionsTitle;
        private String replyStatus;
        /**
         * score and the two time fields are text as well, so sorting or arithmetic on them needs a
         * parse first.
         */
        private String score;
        private String tgppid;
        private String theQuestions;
        /**
         * This is a wildcard list like other, so its elements come back as Object and need a cast.
         */
        private List<?> questionReplys;

        public String getCreateTime() {
            return createTime;
        }

        public String getGameCode() {
            return gameCode;
        }

        public String getGameName() {
            return gameName;
        }

        public String getHasNew() {
            return hasNew;
        }

        public String getImg() {
            return img;
        }

        public String getModifiedTime() {
            return modifiedTime;
        }

        public String getQuestionsTitle() {
            return questionsTitle;
        }

        public String getReplyStatus() {
            return replyStatus;
        }

        public String getScore() {
            return score;
        }

        public String getTgppid() {
            return tgppid;
        }

        public String getTheQuestions() {
            return theQuestions;
        }

        public List<?> getQuestionReplys() {
            return questionReplys;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setGameCode(String gameCode) {
            this.gameCode = gameCode;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        public void setHasNew(String hasNew) {
            this.hasNew = hasNew;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setModifiedTime(String modifiedTime) {
            this.modifiedTime = modifiedTime;
        }

        public void setQuestionsTitle(String questionsTitle) {
            this.questionsTitle = questionsTitle;
        }

        public void setReplyStatus(String replyStatus) {
            this.replyStatus = replyStatus;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setTgppid(String tgppid) {
            this.tgppid = tgppid;
        }

        public void setTheQuestions(String theQuestions) {
            this.theQuestions = theQuestions;
        }

        public void setQuestionReplys(List<?> questionReplys) {
            this.questionReplys = questionReplys;
        }
    }
}
