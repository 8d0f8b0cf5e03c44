/*
 * Wraps a retry callback so it runs on demand until cancel is called. Once cancelled, it never
 * runs again.
 */
package app.retry

internal class CancellableAction(private val retryAction: () -> Unit) {
    private var cancelled = false

    fun cancel() {
        cancelled = true
    }

    fun runUnlessCancelled() {
        if (!cancelled) {
            retryAction()
        }
    }

}
