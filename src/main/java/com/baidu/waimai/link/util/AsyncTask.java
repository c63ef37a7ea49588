/*
 * Runs a subclass's doInBackground on a worker thread and delivers the result to onPostExecute
 * through one shared handler. Each instance moves through PENDING, RUNNING and FINISHED. The
 * constructor wires a worker callable into a future, and executeOnExecutor hands that future to an
 * executor once. The worker marks the task invoked and posts the result; the handler then calls
 * onPostExecute unless the future was cancelled, and marks the task FINISHED. SerialExecutor
 * queues runnables and feeds them to the shared pool one at a time.
 */
package com.baidu.waimai.link.util;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AsyncTask<Params, Progress, Result> {
    private static final ThreadFactory sThreadFactory = new AsyncTaskThreadFactory();
    /**
     * With 5 core threads and this queue bound of 10, the 6th to 15th waiting runnables sit here.
     * Only from the 16th on are extra threads started, up to 128. Once 128 threads are busy and
     * the queue is full, execute throws RejectedExecutionException.
     */
    private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue(10);

    public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS,
            sPoolWorkQueue, sThreadFactory);

    private static Executor sSerialExecutor = new AsyncTask.SerialExecutor();
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * first initializes this class, and onPostExecute runs on that thread.
     */
    private static final AsyncTask.InternalHandler sHandler = new AsyncTask.InternalHandler();
    private static volatile Executor sDefaultExecutor = sSerialExecutor;

    private volatile AsyncTask.Status status;
    final AtomicBoolean taskInvoked;
    private final FutureTask<Result> mFuture;
    private final AsyncTask.WorkerRunnable<Params, Result> mWorker;

    public AsyncTask() {
        status = Status.PENDING;
        taskInvoked = new AtomicBoolean();

        mWorker = new AsyncTaskWorker(this);
        mFuture = new AsyncTaskFuture(this, mWorker);
    }

    /**
     * Wraps the value in a one-element array, which handleMessage reads back as mData[0]. Returns
     * the value unchanged so the worker's call yields it as the future's result.
     */
    final Result postResult(Result object) {
        sHandler.obtainMessage(1, new AsyncTaskResult(this, new Object[] {
            object
        })).sendToTarget();

        return object;
    }

    // Posts the result only if the worker never ran
    void postResultIfNotInvoked(Result result) {
        if (!taskInvoked.get()) {
            postResult(result);
        }
    }

    protected static void onTerminate() {
    }

    public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor executor) {
        // A task instance runs only once: a second call throws whether the first run is still
        // going or has finished.
        if (status != Status.PENDING) {
            switch (status) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task has already been executed "
                            + "(a task can be executed only once)");
            }
        }

        status = Status.RUNNING;
        executor.execute(mFuture);
        return this;
    }

    protected void onPostExecute(Result result) {
    }

    protected abstract Result doInBackground();

    public static enum Status {
        PENDING, RUNNING, FINISHED;
    }

    private static final class AsyncTaskResult<Data> {
        final Data[] mData;
        final AsyncTask mTask;

        AsyncTaskResult(AsyncTask task, Data... data) {
            mTask = task;
            mData = data;
        }
    }

    private static final class InternalHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            AsyncTaskResult result = (AsyncTaskResult) msg.obj;
            switch (msg.what) {
                case 1:
                    // A cancelled task skips onPostExecute but is still marked FINISHED, so it can
                    // never be executed again.
                    if (!result.mTask.mFuture.isCancelled()) {
                        result.mTask.onPostExecute(result.mData[0]);
                    }
                    result.mTask.status = Status.FINISHED;
                    break;
                case 2:
                    AsyncTask.onTerminate();
            }
        }
    }

    static final class SerialExecutor implements Executor {
        private ArrayDeque<Runnable> mTasks;
        private Runnable mActive;

        private SerialExecutor() {
            mTasks = new ArrayDeque();
        }

        /**
         * Moves the next queued runnable into mActive and starts it on the pool. An empty queue
         * leaves mActive null.
         */
        protected final synchronized void scheduleNext() {
            if ((mActive = mTasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(mActive);
            }
        }

        /**
         * Both methods lock this executor, so queueing and the mActive check cannot interleave. A
         * command starts at once only when nothing is active.
         */
        public final synchronized void execute(Runnable command) {
            mTasks.offer(new SerialRunnable(this, command));
            if (mActive == null) {
                scheduleNext();
            }
        }
    }

    abstract static class WorkerRunnable<Params, Result> implements Callable<Result> {
        WorkerRunnable() {
        }
    }
}
