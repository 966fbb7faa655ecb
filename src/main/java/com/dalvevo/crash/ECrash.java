package com.dalvevo.crash;

import android.content.Context;

import com.dalvevo.crash.utils.TombstoneManager;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Crash capture: once initialised, an uncaught exception on any thread is written to a tombstone
 * file (see TombstoneManager) before the previous handler runs, so the next start can upload it.
 */
public class ECrash {

    private static boolean initialized;

    public static synchronized void init(Context context, InitParams params) {
        if (initialized || context == null) {
            return;
        }
        initialized = true;
        final InitParams p = params == null ? new InitParams() : params;
        TombstoneManager.init(context, p.placeholderCountMax);
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                StringWriter trace = new StringWriter();
                throwable.printStackTrace(new PrintWriter(trace));
                TombstoneManager.writeTombstone("app version: " + p.appVersion
                        + "\nthread: " + thread.getName()
                        + "\ntime: " + System.currentTimeMillis()
                        + "\n" + trace);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }

    public static class InitParams {
        String appVersion = "";
        int placeholderCountMax;

        public InitParams setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        /**
         * How many tombstones are kept at most; the oldest go first.
         */
        public InitParams setPlaceholderCountMax(int count) {
            this.placeholderCountMax = count;
            return this;
        }
    }
}
