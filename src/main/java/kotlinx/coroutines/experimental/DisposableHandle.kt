package kotlinx.coroutines.experimental

import kotlin.ReplaceWith

/**
 * Handle that releases a registered resource when disposed.
 */
public interface DisposableHandle : Job.c {
    /**
     * Releases the resource held by this handle.
     */
    public fun dispose()

    /**
     * Y_ only forwards to dispose, so implementers provide dispose alone.
     */
    @Deprecated(message = "Replace with `dispose`", replaceWith = ReplaceWith("dispose()"))
    override fun Y_() {
        dispose()
    }
}
