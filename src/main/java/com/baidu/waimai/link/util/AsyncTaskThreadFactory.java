/*
 * Gives each new pool thread a number from an atomic counter that starts at 1, so threads created
 * at the same time still get distinct numbers.
 */
package com.baidu.waimai.link.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the pool threads of AsyncTask "AsyncTask #n".
 */
final class AsyncTaskThreadFactory implements ThreadFactory {
    private final AtomicInteger mCount = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "AsyncTask #" + mCount.getAndIncrement());
    }
}
