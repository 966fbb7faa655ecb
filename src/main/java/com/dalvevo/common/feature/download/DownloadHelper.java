/*
 * Downloads a list of urls into a directory, one at a time on a single-thread executor, and
 * reports progress to a DownloadListener and a notification. startDownload validates input and
 * chooses the directory. doWork queues urls and registers the callback that DownloadWorker runs.
 * netWatching hooks network changes, and enqueueTask submits the downloads, resuming the record
 * kept in DatabaseManager. Static lists hold the pending urls and those arriving during a run.
 * finishWork ends a run by clearing isWorking, completing the future and cancelling the worker.
 */
package com.dalvevo.common.feature.download;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import androidx.work.ListenableWorker;
import androidx.work.impl.utils.futures.SettableFuture;

import com.dalvevo.common.feature.download.bean.ProgressInfo;
import com.dalvevo.common.feature.download.bean.ResultInfo;
import com.dalvevo.common.feature.download.bean.TableInfo;
import com.dalvevo.common.feature.download.callback.DownloadListener;
import com.dalvevo.common.feature.download.manager.DatabaseManager;
import com.dalvevo.common.feature.download.manager.DownloadManager;
import com.dalvevo.common.feature.download.manager.DownloadWorker;
import com.dalvevo.common.feature.download.manager.NotifyManager;
import com.dalvevo.common.feature.download.manager.ReceiverManager;
import com.dalvevo.common.feature.download.utils.ConfigUtil;
import com.dalvevo.common.feature.download.utils.Constants;
import com.dalvevo.common.feature.download.utils.FileUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.NetworkUtil;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The supplement class for downloading files.
 */
public class DownloadHelper {
    private static final String TAG = "DownloadHelper";

    /**
     * Set once a worker run has started. From then on, doWork can divert urls into newUrls, and
     * netWatching skips registering another network receiver.
     */
    private boolean isNotFirst = false;

    private static DownloadHelper instance;
    private static ExecutorService executorService;
    /**
     * Changed only by the network receiver. While it is false, finished urls stay in urlList so
     * they are submitted again, and intermediate results are not reported.
     */
    private static boolean isConnected;
    /**
     * Urls of the current run. Each is removed when its download reports a result while connected,
     * and an empty list ends the run.
     */
    private static final List<String> urlList = new CopyOnWriteArrayList<>();
    private static final List<String> newUrls = new CopyOnWriteArrayList<>();
    /**
     * True from the start of the worker callback until finishWork or onDestroy. On reconnect it is
     * re-read from DownloadWorker.isUsing().
     */
    private static boolean isWorking = false;
    /**
     * The future, path and listener of the latest doWork call are kept in fields so that the
     * network receiver, registered only once, resumes with the newest values.
     */
    private SettableFuture<ListenableWorker.Result> currentFuture;
    private String currentFilePath;
    private DownloadListener currentListener;

    /**
     * Get the help class instance.
     */
    public static DownloadHelper getInstance() {
        if (instance == null) {
            instance = new DownloadHelper();
        }
        return instance;
    }

    /**
     * Start download api.
     *
     * @param context  the context
     * @param urlList  the url list
     * @param filePath the file path
     * @param listener the listener
     */
    public void startDownload(Context context, List<String> urlList, String filePath, DownloadListener listener) {
        LogUtil.i(TAG, "startDownload is called!");

        if (context == null) {
            LogUtil.w(TAG, "context == null!");
            // A null context reports the error with the restart flag false, while the empty-list
            // case below reports it with the flag true.
            callback(listener, Constants.CODE.ERROR, "param empty!", "", "", false);
            return;
        }

        if (urlList == null || urlList.isEmpty()) {
            LogUtil.w(TAG, "urlList.isEmpty!");
            callback(listener, Constants.CODE.ERROR, "param empty!", "", "", true);
            return;
        }

        if (TextUtils.isEmpty(filePath)) {
            // With no path given, files go to an "esdk_download" folder in the app's internal
            // files directory.
            String rootPath = context.getFilesDir().getAbsolutePath();
            File file = new File(rootPath, "esdk_download");
            if (!file.exists()) {
                file.mkdir();
            }
            filePath = file.getAbsolutePath();
        } else {
            File file = new File(filePath);
            if (!file.exists()) {
                file.mkdir();
            }
        }

        if (NetworkUtil.isNetworkAvailable(context)) {
            doWork(context, urlList, filePath, listener);
        } else {
            // Without network nothing is queued. Only a dialog is shown, and the listener receives
            // no result.
            showNetErrorDialog(context);
        }
    }

