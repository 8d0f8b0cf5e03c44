/*
 * Implements CurrentPlaybackRepository by forwarding every call to one
 * CurrentPlaybackInMemoryDataSource, so the state lives only in memory. Repositories that share
 * one data source share the same value.
 */
package tv.oneplusone.player.ui.tv.settings.data.respository

import model.PlaybackInfo
import app.player.settings.repository.CurrentPlaybackRepository
import kotlinx.coroutines.flow.Flow

class CurrentPlaybackInMemoryRepository(
    private val currentPlaybackInMemoryDataSource: CurrentPlaybackInMemoryDataSource
) : CurrentPlaybackRepository {
    override fun getCurrentSettings(): PlaybackInfo? = currentPlaybackInMemoryDataSource.getCurrentSettings()

    override fun getCurrentSettingsFlow(): Flow<PlaybackInfo?> = currentPlaybackInMemoryDataSource.getCurrentSettingsFlow()

    override fun setCurrentSettings(data: PlaybackInfo) {
        currentPlaybackInMemoryDataSource.setCurrentSettings(data)
    }
}
