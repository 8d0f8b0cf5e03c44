/*
 * Holds at most one pending retry. Scheduling replaces the pending retry, and runPending runs it
 * once, then cancels it, so later runPending calls do nothing until a new retry is scheduled.
 */
package app.retry

internal class RetryScheduler {
    private var pendingAction: CancellableAction? = null

    fun clearPending() {
        pendingAction = null
    }

    fun runPending() {
        val action = pendingAction
        action?.runUnlessCancelled()
        action?.cancel()
    }

    fun scheduleRetry(block: () -> Unit) {
        pendingAction = CancellableAction(block)
    }

}
