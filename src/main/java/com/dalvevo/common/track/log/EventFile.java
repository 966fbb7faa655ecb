package com.dalvevo.common.track.log;

import android.content.Context;

import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The queue of log events not yet uploaded, kept as JSON in the app's files so it outlives the
 * process.
 */
public class EventFile {
    private static final String TAG = "EventFile";
    private static final String FILE_NAME = "esdk_log_event.json";

    private static File file(Context context) {
        return new File(context.getFilesDir(), FILE_NAME);
    }

    /**
     * @return the saved events, or null when there is no readable queue
     */
    public static List<LogEventEntity> getLogEventFromCache(Context context) {
        File file = file(context);
        if (!file.exists()) return null;
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            List<LogEventEntity> list = GsonUtil.getGson().fromJson(new String(bytes, 0, read, StandardCharsets.UTF_8),
                    new TypeToken<ArrayList<LogEventEntity>>() {}.getType());
            return list;
        } catch (Exception e) {
            LogUtil.e(TAG, "getLogEventFromCache: " + e.getMessage());
            return null;
        }
    }

    public static void writeLogEvent(Context context, List<LogEventEntity> events) {
        try (OutputStream out = new FileOutputStream(file(context))) {
            out.write(GsonUtil.getGson().toJson(events).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogUtil.e(TAG, "writeLogEvent: " + e.getMessage());
        }
    }

    public static void deleteLogFile(Context context) {
        File file = file(context);
        if (file.exists() && !file.delete()) {
            LogUtil.w(TAG, "deleteLogFile: not deleted");
        }
    }
}
