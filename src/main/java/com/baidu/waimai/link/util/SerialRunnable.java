/*
 * Wraps a command queued on a SerialExecutor; the finally block asks that executor for the next
 * command whether this one returns or throws.
 */
package com.baidu.waimai.link.util;

final class SerialRunnable implements Runnable {
    private Runnable mRunnable;
    private AsyncTask.SerialExecutor mSerialExecutor;

    SerialRunnable(AsyncTask.SerialExecutor paramSerialExecutor, Runnable paramRunnable) {
        mSerialExecutor = paramSerialExecutor;
        mRunnable = paramRunnable;
    }

    public final void run() {
        try {
            mRunnable.run();
            return;
        } finally {
            mSerialExecutor.scheduleNext();
        }
    }
}
