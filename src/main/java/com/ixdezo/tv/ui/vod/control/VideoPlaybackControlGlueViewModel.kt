/*
 * Backs the playback-controls fragment with a favourites flag read once from saved state and with
 * skip-intro timing based on the current PlaybackData's introEnd. isPositionBeforeEnd decides
 * whether playback is still inside the intro. restartTimerNearEnd reuses it and restarts the
 * control-glue timer during the first ten seconds after the intro.
 */
package com.ixdezo.tv.ui.vod.control

import androidx.lifecycle.SavedStateHandle
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import com.ixdezo.tv.base.player.ControlGlueTimerManager
import com.ixdezo.tv.base.player.control_glue.ControlGlueViewModel
import gluestate.ControlGlueTimerState
import app.player.series.PlaybackDataHolder
import tv.analytics.keys.RemoteKeyTracker

class VideoPlaybackControlGlueViewModel(
    savedStateHandle: SavedStateHandle,
    analyticsManager: AnalyticsEventTracker,
    remotePlaybackControlButtonTypeClickHolder: RemoteKeyTracker,
    private val vodPlayerInfoHolder: PlaybackDataHolder,
    private val controlGlueTimerManager: ControlGlueTimerManager,
) : ControlGlueViewModel(analyticsManager, remotePlaybackControlButtonTypeClickHolder) {
    /**
     * This is computed once at construction and does not change for the life of the view model.
     */
    private val favouritesEnabled: Boolean = isFavouritesAllowed(savedStateHandle)
    val isFavouritesEnabled: Boolean get() = favouritesEnabled

    fun isPositionBeforeEnd(position: Long): Boolean {
        val introEnd = vodPlayerInfoHolder.playbackDataFlow.value?.introEnd ?: 0
        // A missing or zero introEnd means there is no intro, so this returns false.
        if (introEnd == 0) return false
        // introEnd is scaled by 1000 to compare with position. For example, introEnd 90 gives true
        // for positions below 90000.
        return position < introEnd * 1000L
    }

    fun restartTimerNearEnd(position: Long) {
        if (!isPositionBeforeEnd(position)) {
            val data = vodPlayerInfoHolder.playbackDataFlow.value
            // Within ten seconds after the intro end
            if (position < (data?.introEnd ?: 0) * 1000L + 10000) {
                val isIdle = controlGlueTimerManager.getTimerState() == ControlGlueTimerState.Idle
                // The timer is restarted only when it is both active and in the Idle state.
                if (controlGlueTimerManager.isTimerActive() && isIdle) {
                    controlGlueTimerManager.restartTimer()
                }
            }
        }
    }
}
