/*
 * Connects WorkManager to the push manager: each run hands the request's input Data and the
 * application context to handlePushTask.
 */
package com.dalvevo.common.push.local;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class EsdkPushWorker extends Worker {

    public EsdkPushWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        EsdkPushManager.handlePushTask(getApplicationContext(),getInputData());
        // Reports success whatever handlePushTask did, so WorkManager never retries a skipped or
        // failed notification.
        return Result.success();
    }

}
