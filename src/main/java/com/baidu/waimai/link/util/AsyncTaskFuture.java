package com.baidu.waimai.link.util;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * The future of one AsyncTask: when the worker ends without having posted its result (it was
 * cancelled before it ran), the result is posted here.
 */
final class AsyncTaskFuture extends FutureTask {
    private final AsyncTask mTask;

    @SuppressWarnings("unchecked")
    AsyncTaskFuture(AsyncTask task, AsyncTask.WorkerRunnable worker) {
        super(worker);
        mTask = task;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void done() {
        try {
            mTask.postResultIfNotInvoked(get());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            throw new RuntimeException("An error occurred while executing doInBackground()", e.getCause());
        } catch (CancellationException e) {
            mTask.postResultIfNotInvoked(null);
        }
    }
}