    private void doWork(Context context, List<String> urlList, String filePath, DownloadListener listener) {
        LogUtil.i(TAG, "doWork is called!");

        // While a download is running, new urls are queued and picked up afterwards
        if (isWorking && isNotFirst) {
            LogUtil.w(TAG, "doWork add task, num: " + urlList.size());
            // Both flags are required, so calls made before the first worker run add their urls
            // straight to urlList.
            newUrls.addAll(urlList);
            return;
        }

        DownloadHelper.urlList.addAll(urlList);
        DatabaseManager db = DatabaseManager.getInstance(context);

        SettableFuture<ListenableWorker.Result> future = SettableFuture.create();

        NotifyManager.createNotification(context);
        // The callback is only stored here, and the run starts when its doWork is invoked. If a
        // run is already active, the fresh future fails at once instead of a second run starting.
        ConfigUtil.setCallback(new DownloadWorker.WorkCallback() {
            @Override
            public SettableFuture<ListenableWorker.Result> doWork() {
                LogUtil.i(TAG, "DownloadWorker doWork is called!");

                if (isWorking) {
                    LogUtil.e(TAG, "startWork is working!");
                    future.set(ListenableWorker.Result.failure());
                    return future;
                }
                isWorking = true;
                isNotFirst = true;
                enqueueTask(context, db, filePath, future, listener);
                return future;
            }
        });

        netWatching(context, db, filePath, future, listener);
    }

    private void netWatching(Context context, DatabaseManager db, String filePath,
                             SettableFuture<ListenableWorker.Result> future, DownloadListener listener) {
        LogUtil.i(TAG, "netWatching is called!");
        currentFuture = future;
        currentFilePath = filePath;
        currentListener = listener;

        // After the first run the receiver already exists, so only the worker is enqueued again.
        // On the very first call the worker is enqueued only from connected().
        if (isNotFirst) {
            DownloadWorker.enqueue(context);
            return;
        }

        ReceiverManager.register(context, new ReceiverManager.NetworkChangeCallback() {
            @Override
            public void connected() {
                isConnected = true;
                // A worker still in use resumes its tasks directly with the stored future, path
                // and listener, while an idle one is enqueued anew.
                isWorking = DownloadWorker.isUsing();
                DownloadManager.reStart();
                if (DownloadWorker.isUsing()) {
                    enqueueTask(context, db, currentFilePath, currentFuture, currentListener);
                } else {
                    DownloadWorker.enqueue(context);
                }
            }

            @Override
            public void disconnected() {
                isConnected = false;
                DownloadManager.onPause();

                // shutdownNow interrupts the running download and drops queued tasks. Nulling the
                // executor makes the next enqueueTask create a fresh one.
                if (executorService != null) {
                    executorService.shutdownNow();
                    executorService = null;
                }
                showNetErrorDialog(context);
            }
        });
    }

    private void enqueueTask(Context context, DatabaseManager db, String filePath,
                         SettableFuture<ListenableWorker.Result> future, DownloadListener listener) {
        LogUtil.i(TAG, "enqueueTask is called!");

        // The single TableInfo returned here decides, through its url and status, whether the run
        // resumes, finishes or restarts that download.
        TableInfo info = db.query();
        String url = info.getDomainUrl();
        int downloadStatus = info.getDownloadStatus();

        // With no pending urls, a completed stored record finishes the run at once with its path,
        // and an unfinished one is added back so it resumes.
        if (urlList.isEmpty()) {
            if (Constants.DOWNLOAD_COM == downloadStatus) {
                LogUtil.w(TAG, "enqueueTask urlList.isEmpty!");
                finishWork(context, future, Constants.CODE.SUCCESS, "success", info.getPath(), url, listener);
                return;
            }
            urlList.add(url);
        } else if (urlList.contains(url) && Constants.DOWNLOAD_COM == downloadStatus) {
            if (FileUtil.isExists(filePath, url)) {
                urlList.remove(url);
                LogUtil.w(TAG, "该资源已被下载且存在，不需重新下载!");
                if(urlList.isEmpty()){
                    finishWork(context, future, Constants.CODE.SUCCESS, "success", info.getPath(), url, listener);
                    return;
                }
                callback(listener, Constants.CODE.SUCCESS, "success", info.getPath(), url, false);
            } else {
                LogUtil.w(TAG, "该资源已被删除，需重新下载！");
                info.setStart(0L);
                info.setFinished(0L);
                info.setSize(0L);
                info.setDownloadStatus(Constants.UN_DOWNLOAD);
            }
        }

        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor();
        }

