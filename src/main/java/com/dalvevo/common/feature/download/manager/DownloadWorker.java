/*
 * Runs a download as a WorkManager one-time job that starts only when a network is connected, and
 * hands the real work to a callback taken from ConfigUtil. A static isUsing flag records whether a
 * worker has run. cancelWork checks it before cancelling and pruning all of the app's WorkManager
 * work, and changeUsed lets outside code set it directly.
 */
package com.dalvevo.common.feature.download.manager;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;

import com.dalvevo.common.feature.download.utils.ConfigUtil;
import com.dalvevo.util.LogUtil;
import com.google.common.util.concurrent.ListenableFuture;

public class DownloadWorker extends ListenableWorker {
    private static final String TAG = "DownloadWorker";

    /**
     * Static and not volatile; it is shared by every worker instance and by the static helpers.
     */
    private static boolean isUsing = false;

    public DownloadWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    /**
     * Does nothing unless isUsing is true. cancelAllWork cancels every request this app has with
     * WorkManager, not only download work, and pruneWork then clears finished records.
     */
    public static void cancelWork(Context context) {
        LogUtil.i(TAG, "cancelWork is called!");
        LogUtil.i(TAG, "cancelWork isUsing: " + isUsing);
        if (isUsing) {
            isUsing = false;
            WorkManager.getInstance(context).cancelAllWork();
            WorkManager.getInstance(context).pruneWork();
        }
    }

    public static void changeUsed(boolean used) {
        isUsing = used;
    }

    /**
     * Each call queues a new independent request; nothing here stops duplicates.
     */
    public static void enqueue(Context context) {
        LogUtil.i(TAG, "enqueue is called!");
        Constraints constraints = new Constraints.Builder()
                // 网络连接类型：已连接
                .setRequiredNetworkType(NetworkType.CONNECTED)
                // 不要求电量充足
                .setRequiresBatteryNotLow(false)
                // 不要求充电
                .setRequiresCharging(false)
                .build();

        // Battery and charging are not required, so the connected-network constraint is the only
        // one that holds the job back.
        OneTimeWorkRequest myOneTimeWorkRequest = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                .setConstraints(constraints)
                .build();

        // 加入任务队列
        WorkManager.getInstance(context).enqueue(myOneTimeWorkRequest);
    }

    public static boolean isUsing() {
        return isUsing;
    }

    @Override
    public void onStopped() {
        super.onStopped();
        LogUtil.i(TAG, "onStopped is called!");
        // Copies the inherited isUsed() value into the static flag so that cancelWork sees the
        // worker's state.
        isUsing = isUsed();
    }

    @Override
    public ListenableFuture<Result> startWork() {
        LogUtil.i(TAG, "startWork is called!");
        isUsing = isUsed();
        // Without a registered callback the work fails at once through a future that is already
        // completed, so no download starts.
        WorkCallback callback = ConfigUtil.getCallback();
        if (callback == null) {
            LogUtil.e(TAG, "startWork callback == null!");
            SettableFuture<Result> result = SettableFuture.create();
            result.set(Result.failure());
            return result;
        }
        return callback.doWork();
    }

    /**
     * The callback returns a future that it completes itself when the download ends, which keeps
     * the worker alive until then.
     */
    public interface WorkCallback {
        SettableFuture<Result> doWork();
    }
}
