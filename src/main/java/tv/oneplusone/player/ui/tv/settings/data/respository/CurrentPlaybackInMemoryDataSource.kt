/*
 * Holds the current PlaybackInfo in a StateFlow that starts as null; the getter returns the latest
 * value, and collectors receive each replacement.
 */
package tv.oneplusone.player.ui.tv.settings.data.respository

import model.PlaybackInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class CurrentPlaybackInMemoryDataSource {
    private val currentSettings = MutableStateFlow<PlaybackInfo?>(null)

    fun getCurrentSettings() = currentSettings.value

    fun getCurrentSettingsFlow(): Flow<PlaybackInfo?> = currentSettings

    fun setCurrentSettings(data: PlaybackInfo) {
        currentSettings.value = data
    }
}
