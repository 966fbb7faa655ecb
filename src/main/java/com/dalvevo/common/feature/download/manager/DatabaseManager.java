/*
 * Stores download resume state in a single-table SQLite database through SQLiteOpenHelper. Each
 * public data method is synchronized on the instance, opens a database, runs one statement and
 * closes it, so no connection stays open between calls. Rows are never picked out by id: update
 * and updateFinished change every row, and query keeps the last row it reads, so the code treats
 * the table as one record. DownloadManager calls isExists, then update or insert, then
 * updateFinished once per written chunk.
 */
package com.dalvevo.common.feature.download.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalvevo.common.feature.download.bean.TableInfo;
import com.dalvevo.util.LogUtil;

public class DatabaseManager extends SQLiteOpenHelper {

    /**
     * Volatile so that a helper built under the lock is seen fully constructed by threads that
     * read it without locking.
     */
    private static volatile DatabaseManager instance;
    private static final Object sLock = new Object();

    private static final String TAG = "DatabaseManager";

    /**
     * The database name and schema version 1 are fixed here; onCreate builds the table the first
     * time the file is opened.
     */
    public DatabaseManager(Context context) {
        // 数据库名称，数据库版本
        super(context, "esdk_continuation_info.db", null, 1);
    }

    /**
     * Double-checked locking, so this method builds at most one helper. The context from the first
     * call is the one kept, and later contexts are ignored.
     */
    public static DatabaseManager getInstance(Context context) {
        if (instance == null) {
            synchronized (sLock) {
                if (instance == null) {
                    instance = new DatabaseManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Removes every row, so the next isExists returns false and the next save inserts a new row.
     */
    public synchronized void delete() {
        LogUtil.i(TAG, "delete is called!");
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("delete from continuation", new Object[0]);
        db.close();
    }

    /**
     * Writes the seven tracked columns; id is autoincremented and hash is not stored. Calling this
     * while a row exists adds a second row.
     */
    public synchronized void insert(TableInfo info) {
        LogUtil.i(TAG, "insert is called!");
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("insert into continuation" +
                        "(url,path,start,ends,finished,size,download_status)" +
                        "values(?,?,?,?,?,?,?)",
                new Object[]{info.getDomainUrl(), info.getPath(),
                        info.getStart(), info.getEnds(), info.getFinished(), info.getSize(), info.getDownloadStatus()});
        db.close();
    }

    /**
     * True when the table has at least one row; DownloadManager uses it to choose between update
     * and insert.
     */
    public synchronized boolean isExists() {
        LogUtil.i(TAG, "isExists is called!");
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from continuation", new String[]{});
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        db.close();
        return exists;
    }

    /**
     * 创建表
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // "if not exists" makes a repeated call harmless. Byte offsets use integer columns, which
        // SQLite stores as 64-bit values, so they hold the long fields.
        db.execSQL("create table if not exists continuation (" +
                "id integer primary key autoincrement, " +
                "url TEXT, " +
                "path TEXT," +
                "start integer, " +
                "ends integer, " +
                "finished integer, " +
                "size integer, " +
                "download_status integer);");
    }

    /**
     * With schema version 1 as the only one, an upgrade leaves the table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns a new TableInfo every time. On an empty table it keeps its defaults (zeros and
     * nulls), so callers can't tell "no row" apart from a stored zero.
     */
    public synchronized TableInfo query() {
        LogUtil.i(TAG, "query is called!");
        TableInfo tableInfo = new TableInfo();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from continuation", null);
        if (cursor != null) {
            // If several rows exist, each pass overwrites the same object, so the last row read
            // wins.
            while (cursor.moveToNext()) {
                tableInfo.setDownloadStatus(cursor.getInt(cursor.getColumnIndexOrThrow("download_status")));
                tableInfo.setDomainUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
                tableInfo.setPath(cursor.getString(cursor.getColumnIndexOrThrow("path")));
                tableInfo.setStart(cursor.getLong(cursor.getColumnIndexOrThrow("start")));
                tableInfo.setEnds(cursor.getLong(cursor.getColumnIndexOrThrow("ends")));
                tableInfo.setFinished(cursor.getLong(cursor.getColumnIndexOrThrow("finished")));
                tableInfo.setSize(cursor.getLong(cursor.getColumnIndexOrThrow("size")));
            }
            cursor.close();
        }
        db.close();
        return tableInfo;
    }

    /**
     * The null where-clause applies the values to every row in the table; hash is not written.
     */
    public synchronized void update(TableInfo info) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("start", info.getStart());
        contentValues.put("ends", info.getEnds());
        contentValues.put("finished", info.getFinished());
        contentValues.put("size", info.getSize());
        contentValues.put("download_status", info.getDownloadStatus());
        contentValues.put("url", info.getDomainUrl());
        contentValues.put("path", info.getPath());
        db.update("continuation", contentValues, null, null);
        db.close();
    }

    /**
     * Used once per chunk during the copy loop and once more at completion, so it writes only the
     * three columns that change: finished, ends and status.
     */
    public synchronized void updateFinished(TableInfo info) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("finished", info.getFinished());
        contentValues.put("ends", info.getEnds());
        contentValues.put("download_status", info.getDownloadStatus());
        db.update("continuation", contentValues, null, null);
        db.close();
    }
}
