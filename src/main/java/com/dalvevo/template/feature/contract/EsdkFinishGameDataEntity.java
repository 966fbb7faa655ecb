/*
 * Read-only snapshot of finished downloads: both lists are stored as passed, not copied, so later
 * changes by the caller show through the getters.
 */
package com.dalvevo.template.feature.contract;

import java.util.List;

/**
 * 主包资源下载完成后的状态：路径集、md5 集合及已下载文件大小
 */
public class EsdkFinishGameDataEntity {
    private List<String> finishPathList;
    private List<String> finishMd5List;
    /**
     * Held as long, so sizes past Integer.MAX_VALUE (about 2.1 billion) still fit.
     */
    private long hasDownloadFileSize;

    public EsdkFinishGameDataEntity(List<String> finishPathList, List<String> finishMd5List, long hasDownloadFileSize) {
        this.finishPathList = finishPathList;
        this.finishMd5List = finishMd5List;
        this.hasDownloadFileSize = hasDownloadFileSize;
    }

    public List<String> getFinishPathList() {
        return finishPathList;
    }

    public List<String> getFinishMd5List() {
        return finishMd5List;
    }

    public long getHasDownloadFileSize() {
        return hasDownloadFileSize;
    }
}
