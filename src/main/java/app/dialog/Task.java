package app.dialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Represents an asynchronous operation.
 *
 * @param <TResult> The type of the result of the task.
 */
public final class Task<TResult> {

    /**
     * The {@link java.util.concurrent.Executor} used for continuations.
     */
    private static final Executor defaultExecutor;

    static {
        // These calls are made only to initialise the executor classes; their return values are
        // discarded.
        TaskExecutors.getExecutorService();
        defaultExecutor = TaskExecutors.getSerialExecutor();
        AndroidExecutors.uiThread();
    }

    /**
     * One lock guards completed, result, error and continuations, and notifyAll on it wakes
     * waiters on completion.
     */
    private final Object lock = new Object();
    private boolean completed;
    /**
     * Set to null once the continuations have run; adds happen only while completed is false, so
     * the list is never used after that.
     */
    private List<Continuation<TResult, Void>> continuations = new ArrayList<>();

    private TResult result;
    private Exception error;

    private Task() {
    }

    /**
     * Creates a task that is already completed with the specified error.
     */
    public static <TResult> Task<TResult> forError(Exception error) {
        // The completer belongs to a brand-new task, so setting the error here never throws.
        Task<TResult>.Completer completer = newCompleter();
        completer.setError(error);
        return completer.getTask();
    }

    /**
     * Creates a task that is already completed with the specified result.
     */
    public static <TResult> Task<TResult> forResult(TResult result) {
        Task<TResult>.Completer completer = newCompleter();
        completer.setResult(result);
        return completer.getTask();
    }

    /**
     * Invokes the callable using the given executor, returning a Task to represent the operation.
     *
     * @param callable the callable to invoke
     * @param executor the executor to use for the task thread
     * @return a Task that will be completed based on the callable's termination
     */
    public static <TResult> Task<TResult> callAsync(final Callable<TResult> callable, Executor executor) {
        Task<TResult>.Completer completer = newCompleter();
        // The task may be returned before the callable has run; with a direct executor it may
        // already be complete.
        executor.execute(new CallableRunnable<TResult>(completer, callable));
        return completer.getTask();
    }

    static <TContinuationResult, TResult> void runContinuation(final Task<TContinuationResult>.Completer tcs,
                                          final Continuation<TResult, TContinuationResult> continuation, final Task<TResult> task, final Executor executor) {
        executor.execute(new ContinuationRunnable<TContinuationResult, TResult>(continuation, task, tcs));
    }

    private static <TResult> Task<TResult>.Completer newCompleter() {
        Task<TResult> task = new Task<>();
        // Completer is an inner class, so it is bound to this new task and completing it completes
        // that task.
        return task.new Completer();
    }

    public final class Completer
    {
        private Completer() {
        }

        private Task<TResult> getTask() {
            return Task.this;
        }

        private boolean trySetError(Exception error) {
            synchronized (Task.this.lock) {
                // The first completion wins; later calls return false and leave the result and
                // error unchanged.
                if (Task.this.completed)
                    return false;

                Task.this.completed = true;
                Task.this.error = error;
                Task.this.lock.notifyAll();
                // Continuations start on the completing thread while the lock is still held.
                runContinuations();
                return true;
            }
        }

        private boolean trySetResult(TResult result) {
            synchronized (Task.this.lock) {
                if (Task.this.completed)
                    return false;

                Task.this.completed = true;
                Task.this.result = result;
                Task.this.lock.notifyAll();
                runContinuations();
                return true;
            }
        }

        /**
         * Completes the Task with an error.
         */
        public void setError(Exception error) {
            // Completing twice is treated as a programming error, so it throws instead of being
            // ignored.
            if (!trySetError(error)) {
                throw new IllegalStateException("Cannot set the error on a completed task.");
            }
        }

        /**
         * Completes the Task with a result.
         */
        public void setResult(TResult result) {
            if (!trySetResult(result)) {
                throw new IllegalStateException("Cannot set the result of a completed task.");
            }
        }
    }

    /**
     * No cancellation state exists, so this always returns false.
     */
    public final boolean isCancelled() {
        synchronized (lock) {
            return false;
        }
    }

    /**
     * A task completed with a null error reads as not faulted.
     */
    public final boolean isFaulted() {
        synchronized (lock) {
            return this.error != null;
        }
    }

    /**
     * Returns the result of the task, or null if no result has been set.
     */
    public final TResult getResult() {
        synchronized (lock) {
            return result;
        }
    }

    /**
     * Returns the error for the task, or null if no error has been set.
     */
    public final Exception getError() {
        synchronized (lock) {
            return error;
        }
    }

    private boolean isCompleted() {
        synchronized (lock) {
            return completed;
        }
    }

    /**
     * Adds a continuation to the task that will be invoked upon completion.
     *
     * @param continuation The continuation to be run when this Task completes.
     * @return A Task that is resolved after <param>continuation</param> runs.
     */
    public final <TContinuationResult> Task<TContinuationResult> continueWith(Continuation<TResult, TContinuationResult> continuation) {
        return continueWith(continuation, defaultExecutor);
    }

    /**
     * Adds an Async continuation to the target task that will be scheduled using the executor,
     * returning a new task that completes after the continuation has finished running. This allows the
     * continuation to be scheduled on a different thread.
     *
     * @param continuation  The continuation to be run when this Task completes.
     * @param executor The executor to use when running the continuation.
     * @return A Task that is resolved after <param>continuation</param> runs.
     */
    private <TContinuationResult> Task<TContinuationResult> continueWith(Continuation<TResult, TContinuationResult> continuation, Executor executor) {
        Task<TContinuationResult>.Completer tcs = newCompleter();
        boolean completed;
        synchronized (lock) {
            // Checking and adding under one lock means a continuation is either queued before
            // completion or sees completion and runs at once, so it is never lost.
            completed = isCompleted();
            if (!completed) {
                this.continuations.add(new ContinuationRelay<TResult, TContinuationResult>(tcs, continuation, executor));
            }
        }

        // Runs outside the lock, so a synchronous executor does not run the continuation while
        // holding this task's lock.
        if (completed) {
            runContinuation(tcs, continuation, this, executor);
        }

        return tcs.getTask();
    }

    /**
     * Runs the registered continuations. An exception thrown by one of them is rethrown unchecked,
     * since the task is already complete.
     */
    private void runContinuations() {
        synchronized (lock) {
            for (Continuation<TResult, Void> callback : continuations) {
                try {
                    callback.then(this);
                } catch (RuntimeException re) {
                    throw re;
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            }

            // Dropping the list releases the relays; no add can follow because completed is
            // already true.
            continuations = null;
        }
    }
}
