package app.dialog;

/**
 * Used as input into
 * {@link Task#continueWith(Continuation)} to
 * continue a task with another task.
 *
 * @see Task#continueWith(Continuation)
 */
public interface Continuation<TTaskResult, TContinuationResult> {
    /**
     * A function which is called on the completion of a
     * {@link Task}.
     *
     * @param task
     *            The task that was completed.  This task will be in a "completed" state but need
     *            not have a result or an error.
     * @return The result of the task returned by
     *           {@link Task#continueWith(Continuation)}.
     */
    public TContinuationResult then(Task<TTaskResult> task);
}
