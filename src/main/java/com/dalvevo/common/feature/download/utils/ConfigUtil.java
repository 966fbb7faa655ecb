/*
 * Keeps one static WorkCallback shared process-wide; each setCallback replaces the previous one.
 */
package com.dalvevo.common.feature.download.utils;

import com.dalvevo.common.feature.download.manager.DownloadWorker;

public class ConfigUtil {
    private static DownloadWorker.WorkCallback callback;

    /**
     * Returns null until setCallback has been called.
     */
    public static DownloadWorker.WorkCallback getCallback() {
        return callback;
    }

    public static void setCallback(DownloadWorker.WorkCallback callback) {
        ConfigUtil.callback = callback;
    }
}
