/*
 * Bundles a list of strings, a path string and an EfunDownloadCallback for one download request.
 * Fields come either from the three-argument constructor or from setters after the empty one.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunDownloadCallback;

import java.util.List;

public class EfunDownloadEntity {
    private List<String> list;
    private String path;
    private EfunDownloadCallback callback;

    /**
     * Leaves list, path and callback null until their setters are called.
     */
    public EfunDownloadEntity() {
    }

    public EfunDownloadEntity(List<String> list, String path, EfunDownloadCallback callback) {
        super();
        this.list = list;
        this.path = path;
        this.callback = callback;
    }

    public EfunDownloadCallback getCallback() {
        return callback;
    }

    public List<String> getList() {
        return list;
    }

    public String getPath() {
        return path;
    }

    public void setCallback(EfunDownloadCallback callback) {
        this.callback = callback;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
