/*
 * A separate two-thread pool for statistics work, kept apart from WMThreadPool's executor. Tasks
 * wait in a bounded queue of 500; once it is full, the oldest waiting task is discarded in favour
 * of the new one. The static execute and remove methods and getExecutor all use the single
 * executor built at class load. Its threads are low-priority daemons made by its own nested
 * factory.
 */
package me.ele.star.waimaihostutils.thread;

import android.support.annotation.NonNull;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 专门为统计util提供线程池
 */
public class WMThreadPoolForStatUtil {
    /**
     * These are read only once at class load; changing them afterwards has no effect on the
     * executor.
     */
    public static int corePoolSize = 2;
    public static int maximumPoolSize = 2;

    /**
     * With both sizes at 2, at most two tasks run at once and up to 500 more can wait before the
     * oldest is dropped.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            corePoolSize,
            maximumPoolSize,
            Integer.MAX_VALUE,
            TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(500),
            new WMThreadFactory(),
            new ThreadPoolExecutor.DiscardOldestPolicy());

    public WMThreadPoolForStatUtil() {
        InstantFixClassMap.get(3513, 22608);
        throw new AssertionError("No instance");
    }

    public static void execute(@NonNull Runnable runnable) {

        IncrementalChange $change = InstantFixClassMap.get(3513, 22609);
        if ($change != null) {
            $change._access$dispatch(22609, runnable);
            return;
        }
        // Rejects a null task with NullPointerException before queuing.
        if (runnable == null) throw new NullPointerException();

        executor.execute(runnable);
    }

    public static void remove(@NonNull Runnable runnable) {
        IncrementalChange $change = InstantFixClassMap.get(3513, 22610);
        if ($change != null) {
            $change._access$dispatch(22610, runnable);
            return;
        }
        if (runnable == null) throw new NullPointerException();
        // Only a still-queued task, matched as the same Runnable instance, can be removed.
        executor.remove(runnable);
    }

    public Executor getExecutor() {
        IncrementalChange $change = InstantFixClassMap.get(3513, 22611);
        return $change != null ? (Executor) $change._access$dispatch(22611, this) : WMThreadPoolForStatUtil.executor;
    }

    /**
     * Keeps its own counter from 0 with the same "LJThreadPool-" prefix as WMThreadPool's factory,
     * so the same thread name can appear in both pools.
     */
    public static class WMThreadFactory extends AtomicInteger implements ThreadFactory {

        public WMThreadFactory() {
            InstantFixClassMap.get(3512, 22606);
        }

        @Override
        public Thread newThread(@NonNull Runnable r) {
            IncrementalChange $change = InstantFixClassMap.get(3512, 22607);
            if ($change != null)
                return ((Thread) $change._access$dispatch(22607, this, r));
            final Thread rst = new Thread(r, "LJThreadPool-" + getAndIncrement());
            // MIN_PRIORITY lets these threads give way to normal-priority work such as the main
            // pool's threads.
            rst.setPriority(Thread.MIN_PRIORITY);
            rst.setDaemon(true);
            return rst;
        }
    }

}