        // Iterating a CopyOnWriteArrayList walks a snapshot, so removals made by result callbacks
        // do not disturb this loop.
        for (String uri : urlList) {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        TableInfo temp = new TableInfo(filePath, Constants.UN_DOWNLOAD, uri, "", 0L, 0L, 0L, 0L);
                        // Only the url matching the stored record reuses it and its offsets. Every
                        // other url starts from a fresh record with zero start, finished and size.
                        TableInfo taskInfo = uri.equals(url) ? info : temp;

                        DownloadManager.getInstance().download(taskInfo, db, new DownloadManager.DownloadCallback() {
                            @Override
                            public void onProgress(ProgressInfo progressInfo) {
                                if (listener != null) {
                                    listener.onProgress(progressInfo);
                                }
                                NotifyManager.setProgress(progressInfo.getProgress());
                            }

                            @Override
                            public void result(ResultInfo resultInfo) {
                                if (resultInfo.getCode() != Constants.CODE.SUCCESS) {
                                    // A failure marks the future but does not stop the run, so the
                                    // remaining urls keep downloading.
                                    future.set(ListenableWorker.Result.failure());
                                }

                                String url = resultInfo.getUrl();
                                // While disconnected the url is kept, so it is downloaded again
                                // when the network returns.
                                if (isConnected) {
                                    urlList.remove(url);
                                }

                                if (urlList.isEmpty()) {
                                    // Example: a run of [a, b] with c in newUrls. After b
                                    // finishes, urlList is empty, so c moves in, b's result is
                                    // reported with restart false, and enqueueTask submits c under
                                    // the same future.
                                    if (newUrls.isEmpty()) {
                                        LogUtil.i(TAG, "所有资源下载完成: ");
                                        finishWork(context, future, resultInfo.getCode(), resultInfo.getMsg(),
                                                resultInfo.getPath(), url, listener);
                                    } else {
                                        urlList.addAll(newUrls);
                                        newUrls.clear();
                                        if (isConnected) {
                                            callback(listener, resultInfo.getCode(), resultInfo.getMsg(),
                                                    resultInfo.getPath(), url, false);
                                        }
                                        enqueueTask(context, db, filePath, future, listener);
                                    }
                                } else {
                                    if (isConnected) {
                                        callback(listener, resultInfo.getCode(), resultInfo.getMsg(),
                                                resultInfo.getPath(), url, false);
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        future.set(ListenableWorker.Result.failure());
                    }
                }
            });
        }
    }

    private void callback(DownloadListener listener, int code, String msg, String path, String url, boolean restart) {
        if (listener != null) {
            listener.result(new ResultInfo(code, msg, path, url, restart));
        }
    }

    private void finishWork(Context context, SettableFuture<ListenableWorker.Result> future, int code, String msg,
                         String path, String url, DownloadListener listener) {
        isWorking = false;
        NotifyManager.cancel();
        callback(listener, code, msg, path, url, true);
        // isWorking is cleared first so that a following worker run is not rejected. A failure set
        // earlier stays, because the future keeps its first value.
        future.set(ListenableWorker.Result.success());
        DownloadWorker.cancelWork(context);
    }

    private void showNetErrorDialog(Context context) {
        LogUtil.i(TAG, "showNetErrorDialog is called!");

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Notice");
        builder.setMessage("Network error, please check whether the network is working!");
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Ondestroy.
     *
     * @param context the context
     */
    public void onDestroy(Context context){
        LogUtil.i(TAG, "onDestroy is called!");

        // Stops downloads, the notification and the worker, and clears isWorking so a later
        // startDownload begins a new run. urlList, newUrls and isNotFirst keep their values.
        DownloadManager.onPause();
        NotifyManager.cancel();
        DownloadWorker.cancelWork(context);
        isWorking = false;
        if (executorService != null) {
            executorService.shutdownNow();
            executorService = null;
        }
    }
}
