/*
 * Plays the item's trailer after a delay, unless the view model is stopped by then.
 */
package com.ixdezo.tv.ui.main.grid.view_model

import kotlinx.coroutines.delay
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

private suspend fun startTrailerJobWithDelay(
    delayTime: Long,
    model: GridViewModel,
    item: WidgetPreview
) {
    delay(delayTime)
    if (model.isStoppedState) {
        return
    }
    model.playTrailer(item)
}
