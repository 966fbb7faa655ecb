/*
 * A mutable record of one resumable download that mirrors a row of the continuation table: local
 * path, status code, source URL, byte offsets and totals. DownloadManager sets path, ends,
 * finished and status while it writes, and DatabaseManager copies the fields to and from SQLite.
 * Writing resumes at the finished offset.
 */
package com.dalvevo.common.feature.download.bean;

import java.io.Serializable;

/**
 * Serializable, so a record can be passed through Java serialization as one object.
 */
public class TableInfo implements Serializable {

    /**
     * 文件本地存储路径
     */
    private String path;

    /**
     * 下载状态
     * 1:下载中，2：下载完成
     */
    private int downloadStatus;
    /**
     * 文件链接
     */
    private String domainUrl;

    private String hash;

    /**
     * 开始位置
     */
    private long start;

    /**
     * 结束位置
     */
    private long ends;

    /**
     * 已下载的字节数
     */
    private long finished;

    /**
     * 文件总大小
     */
    private long size;

    /**
     * Used by DatabaseManager.query, which fills the fields from a cursor; until then numbers are
     * 0 and strings are null.
     */
    public TableInfo() {
    }

    /**
     * Arguments follow the field order and are stored as given, without range checks.
     */
    public TableInfo(String path, int downloadStatus, String domainUrl, String hash, long start, long ends, long finished, long size) {
        this.path = path;
        this.downloadStatus = downloadStatus;
        this.domainUrl = domainUrl;
        this.hash = hash;
        this.start = start;
        this.ends = ends;
        this.finished = finished;
        this.size = size;
    }

    public String getDomainUrl() {
        return domainUrl;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    /**
     * DownloadManager sets ends to the bytes already finished plus the response length. For
     * example, 500 finished plus a 1500-byte body gives 2000, the expected final file length.
     */
    public long getEnds() {
        return ends;
    }

    public long getFinished() {
        return finished;
    }

    public String getHash() {
        return hash;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public long getStart() {
        return start;
    }

    public void setDomainUrl(String domainUrl) {
        this.domainUrl = domainUrl;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setEnds(long ends) {
        this.ends = ends;
    }

    public void setFinished(long finished) {
        // DownloadManager calls this after every chunk it writes, so the value stays equal to the
        // bytes on disk from offset zero.
        this.finished = finished;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setStart(long start) {
        this.start = start;
    }

    /**
     * Prints all eight fields, with path, URL and hash in quotes.
     */
    @Override
    public String toString() {
        return "TableInfo{" +
                "path='" + path + '\'' +
                ", downloadStatus=" + downloadStatus +
                ", domainUrl='" + domainUrl + '\'' +
                ", hash='" + hash + '\'' +
                ", start=" + start +
                ", ends=" + ends +
                ", finished=" + finished +
                ", size=" + size +
                '}';
    }
}
