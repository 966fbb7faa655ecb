/*
 * Streams an HTTP response body into a local file, starting at the byte offset already finished
 * and treating the body as the rest of the file. download asks RequestManager to connect, works
 * out the target path, rejects bodies of unknown or zero length and passes the stream to
 * downloadFile. downloadFile saves state through DatabaseManager before writing and after every
 * chunk. Progress goes out through one shared ProgressInfo, and a static pause flag stops the copy
 * between chunks. Outcomes arrive through DownloadCallback.result with a success or error code.
 */
package com.dalvevo.common.feature.download.manager;

import com.dalvevo.common.feature.download.bean.ProgressInfo;
import com.dalvevo.common.feature.download.bean.ResultInfo;
import com.dalvevo.common.feature.download.bean.TableInfo;
import com.dalvevo.common.feature.download.utils.Constants;
import com.dalvevo.common.feature.download.utils.FileUtil;
import com.dalvevo.util.LogUtil;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import okhttp3.ResponseBody;

public class DownloadManager {
    private static final String TAG = "DownloadManager";

    /**
     * One static instance is reused for every progress callback, so a receiver that keeps it sees
     * later values change underneath it.
     */
    private static final ProgressInfo progressInfo = new ProgressInfo();

    /**
     * Volatile so that onPause, called from another thread, is seen by the copy loop on its next
     * read.
     */
    private static volatile boolean isPause = false;

    private static DownloadManager instance;

    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * Divides by 1024 up to three times and keeps the last unit reached. For example, 1572864
     * bytes gives 1536 KB, then 1.5 MB, shown as "1.5MB"; 1023 stays "1023B".
     */
    private String getSize(long size) {
        double fileSize = new BigDecimal(size).doubleValue();
        DecimalFormat df = new DecimalFormat("#.##");
        String result = df.format(fileSize) + "B";
        if (fileSize >= 1024) {
            fileSize = fileSize / 1024;
            result = df.format(fileSize) + "KB";
        }
        if (fileSize >= 1024) {
            fileSize = fileSize / 1024;
            result = df.format(fileSize) + "MB";
        }
        if (fileSize >= 1024) {
            fileSize = fileSize / 1024;
            result = df.format(fileSize) + "GB";
        }
        return result;
    }

    /**
     * 触发暂停下载
     */
    public static void onPause() {
        // Only sets the flag; the running loop notices it after its next read and stops without a
        // result callback.
        isPause = true;
    }

    /**
     * 重新开始下载
     */
    public static void reStart() {
        // Clears the flag so that the next download call copies again; it does not resume a loop
        // that has already exited.
        isPause = false;
    }

    private ResultInfo result(int code, String msg, String path, String domainUrl, boolean isFinished) {
        return new ResultInfo(code, msg, path, domainUrl, isFinished);
    }

    /**
     * Runs the download; results and progress are delivered on whatever thread RequestManager
     * invokes onResult on.
     */
    public void download(TableInfo info, DatabaseManager dbManager, DownloadCallback callback) {
        LogUtil.i(TAG, "download is called!");
        RequestManager.startConnected(info, new RequestManager.RequestCallback() {
            @Override
            public void onResult(int code, ResponseBody body) {
                String domainUrl = info.getDomainUrl();
                String fileName = FileUtil.getFileName(domainUrl);
                String path = info.getPath();
                File file = new File(path);
                // A directory path gets the file name taken from the URL added to it, and the
                // resolved path is saved back into info so it reaches the database and the
                // results.
                if (file.isDirectory()) {
                    path = path + "/" + fileName;
                }
                info.setPath(path);
                if (code == Constants.CODE.SUCCESS) {
                    InputStream inputStream = body.byteStream();
                    long count = body.contentLength();

                    // contentLength is -1 when the length is unknown. Since the file is sized to
                    // finished plus this count, a missing length is reported as an error.
                    if (count <= 0) {
                        String errorMsg = "response data length exception!";
                        LogUtil.e(TAG, errorMsg);
                        if (callback != null) {
                            callback.result(DownloadManager.this.result(Constants.CODE.ERROR, errorMsg, path, domainUrl, false));
                        }
                        return;
                    }

                    downloadFile(dbManager, info, inputStream, count, callback);
                } else {
                    if (callback != null) {
                        callback.result(DownloadManager.this.result(Constants.CODE.ERROR, "response error!", path, domainUrl, false));
                    }
                }
            }
        });
    }

