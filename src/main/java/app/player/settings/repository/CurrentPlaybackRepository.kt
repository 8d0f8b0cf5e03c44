package app.player.settings.repository

import kotlinx.coroutines.flow.Flow
import model.PlaybackInfo

/** What is playing now and how (speed, track selections), as the current-playback plugin last saw it. */
interface CurrentPlaybackRepository {
    fun getCurrentSettings(): PlaybackInfo?

    fun getCurrentSettingsFlow(): Flow<PlaybackInfo?>

    fun setCurrentSettings(data: PlaybackInfo)
}
