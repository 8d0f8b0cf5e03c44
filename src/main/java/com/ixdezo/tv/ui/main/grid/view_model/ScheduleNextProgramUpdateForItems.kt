/*
 * Waits delayMs, then refreshes each channel preview's state unless the given scope was cancelled.
 */
package com.ixdezo.tv.ui.main.grid.view_model

import com.ixdezo.tv.ui.main.grid.adapters.preview.ChannelBasePreview
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun GridViewModel.scheduleNextProgramUpdateForItems(
    delayMs: Long,
    items: List<ChannelBasePreview.ChannelPreview>,
    scope: CoroutineScope,
) {
    delay(delayMs)
    // This checks the passed scope, which may differ from the coroutine running the delay.
    if (scope.isActive) {
        items.forEach {
            updatePreviewStateStatic(it)
        }
    }
}
