/*
 * Holds the values of one video list row as plain fields, each with a getter and setter that store
 * and return it unchanged. There are no checks or defaults beyond Java's own, so unset ints read 0
 * and unset strings read null.
 */
package com.dalvevo.ae.pf.module.video.bean;

/**
 * One row of the video list. videoType: 1 recorded video, 2 live video, 3 collection (sub-list),
 * 4 full-width header of a sub-list.
 */
public class VideoViewBean {
    /**
     * Any int is accepted here; nothing in this class limits it to the four types listed above.
     */
    private int videoType;
    private String id;
    private String title;
    private String description;
    private String pic;
    private String url;
    private String typeMark;
    /**
     * Kept as a string rather than a boolean or number, so callers compare its text.
     */
    private String liveState;
    /**
     * Reads 0 when never set.
     */
    private int count;

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTypeMark() {
        return typeMark;
    }

    public void setTypeMark(String typeMark) {
        this.typeMark = typeMark;
    }

    public String getLiveState() {
        return liveState;
    }

    public void setLiveState(String liveState) {
        this.liveState = liveState;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
