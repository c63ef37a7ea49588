/*
 * A shared pool of six daemon worker threads for background tasks, reached through the static
 * execute and remove methods and the instance getExecutor. All of these use one executor built
 * when the class loads. When every thread is busy, tasks wait in a bounded queue of 128. Once that
 * queue is full, the oldest waiting task is dropped to make room for the new one. The nested
 * factory names and configures each thread the pool creates.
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

public class WMThreadPool {
    /**
     * These are read only once, when the executor below is built at class load, so assigning new
     * values later does not resize the pool.
     */
    public static int corePoolSize = 6;
    public static int maximumPoolSize = 6;

    /**
     * Core and maximum sizes are equal, so the pool never grows past six threads and extra work
     * queues instead. The Integer.MAX_VALUE-millisecond keep-alive has no threads above core to
     * retire.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            corePoolSize,
            maximumPoolSize,
            Integer.MAX_VALUE,
            TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(128),
            new WMThreadFactory(),
            new ThreadPoolExecutor.DiscardOldestPolicy());

    /**
     * Always throws, so the class is meant to be used only through its static members.
     */
    public WMThreadPool() {
        InstantFixClassMap.get(3511, 22601);
        throw new AssertionError("No instance");
    }

    public static void execute(@NonNull Runnable runnable) {
        // When InstantFixClassMap supplies a handler, the call is forwarded to it and the rest of
        // the body is skipped; every method here opens with this same pattern.
        IncrementalChange $change = InstantFixClassMap.get(3511, 22602);
        if ($change != null) {
            $change._access$dispatch(22602, runnable);
            return;
        }
        // A null task throws NullPointerException here, before it can reach the executor.
        if (runnable == null) throw new NullPointerException();
        executor.execute(runnable);
    }

    public static void remove(@NonNull Runnable runnable) {
        IncrementalChange $change = InstantFixClassMap.get(3511, 22603);
        if ($change != null) {
            $change._access$dispatch(22603, runnable);
            return;
        }
        if (runnable == null) throw new NullPointerException();
        // Removes only a task still waiting in the queue, matched as the same Runnable instance; a
        // task that is already running is not affected.
        executor.remove(runnable);
    }

    public Executor getExecutor() {
        IncrementalChange $change = InstantFixClassMap.get(3511, 22604);
        return $change != null ? (Executor) $change._access$dispatch(22604, this) : WMThreadPool.executor;
    }

    /**
     * The inherited AtomicInteger value serves as the thread counter starting at 0, so threads are
     * named "LJThreadPool-0", "LJThreadPool-1", and so on, even when created concurrently.
     */
    public static class WMThreadFactory extends AtomicInteger implements ThreadFactory {

        public WMThreadFactory() {
            InstantFixClassMap.get(3510, 22599);
        }

        @Override
        public Thread newThread(@NonNull Runnable r) {
            IncrementalChange $change = InstantFixClassMap.get(3510, 22600);
            if ($change != null)
                return ((Thread) $change._access$dispatch(22600, this, r));

            final Thread rst = new Thread(r, "LJThreadPool-" + getAndIncrement());
            rst.setPriority(Thread.NORM_PRIORITY);
            // Daemon threads do not keep the JVM alive, so the process can exit while tasks are
            // still queued.
            rst.setDaemon(true);
            return rst;
        }
    }

}
