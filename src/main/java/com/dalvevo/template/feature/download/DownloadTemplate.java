/*
 * Starts a multi-file download through the DownloadHelper singleton and relays its events to the
 * game's callback. onDestroy shuts that helper down. startDownload reads the file list, save path
 * and callback from an EsdkDownloadEntity. An anonymous listener then copies each ProgressInfo or
 * ResultInfo into an EsdkProgressEntity or EsdkResultEntity and passes it on.
 */
package com.dalvevo.template.feature.download;

import android.content.Context;

import com.dalvevo.common.feature.download.DownloadHelper;
import com.dalvevo.common.feature.download.bean.ProgressInfo;
import com.dalvevo.common.feature.download.bean.ResultInfo;
import com.dalvevo.common.feature.download.callback.DownloadListener;
import com.dalvevo.util.LogUtil;

/**
 * 功能描述：SDK下载管理类
 */
public class DownloadTemplate {
    private final static String TAG = "DownloadTemplate";


    /***
     * 启动多文件下载
     */
    public static void startDownload(Context context, EsdkDownloadEntity esdkDownloadEntity) {
        LogUtil.i(TAG, "startDownload is called!");
        // Null context or entity returns early after a log line, so the callback is never called.
        if(context == null || esdkDownloadEntity == null){
            LogUtil.i(TAG, "startDownload context == null or entity == null");
            return;
        }
        // The callback is final so the anonymous listener can read it. When it is null the
        // download still runs, but no events reach the game.
        final EsdkDownloadCallback callback = esdkDownloadEntity.getCallback();
        DownloadHelper.getInstance().startDownload(context, esdkDownloadEntity.getList(), esdkDownloadEntity.getSavePath(), new DownloadListener() {
            @Override
            public void onProgress(ProgressInfo progressInfo) {
                if (callback != null) {
                    EsdkProgressEntity entity = new EsdkProgressEntity();
                    // A null progressInfo still sends an event, with progress 0 and null size and
                    // time.
                    if (progressInfo != null) {
                        entity.setProgress(progressInfo.getProgress());
                        entity.setSize(progressInfo.getSize());
                        entity.setSecondCount(progressInfo.getSecondCount());
                    }
                    callback.onProgress(entity);
                }
            }

            @Override
            public void result(ResultInfo resultInfo) {
                if (callback != null) {
                    EsdkResultEntity entity = new EsdkResultEntity();
                    // A null resultInfo still sends an entity with default fields; isCompleted
                    // becomes allCompleted.
                    if (resultInfo != null) {
                        entity.setCode(resultInfo.getCode());
                        entity.setMsg(resultInfo.getMsg());
                        entity.setPath(resultInfo.getPath());
                        entity.setUrl(resultInfo.getUrl());
                        entity.setAllCompleted(resultInfo.isCompleted());
                    }
                    callback.result(entity);
                }
            }
        });
    }

    /**
     * 结束服务，请在游戏的onDestroy()方法中调用
     */
    public static void onDestroy(Context context) {
        LogUtil.i(TAG, "onDestroy is called!");
        // Delegates to the same singleton that startDownload uses.
        DownloadHelper.getInstance().onDestroy(context);
    }


}
