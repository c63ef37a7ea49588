/*
 * Sits in a pending task's continuation list; when that task completes, then() does not run the
 * user continuation itself but passes it, the finished task and the follow-on completer to
 * Task.runContinuation on the chosen executor.
 */
package app.dialog;

import java.util.concurrent.Executor;

final class ContinuationRelay<TTaskResult, TContinuationResult> implements Continuation<TTaskResult, Void> {
    private Task<TContinuationResult>.Completer completer;
    private Continuation<TTaskResult, TContinuationResult> continuation;
    private Executor executor;

    ContinuationRelay(Task<TContinuationResult>.Completer completer, Continuation<TTaskResult, TContinuationResult> continuation, Executor executor) {
        this.completer = completer;
        this.continuation = continuation;
        this.executor = executor;
    }

    @Override public final Void then(Task<TTaskResult> task) {
        Task.runContinuation(this.completer, this.continuation, task, this.executor);
        return null;
    }
}
