/*
 * Runs a continuation against an already finished task and forwards the outcome: the value
 * returned by then() completes the follow-on task, and an Exception thrown from then() completes
 * it with that error instead.
 */
package app.dialog;

final class ContinuationRunnable<TContinuationResult, TResult> implements Runnable {
    private Continuation<TResult, TContinuationResult> continuation;
    private Task<TResult> task;
    private Task<TContinuationResult>.Completer completer;

    ContinuationRunnable(Continuation<TResult, TContinuationResult> continuation, Task<TResult> task, Task<TContinuationResult>.Completer completer) {
        this.continuation = continuation;
        this.task = task;
        this.completer = completer;
    }

    @Override public final void run() {
        try {
            TContinuationResult result = this.continuation.then(this.task);
            this.completer.setResult(result);
        } catch (Exception ex) {
            this.completer.setError(ex);
        }
    }
}
