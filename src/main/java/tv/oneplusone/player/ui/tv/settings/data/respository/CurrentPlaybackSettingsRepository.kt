package tv.oneplusone.player.ui.tv.settings.data.respository

import playback.SelectedVariants
import repository.CurrentSettingsRepository
import kotlinx.coroutines.flow.Flow

/**
 * Passes calls to the DataStore source. An update function returning null leaves the saved
 * settings as they were.
 */
class CurrentPlaybackSettingsRepository(
    private val currentPlaybackSettingsDataSource: CurrentPlaybackSettingsDataSource
) : CurrentSettingsRepository {

    override suspend fun updateSettings(function: (SelectedVariants?) -> SelectedVariants?) {
        currentPlaybackSettingsDataSource.updateSettings(function)
    }

    override fun getSettingsFlow(): Flow<SelectedVariants?> = currentPlaybackSettingsDataSource.getSettingsFlow()
}
