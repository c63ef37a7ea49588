package kotlinx.coroutines.experimental

import java.util.concurrent.Future

/**
 * Wraps a Java [Future] into a [DisposableHandle]. Invocation of [dispose] cancels the future without interrupting it.
 */
internal class DisposableFutureHandle(future: Future<*>) : DisposableHandle {
    private val future = future

    override fun dispose() {
        // False leaves a task that is already running to finish; only a run that has not started
        // is cancelled.
        future.cancel(false)
    }

    override fun toString() = "DisposableFutureHandle[$future]"
}
