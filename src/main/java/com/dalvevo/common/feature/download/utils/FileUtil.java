/*
 * Static file helpers for the download feature: deleting a regular file by path, taking the last
 * path segment of a URL as a file name, and checking whether that name already exists as a file in
 * a given directory.
 */
package com.dalvevo.common.feature.download.utils;

import android.text.TextUtils;

import java.io.File;

public class FileUtil {

    private static final String TAG = "FileUtil";

    /**
     * 删除文件
     *
     * @param path 文件路径
     * @return 是否删除成功
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * 根据URL获取文件名
     *
     * @return String 实际文件名
     */
    public static String getFileName(String url) {
        String fileName = "";
        if (TextUtils.isEmpty(url)) {
            return fileName;
        }

        // No slash, or a slash as the last character, gives an empty name: "a/b/" yields "" while
        // "a/b.apk" yields "b.apk".
        int index = url.lastIndexOf("/");
        if ((index == -1) || !(index < (url.length() - 1))) {
            return fileName;
        }
        return url.substring(index + 1);
    }

    public static boolean isExists(String fileDir, String url) {
        String fileName = getFileName(url);

        File file = new File(fileDir, fileName);
        // A URL that yields no name counts as not existing, whatever is in the directory.
        return !TextUtils.isEmpty(fileName) && file.isFile();
    }



}
