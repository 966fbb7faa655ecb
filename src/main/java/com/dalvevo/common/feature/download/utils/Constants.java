/*
 * Static constants shared by the download code: a directory name, three integer state values, a
 * retry count and two result codes.
 */
package com.dalvevo.common.feature.download.utils;

public class Constants {

    public static final String DOWNLOAD_DIR = "esdk_download";

    public static final int UN_DOWNLOAD = 0;
    public static final int DOWNLOAD_UN_COM = 1;
    public static final int DOWNLOAD_COM = 2;

    //下载失败重试次数
    public static final int RE_DOWNLOAD_NUM = 3;

    public static class CODE {
        public static final int SUCCESS = 0;
        public static final int ERROR = -1;
    }

}
