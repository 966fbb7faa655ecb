/*
 * Groups a set of counters, flags and id lists in one mutable object, with nested types for a
 * block of binding flags and for live, news and video entries. The only members are getters and
 * setters, and each setter stores the reference it receives unchanged. Counters are ints that
 * default to 0 and flags are booleans that default to false. safety and the three lists stay null
 * until set, so a reader must check them for null before iterating.
 */
package com.dalvevo.common.pf.bean;

import java.util.List;

public class RedDotBean {

    private String code;
    private int commentAndLike;
    private int cs;
    /**
     * The boolean fields use is-prefixed getters (isMall, isPointTask, isStore), which the
     * JavaBeans convention maps to the property names mall, pointTask and store. Renaming a getter
     * to a get prefix would still work for reflection-based tools, but it changes the public
     * method name that callers use.
     */
    private boolean mall;
    private int message;
    private SafetyBean safety;
    private boolean pointTask;
    private boolean store;
    /**
     * Each of these lists holds its own nested type, and no shared supertype ties them together,
     * so code that walks all three has to handle each type separately.
     */
    private List<LiveBean> live;
    private List<NewsBean> news;
    private List<VideoBean> video;

    public String getCode() {
        return code;
    }

    public int getCommentAndLike() {
        return commentAndLike;
    }

    public int getCs() {
        return cs;
    }

    public boolean isMall() {
        return mall;
    }

    public int getMessage() {
        return message;
    }

    public SafetyBean getSafety() {
        return safety;
    }

    public boolean isPointTask() {
        return pointTask;
    }

    public boolean isStore() {
        return store;
    }

    public List<LiveBean> getLive() {
        return live;
    }

    public List<NewsBean> getNews() {
        return news;
    }

    public List<VideoBean> getVideo() {
        return video;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCommentAndLike(int commentAndLike) {
        this.commentAndLike = commentAndLike;
    }

    public void setCs(int cs) {
        this.cs = cs;
    }

    public void setMall(boolean mall) {
        this.mall = mall;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public void setSafety(SafetyBean safety) {
        this.safety = safety;
    }

    public void setPointTask(boolean pointTask) {
        this.pointTask = pointTask;
    }

    public void setStore(boolean store) {
        this.store = store;
    }

    public void setLive(List<LiveBean> live) {
        this.live = live;
    }

    public void setNews(List<NewsBean> news) {
        this.news = news;
    }

    public void setVideo(List<VideoBean> video) {
        this.video = video;
    }

    /**
     * The four flags are independent and all read false on a new instance, so an unset block
     * cannot be told apart from one where each flag was set to false.
     */
    public static class SafetyBean {

        private boolean bindEfunAccount;
        private boolean bindEmail;
        private boolean bindPhone;
        private boolean finishMsg;

        public boolean isBindEfunAccount() {
            return bindEfunAccount;
        }

        public boolean isBindEmail() {
            return bindEmail;
        }

        public boolean isBindPhone() {
            return bindPhone;
        }

        public boolean isFinishMsg() {
            return finishMsg;
        }

        public void setBindEfunAccount(boolean bindEfunAccount) {
            this.bindEfunAccount = bindEfunAccount;
        }

        public void setBindEmail(boolean bindEmail) {
            this.bindEmail = bindEmail;
        }

        public void setBindPhone(boolean bindPhone) {
            this.bindPhone = bindPhone;
        }

        public void setFinishMsg(boolean finishMsg) {
            this.finishMsg = finishMsg;
        }
    }

    public static class LiveBean {

        private int id;
        private String type;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * NewsBean pairs its int id with an int pftype, where LiveBean and VideoBean use a String
     * type. Code that compares entries across the lists therefore cannot treat the kind fields
     * alike.
     */
    public static class NewsBean {

        private int id;
        private int pftype;

        public int getId() {
            return id;
        }

        public int getPftype() {
            return pftype;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPftype(int pftype) {
            this.pftype = pftype;
        }
    }

    public static class VideoBean {

        private int id;
        private String type;
        private String pType;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        /**
         * With a lowercase letter followed by an uppercase one, the accessors are getpType and
         * setpType. java.beans introspection derives the property name pType from them, while
         * getPType would yield PType, so renaming them changes the property name that
         * reflection-based tools see.
         */
        public String getpType() {
            return pType;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setpType(String pType) {
            this.pType = pType;
        }
    }
}
