/*
 * Starts ECrash crash capture with the app version and a placeholder cap of 3, then uploads
 * whatever tombstone files exist at that moment. The upload runs on a new background thread: each
 * tombstone is read, wrapped as a "t_log_crash" log bean and marked for deletion, and the whole
 * batch goes out in one Trace report.
 */
package com.dalvevo.core.crash;

import android.content.Context;

import com.dalvevo.core.apm.ApmHelper;
import com.dalvevo.core.apm.bean.ApmLogBean;
import com.dalvevo.crash.ECrash;
import com.dalvevo.crash.utils.TombstoneManager;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.PackageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrashApi {

    /**
     * Private so no instance is made; only the static methods are used.
     */
    private CrashApi() {
    }

    public static void init(Context context) {
        LogUtil.d("CrashApi", "init");
        ECrash.init(context, new ECrash.InitParams().setAppVersion(PackageUtil.getVersionName(context)).setPlaceholderCountMax(3));
        File[] tombstones = TombstoneManager.getAllTombstones();
        // No upload thread is started when there are no tombstones.
        if (tombstones.length > 0) {
            uploadTombstoneLog(context, tombstones);
        }
    }

    private static void uploadTombstoneLog(final Context context, final File[] tombstones) {
        LogUtil.d("CrashApi", "uploadTombstoneLog");

        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ApmLogBean> apmList = new ArrayList<>();

                for (File tombstone : tombstones) {
                    String filePath = tombstone.getAbsolutePath();
                    Map<String, Object> params = new HashMap<>();
                    String log = TombstoneManager.readTombstone(filePath);
                    params.put("log", log);
                    ApmLogBean apmLogBean = ApmHelper.getInstance().createApmLogBean(context, "t_log_crash", "", null, params, false);
                    apmList.add(apmLogBean);
                    // Deletion is requested before reportApmData runs, so it does not depend on
                    // whether the report succeeds.
                    TombstoneManager.deleteTombstone(filePath);
                }
                ApmHelper.getInstance().reportApmData(context, apmList, ApmHelper.ApmLogType.Trace, null);
                LogUtil.d("CrashApi", "uploadTombstoneLog success by count:" + tombstones.length);
            }
        }).start();

    }


}
