package com.dalvevo.crash.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;

import android.content.Context;

/**
 * The tombstone files ECrash writes: one file per crash in files/tombstones, named by time.
 */
public class TombstoneManager {

    private static File sDir;
    private static int sMax;

    public static void init(Context context, int max) {
        sDir = new File(context.getFilesDir(), "tombstones");
        sMax = max;
    }

    /**
     * @return the tombstones present, oldest first; empty before ECrash.init
     */
    public static File[] getAllTombstones() {
        File[] files = sDir == null ? null : sDir.listFiles();
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return a.getName().compareTo(b.getName());
            }
        });
        return files;
    }

    public static String readTombstone(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), Charset.forName("UTF-8"));
        } catch (IOException e) {
            return "";
        }
    }

    public static boolean deleteTombstone(String path) {
        return new File(path).delete();
    }

    public static void writeTombstone(String content) {
        if (sDir == null || (!sDir.isDirectory() && !sDir.mkdirs())) {
            return;
        }
        File[] existing = getAllTombstones();
        for (int i = 0; sMax > 0 && i <= existing.length - sMax; i++) {
            existing[i].delete();
        }
        File file = new File(sDir, "tombstone_" + System.currentTimeMillis() + ".txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(Charset.forName("UTF-8")));
        } catch (IOException ignored) {
        }
    }
}
