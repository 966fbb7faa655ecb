/*
 * Holds a code, a message and one page of a video list: the current page number, the total page
 * count and the entries of that page. Each entry has four strings and two long values for a live
 * begin and end. Both page numbers are plain ints with no link to each other or to the list size,
 * so a caller has to compare them itself. For example, currentPage 2 with totalPage 3 leaves one
 * more page, and 3 of 3 leaves none.
 */
package com.dalvevo.common.pf.bean;

import java.util.List;

/**
 * A page of videos.
 */
public class VideoDataBean {
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Starts at 0 when never set; nothing here checks it against totalPage.
         */
        private int currentPage;
        private int totalPage;
        /**
         * The entries of this page; null until set, and the getter returns this same list rather
         * than a copy.
         */
        private List<ListBean> list;

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String id;
            private String title;
            private String pic;
            private String url;
            /**
             * A long with no unit stated here. Begin and end are set independently, so nothing
             * enforces begin before end, and both default to 0.
             */
            private long liveBeginTime;
            private long liveEndTime;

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

            public long getLiveBeginTime() {
                return liveBeginTime;
            }

            public void setLiveBeginTime(long liveBeginTime) {
                this.liveBeginTime = liveBeginTime;
            }

            public long getLiveEndTime() {
                return liveEndTime;
            }

            public void setLiveEndTime(long liveEndTime) {
                this.liveEndTime = liveEndTime;
            }
        }
    }
}