    /**
     * Copies the stream into the file at offset finished and keeps the database row in step with
     * each chunk. Both the file and the stream are closed on every exit path.
     */
    private void downloadFile(DatabaseManager dbManager, TableInfo info, InputStream inputStream, long count, DownloadCallback callback) {
        LogUtil.i(TAG, "downloadFile is called!");

        // 已下载的
        long finished = info.getFinished();

        RandomAccessFile randomAccessFile = null;
        String path = info.getPath();
        String domainUrl = info.getDomainUrl();
        try {
            // The final file length: bytes already on disk plus this response's length.
            long max = finished + count;
            progressInfo.setSize(getSize(max));

            // State is saved before any bytes are written, so a row exists for updateFinished to
            // change during the loop.
            if (dbManager.isExists()) {
                dbManager.update(info);
            } else {
                dbManager.insert(info);
            }

            // 随机访问流，用于数据写入
            randomAccessFile = new RandomAccessFile(path, "rwd");

            // Pre-sizes the file to the full length, so writing at the finished offset never
            // leaves a hole.
            randomAccessFile.setLength(max);
            // 在哪个位置写入，从finished 这个位置开始写
            randomAccessFile.seek(finished);

            int len;
            // 10 KB per read; each read triggers one database update.
            byte[] buffer = new byte[1024 * 10];

            // startTime and getTimeKb make up a roughly one-second window for the speed text;
            // getTimeKb counts bytes despite its name.
            long startTime = System.currentTimeMillis();
            long getTimeKb = 0;
            info.setEnds(max);
            // The row is marked incomplete from here on, so a crash mid-copy leaves a resumable
            // record.
            info.setDownloadStatus(Constants.DOWNLOAD_UN_COM);

            // The read comes before the pause check, so after a pause the chunk just read is
            // dropped and never counted in finished.
            while ((len = inputStream.read(buffer)) != -1 && !isPause) {
                randomAccessFile.write(buffer, 0, len);
                finished += len;
                info.setFinished(finished);
                // Saving after every write keeps the stored finished offset no larger than the
                // data actually on disk.
                dbManager.updateFinished(info);
                if (callback != null) {
                    long endTime = System.currentTimeMillis();
                    // Once more than a second has passed, the window's byte count becomes the
                    // speed text and the window restarts.
                    if (endTime - startTime > 1000) {
                        startTime = endTime;
                        // Integer division: 2621440 bytes in a window is 2560 KB, which is at
                        // least 1024, so the text becomes "2MB/s".
                        String second = getTimeKb / 1024 + "KB/s";
                        if (getTimeKb / 1024 >= 1024) {
                            second = getTimeKb / 1024 / 1024 + "MB/s";
                        }
                        getTimeKb = 0;
                        progressInfo.setSecondCount(second);
                    } else {
                        getTimeKb += len;
                    }

                    // 完成度百分比
                    int progress = (int) (finished * 100 / max);

                    // Percent is finished * 100 / max, truncated; for example 750 of 1000 bytes
                    // gives 75.
                    progressInfo.setProgress(progress);
                    callback.onProgress(progressInfo);
                }
            }
            // Success is reported only when the byte count reaches max exactly. A pause, or a
            // stream that ends early, exits with no result, and the stored status stays
            // incomplete.
            if (finished == max) {
                LogUtil.i(TAG, "下载完成--------");
                info.setDownloadStatus(Constants.DOWNLOAD_COM);
                dbManager.updateFinished(info);

                if (callback != null) {
                    callback.result(result(Constants.CODE.SUCCESS, "success", path, domainUrl, true));
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "下载任务异常：" + e.getMessage());
            if (callback != null) {
                callback.result(result(Constants.CODE.ERROR, "download error!", path, domainUrl, false));
            }
        } finally {
            // Each close sits inside one try, so an exception from closing the file skips closing
            // the stream.
            try {
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * onProgress runs once per chunk read, and result runs at most once per call.
     */
    public interface DownloadCallback {
        /**
         * 进度回调
         */
        void onProgress(ProgressInfo info);

        /**
         * 下载结果回调
         */
        void result(ResultInfo info);
    }
}
