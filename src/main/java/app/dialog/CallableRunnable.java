/*
 * Bridges a Callable to a Task completer: run() calls the callable once on whichever thread
 * executes it, then completes the task with its return value or with any Exception it throws.
 */
package app.dialog;

import java.util.concurrent.Callable;

final class CallableRunnable<TResult> implements Runnable {
    private Task<TResult>.Completer completer;
    private Callable<TResult> callable;

    CallableRunnable(Task<TResult>.Completer completer, Callable<TResult> callable) {
        this.completer = completer;
        this.callable = callable;
    }

    @Override public final void run() {
        try {
            TResult result = this.callable.call();
            this.completer.setResult(result);
        }
        catch (Exception error) {
            this.completer.setError(error);
        }
    }
}
