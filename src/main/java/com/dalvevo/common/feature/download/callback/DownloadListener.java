/*
 * Defines how a download reports progress updates and its final result, each as a bean.
 */
package com.dalvevo.common.feature.download.callback;

import com.dalvevo.common.feature.download.bean.ProgressInfo;
import com.dalvevo.common.feature.download.bean.ResultInfo;

public interface DownloadListener {
    void onProgress(ProgressInfo data);
    void result(ResultInfo data);
}
