package com.taobao.windmill.bridge;

import android.util.Log;

/**
 * Runs work handed to the container's background threads so that a failure is logged instead of
 * ending the thread.
 */
public class Log2 {

    public static Runnable wrap(final Runnable task) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    Log.e("windmill", "background task failed", e);
                }
            }
        };
    }
}
