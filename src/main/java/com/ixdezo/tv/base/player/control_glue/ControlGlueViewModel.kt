/*
 * Logs an asset-opened analytics event when the user rewinds, and passes remote button clicks on
 * to a key tracker. setAssetId or setChannelUuid store the id that gets logged. logRewind checks
 * its flags on the main dispatcher and then calls one shared debounced action, built with a delay
 * argument of 500. When that action fires, it reads assetId at that moment.
 */
package com.ixdezo.tv.base.player.control_glue

import analytics.AnalyticsEvent as AnalyticsButtonClickEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.analytics.keys.RemoteKeyTracker
import com.ixdezo.tv.util.extension.debounceLastAction

open class ControlGlueViewModel(
    private val analyticsManager: AnalyticsEventTracker,
    private val remotePlaybackControlButtonTypeClickHolder: RemoteKeyTracker
) : ViewModel() {

    /**
     * Stays empty until an id is set, and is read only when the debounced action fires, so a
     * rewind logs whatever id is current then.
     */
    private var assetId = ""

    fun setAssetId(assetId: String) {
        this.assetId = assetId
    }

    /** The live glue's channel is the asset its rewinds are logged for. */
    fun setChannelUuid(uuid: String) = setAssetId(uuid)

    /** The position in the live programme, as the live glue last reported it. */
    var livePosition = Long.MIN_VALUE
        private set

    fun onLivePositionChanged(value: Long) { livePosition = value }

    /**
     * If a seek is running or playback is near live, nothing is logged. Because the work is
     * launched in viewModelScope, it stops once the ViewModel is cleared.
     */
    fun logRewind(isSeekInProcess: Boolean, isNearLive: Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            if (isSeekInProcess.not() && isNearLive.not()) {
                rewindLogger.invoke()
            }
        }
    }

    /**
     * Built lazily on the first qualifying rewind and reused after that, so every call shares one
     * debounce state.
     */
    private val rewindLogger by lazy { createDebouncedRewindLog() }

    private fun createDebouncedRewindLog() =
        debounceLastAction(500, viewModelScope.coroutineContext) { logAssetEvent() }

    private fun logAssetEvent() {
        analyticsManager.trackAssetOpened(assetId)
    }

    /**
     * The event goes only to the key tracker; analyticsManager is not called here.
     */
    fun trackButtonClick(analyticsButtonClickEvent: AnalyticsButtonClickEvent) {
        remotePlaybackControlButtonTypeClickHolder.updateState(analyticsButtonClickEvent)
    }
}
