/*
 * Invoking it with any cause, null included, goes through a() and disposes the held handle; the
 * cause itself is ignored.
 */
package kotlinx.coroutines.experimental

internal class DisposeOnCompletion(
    job: Job,
    @JvmField val handle: DisposableHandle
) : ak(job) {
    override fun invoke(cause: Throwable?) {
        a(cause)
    }

    override fun a(cause: Throwable?) {
        handle.dispose()
    }

    override fun toString(): String = "DisposeOnCompletion[$handle]"
}
