/*
 * Serves as the task's callable: it flags the task as invoked, drops the thread to background
 * priority, then runs doInBackground and posts its result.
 */
package com.baidu.waimai.link.util;

final class AsyncTaskWorker extends AsyncTask.WorkerRunnable {
    private AsyncTask mTask;

    AsyncTaskWorker(AsyncTask task) {
        mTask = task;
    }

    public final Object call() {
        mTask.taskInvoked.set(true);
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        return mTask.postResult(mTask.doInBackground());
    }
}
