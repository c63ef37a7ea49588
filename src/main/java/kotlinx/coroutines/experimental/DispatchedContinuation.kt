/*
 * Wraps a continuation so that resuming it goes through a CoroutineDispatcher. resume and
 * resumeWithException dispatch a Runnable when isDispatchNeeded holds for the continuation's
 * context, and otherwise run the direct variants on the calling thread. Every path brackets the
 * inner call with i.b(context) and, in a finally block, i.a with the value i.b returned.
 */
package kotlinx.coroutines.experimental

import kotlin.coroutines.experimental.Continuation

/**
 * Implementation of [Continuation] that is dispatched by [dispatcher].
 */
public class DispatchedContinuation<in T: Any?>(
    @JvmField val dispatcher: CoroutineDispatcher,
    @JvmField val continuation: Continuation<T>) : Continuation<T> by continuation
{
    public override fun resume(value: T) {
        val context = continuation.context
        if (dispatcher.isDispatchNeeded(context)) dispatcher.dispatch(context, Runnable { resumeDirect(value) })
        else resumeDirect(value)
    }

    inline fun resumeDirect(value: T) {
        val oldName = i.b(context)
        try {
            continuation.resume(value)
        } finally {
            i.a(oldName)
        }
    }

    public override fun resumeWithException(exception: Throwable) {
        val context = continuation.context
        if (dispatcher.isDispatchNeeded(context)) dispatcher.dispatch(context, Runnable { resumeWithExceptionDirect(exception) })
        else resumeWithExceptionDirect(exception)
    }

    inline fun resumeWithExceptionDirect(exception: Throwable) {
        val oldName = i.b(context)
        try {
            continuation.resumeWithException(exception)
        } finally {
            i.a(oldName)
        }
    }

    // Unlike resume, this always dispatches without asking isDispatchNeeded. The job is checked
    // only when the Runnable runs, so job.i() and job.k() decide between exception and value at
    // that moment.
    fun resumeCancellable(job: Job?, value: T) {
        val context = continuation.context
        dispatcher.dispatch(context, Runnable {
            val oldName = i.b(context)
            try {
                if (job != null && job.i())
                    continuation.resumeWithException(job.k())
                else continuation.resume(value)
            } finally {
                i.a(oldName)
            }
        })
    }
}
