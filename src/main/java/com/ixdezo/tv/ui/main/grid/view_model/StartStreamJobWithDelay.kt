/*
 * Runs a caller action, waits, then, for purchased channel previews only, fetches playable info
 * and plays the channel, or hands the item to the widget play handler on failure.
 */
package com.ixdezo.tv.ui.main.grid.view_model

import com.ixdezo.android.domain.model.play.PlayableInfo
import com.ixdezo.tv.ui.main.grid.adapters.preview.ChannelBasePreview
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

private suspend fun CoroutineScope.startStreamJobWithDelay(
    jobBeforeDelay: () -> Unit,
    delayTime: Long,
    item: WidgetPreview,
    model: GridViewModel
) {
    jobBeforeDelay.invoke()
    delay(delayTime)
    // Throws if the coroutine was cancelled during the delay, so no fetch starts for a stale item.
    ensureActive()
    if (item is ChannelBasePreview.ChannelPreview && item.purchased) {
        // Both callbacks recheck cancellation, so a late result after cancellation neither plays
        // nor falls back.
        model.fetchChannelStaticWrapper(
            item = item,
            onSuccess = { playableInfo: PlayableInfo ->
                ensureActive()
                model.playChannelForSecurityMode(item, playableInfo)
            },
            onFailure = {
                ensureActive()
                model.handleWidgetPlay(item)
            }
        )
    }
}
