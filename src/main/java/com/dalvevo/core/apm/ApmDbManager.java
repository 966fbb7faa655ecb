package com.dalvevo.core.apm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalvevo.core.apm.model.ApmLogModel;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Local store of APM records waiting for upload (SQLite, one row per record). A row is marked
 * uploading while a report is under way, deleted when the server accepted it, and marked back
 * otherwise.
 */
public class ApmDbManager {

    private static final String TAG = "ApmDbManager";
    private static final String DB_NAME = "esdk_apm.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "apm_log";
    /**
     * Records older than this (seconds) are dropped as invalid.
     */
    private static final long INVALID_AGE = 7 * 24 * 3600;

    private static ApmDbManager instance;

    private final DbHelper mHelper;

    public static synchronized ApmDbManager getInstance(Context context) {
        if (instance == null) {
            instance = new ApmDbManager(context.getApplicationContext());
        }
        return instance;
    }

    private ApmDbManager(Context context) {
        mHelper = new DbHelper(context);
    }

    public synchronized void addModel(ApmLogModel model, ApmHelper.ApmLogType type) {
        if (model == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("tb", model.getTb());
        values.put("meta", model.getMeta());
        values.put("sign", model.getLogSign());
        values.put("idx", model.getLogIndex());
        values.put("log_time", model.getLogTime());
        values.put("last_access_time", model.getLastAccessTime());
        values.put("log_type", (type == null ? ApmHelper.ApmLogType.None : type).name());
        values.put("uploading", 0);
        mHelper.getWritableDatabase().insert(TABLE, null, values);
    }

    public synchronized void updateModel(boolean uploading, long id) {
        ContentValues values = new ContentValues();
        values.put("uploading", uploading ? 1 : 0);
        values.put("last_access_time", System.currentTimeMillis() / 1000);
        mHelper.getWritableDatabase().update(TABLE, values, "id = ?", new String[]{String.valueOf(id)});
    }

    public synchronized void removeDatas(List<ApmLogModel> models) {
        if (models == null || models.isEmpty()) {
            return;
        }
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (ApmLogModel model : models) {
                db.delete(TABLE, "id = ?", new String[]{String.valueOf(model.getLogId())});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Reads the records whose uploading mark equals the one given, oldest first.
     */
    public synchronized void getAllRecords(Context context, boolean uploading, ApmDbQueryCallback callback) {
        List<ApmLogModel> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mHelper.getReadableDatabase().query(TABLE,
                    new String[]{"id", "tb", "meta", "sign", "idx", "log_time", "last_access_time", "log_type", "uploading"},
                    "uploading = ?", new String[]{uploading ? "1" : "0"}, null, null, "id");
            while (cursor.moveToNext()) {
                ApmLogModel model = new ApmLogModel.Builder(cursor.getString(1))
                        .setLogId(cursor.getLong(0))
                        .setMeta(cursor.getString(2))
                        .setLogSign(cursor.getString(3))
                        .setLogIndex(cursor.getString(4))
                        .setLogTime(cursor.getLong(5))
                        .setLastAccessTime(cursor.getLong(6))
                        .setLogType(cursor.getString(7))
                        .setUploading(cursor.getInt(8) == 1)
                        .build(context);
                if (model != null) {
                    list.add(model);
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getAllRecords", e);
            if (callback != null) {
                callback.onFail("apm db query fail: " + e.getMessage());
            }
            return;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (callback != null) {
            callback.onSuccess(list);
        }
    }

    /**
     * At start: drops records older than INVALID_AGE, and clears the uploading mark that a report
     * cut off by the end of the last run left behind, so those records are sent again.
     */
    public synchronized void handleInvalidateData(Context context) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        long limit = System.currentTimeMillis() / 1000 - INVALID_AGE;
        db.delete(TABLE, "log_time < ?", new String[]{String.valueOf(limit)});
        ContentValues values = new ContentValues();
        values.put("uploading", 0);
        db.update(TABLE, values, "uploading = ?", new String[]{"1"});
    }

    /**
     * Gives the space of deleted records back to the file system.
     */
    public synchronized void rebuildDatabaseFile() {
        mHelper.getWritableDatabase().execSQL("VACUUM");
    }

    public synchronized void onDestroy() {
        mHelper.close();
    }

    public interface ApmDbQueryCallback {
        void onSuccess(List<ApmLogModel> dataList);

        void onFail(String errMsg);
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, tb TEXT, meta TEXT,"
                    + " sign TEXT, idx TEXT, log_time INTEGER, last_access_time INTEGER, log_type TEXT,"
                    + " uploading INTEGER DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
