/*
 * Holds a code, a message and a list of modules, where each module may hold a sub list of further
 * modules of the same type. The data therefore forms a tree of any depth. A module carries an id,
 * a name, an image, a description, an int count and a type-mark string. Walking the tree means
 * recursing into subList, and a null or empty sub list ends a branch.
 */
package com.dalvevo.common.pf.bean;

import java.util.List;

/**
 * Modules (tabs) of the video page.
 */
public class VideoModuleDataBean {
    private String code;
    private String message;
    private List<VideoModuleBean> data;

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

    public List<VideoModuleBean> getData() {
        return data;
    }

    public void setData(List<VideoModuleBean> data) {
        this.data = data;
    }

    public static class VideoModuleBean {
        private String id;
        private String name;
        private String image;
        private String description;
        /**
         * Primitive, so it reads 0 when never set; nothing here ties it to the size of subList.
         */
        private int count;
        private String typeMark;
        /**
         * Recursive: each element is itself a VideoModuleBean and may hold its own subList, and so
         * on down.
         */
        private List<VideoModuleBean> subList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getTypeMark() {
            return typeMark;
        }

        public void setTypeMark(String typeMark) {
            this.typeMark = typeMark;
        }

        public List<VideoModuleBean> getSubList() {
            return subList;
        }

        public void setSubList(List<VideoModuleBean> subList) {
            this.subList = subList;
        }
    }
}
