/*
 * Groups the timer manager, seek controller, playback data holder and live UI controls helper in
 * one object. liveUiControlsHelper() returns the same helper as its property.
 */
package player.controls

import app.player.seek.SeekController
import app.player.series.PlaybackDataHolder
import com.ixdezo.tv.base.player.ControlGlueTimerManager
import livecontrols.LiveUiControlsHelper

class PlaybackControlsHolder(
    val controlGlueTimerManager: ControlGlueTimerManager,
    val seekBarManager: SeekController,
    val vodPlayerInfoHolder: PlaybackDataHolder,
    val liveUIControlsHelperContract: LiveUiControlsHelper,
) { fun liveUiControlsHelper(): LiveUiControlsHelper = liveUIControlsHelperContract }
