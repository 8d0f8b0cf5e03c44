/*
 * Selects a preview after changeDelayMs, except for the first change or the security-mode preview,
 * which are selected at once.
 */
package com.ixdezo.tv.ui.main.grid.view_model

import kotlinx.coroutines.delay
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

suspend fun GridViewModel.changeBackgroundWithDelay(
    isFirstChange: Boolean,
    item: WidgetPreview,
    changeDelayMs: Long
) {
    val delayTime = if (isFirstChange || isSecurityModePreviewFor(item)) 0L else changeDelayMs
    delay(delayTime)
    onPreviewSelected(item)
}
