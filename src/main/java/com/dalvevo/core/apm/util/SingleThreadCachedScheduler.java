/*
 * Runs submitted tasks one at a time, in queue order, on threads from an unbounded cached pool.
 * The queue list is also the lock that guards both itself and isThreadProcessing. When no drain is
 * running, a submit starts one pool task that runs the given runnable and then takes queued
 * runnables until the list is empty, clearing the flag under the same lock. Delayed tasks sleep on
 * their own pool thread and then go through submit like any other task.
 */
package com.dalvevo.core.apm.util;

import com.dalvevo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SingleThreadCachedScheduler {
    private final List<Runnable> queue = new ArrayList<>();

    /**
     * True while a drain task owns execution; only submit and submitAtFirst set it, and only the
     * drain loop clears it, when it finds the queue empty.
     */
    private boolean isThreadProcessing = false;

    private ThreadPoolExecutor threadPoolExecutor;

    public SingleThreadCachedScheduler(final String source) {
        // With a core size of 0, an unbounded maximum and a SynchronousQueue, each hand-off goes
        // to an idle thread or to a new one, and idle threads end after 60 seconds; the rejection
        // handler only logs, so a rejected runnable is dropped.
        threadPoolExecutor = new ThreadPoolExecutor(0,  Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        final Thread thread = Executors.defaultThreadFactory().newThread(r);
                        thread.setPriority(9);
                        thread.setName("esdk-" + thread.getName() + "-" + source);
                        // Daemon threads do not keep the process alive, and the handler only logs
                        // uncaught throwables.
                        thread.setDaemon(true);
                        thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                            @Override
                            public void uncaughtException(Thread t, Throwable throwable) {
                                LogUtil.e(String.format("Thread [%s] with error [%s]", t.getName(), throwable.getMessage()));
                            }
                        });
                        return thread;
                    }
                },
                new RejectedExecutionHandler() {
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                        LogUtil.e(String.format("Runnable [%s] rejected from [%s]", r.toString(), source));
                    }
                });
    }

    public void submit(Runnable runnable) {
        synchronized (queue) {
            if (!isThreadProcessing) {
                isThreadProcessing = true;
                processQueue(runnable);
            } else {
                queue.add(runnable);
            }
        }
    }

    /**
     * Queued runnables go ahead of everything pending, but still run after the runnable that is
     * executing now.
     */
    public void submitAtFirst(Runnable runnable) {
        synchronized (queue) {
            if (!isThreadProcessing) {
                isThreadProcessing = true;
                processQueue(runnable);
            } else {
                queue.add(0, runnable);
            }
        }
    }

    /**
     * Each delayed task holds a pool thread while it sleeps; if the sleep is interrupted, the
     * error is logged and the task is submitted early.
     */
    public void schedule(final Runnable task, final long millisecondsDelay) {
        synchronized (queue) {
            threadPoolExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(millisecondsDelay);
                    } catch (InterruptedException e) {
                        LogUtil.e("Sleep delay exception: %s" + e.getMessage());
                    }
                    submit(task);
                }
            });
        }
    }

    private void processQueue(final Runnable firstRunnable) {
        threadPoolExecutor.submit(new Runnable() {
            @Override
            public void run() {
                tryExecuteRunnable(firstRunnable);
                // Because the empty check and the flag clear share the lock, a concurrent submit
                // either sees the flag still true and queues its runnable, which this loop then
                // picks up, or sees it false and starts a new drain.
                while (true) {
                    Runnable runnable;
                    synchronized (queue) {
                        if (queue.isEmpty()) {
                            isThreadProcessing = false;
                            break;
                        }
                        runnable = queue.get(0);
                        queue.remove(0);
                    }
                    tryExecuteRunnable(runnable);
                }
            }
        });
    }

    /**
     * Catching every Throwable keeps one failing task from ending the drain loop, which would
     * leave isThreadProcessing stuck true and strand all later tasks.
     */
    private void tryExecuteRunnable(Runnable runnable) {
        try {
            runnable.run();
        } catch (Throwable e) {
            LogUtil.e(String.format("Execution failed: %s", e.getMessage()));
        }
    }

    /**
     * shutdown lets tasks already running finish; any submit after this is rejected and only
     * logged.
     */
    public void onDestory() {
        if (threadPoolExecutor != null && !threadPoolExecutor.isShutdown()) {
            threadPoolExecutor.shutdown();
        }
    }
}
