/*
 * Loads a content area after a delay, then either follows the success navigation flow or reports
 * the failure and registers a retry. The caller's Mutex lets only one attempt hold it at a time.
 * An attempt that finds it locked returns at once. On failure, the retry is handed to
 * presenter.addDisposeAction, and the error is mapped by the presenter before it is shown.
 */
package com.ixdezo.tv.ui.main.grid.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

internal suspend fun AbstractHomeGridFragment.getContentAreasAndNavigate(
    guard: Mutex,
    delayTimeMs: Long,
    contentGroupId: String,
    contentAreaId: String
) {
    // Skip when a navigation for this guard is already in progress
    if (!guard.tryLock()) return
    
    try {
        delay(delayTimeMs)
        val contentAreaResult = withContext(Dispatchers.IO) {
            loadContentArea(contentAreaId)
        }
        val contentArea = contentAreaResult.getOrNull()
        // A success that holds null matches neither branch, so nothing happens.
        if (contentAreaResult.isSuccess && contentArea != null) {
            redirectToSuccessNavigationFlow(contentArea, contentGroupId, contentArea.label)
        } else if (contentAreaResult.isFailure) {
            val error = contentAreaResult.exceptionOrNull()
            presenter.addDisposeAction {
                scheduleRetry(guard, contentAreaId, contentGroupId)
            }
            handlingFailure(presenter.mapError(error))
        }
    } finally {
        // The unlock sits in finally so that a cancelled delay or a thrown error still releases
        // the guard, and it is only reached after tryLock succeeded.
        guard.unlock()
    }
}

private fun AbstractHomeGridFragment.scheduleRetry(
    guard: Mutex,
    contentAreaId: String,
    contentGroupId: String
) {
    scheduleNavigation(guard, contentAreaId, contentGroupId, 2000L)
}
