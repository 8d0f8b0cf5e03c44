/*
 * Exposes the persisted playback settings to the settings layer by delegating reads and writes to
 * CurrentPlaybackSettingsDataSource.
 */
package tv.oneplusone.player.ui.tv.settings.data.respository

import model.SelectedVariants
import app.player.settings.repository.PlaybackSettingsRepository as CurrentSettingsRepository
import kotlinx.coroutines.flow.Flow

class CurrentPlaybackSettingsRepository(
    private val currentPlaybackSettingsDataSource: CurrentPlaybackSettingsDataSource
) : CurrentSettingsRepository {

    override suspend fun update(function: (SelectedVariants) -> SelectedVariants) {
        // The null-safe let skips function when there is no model and returns null, which the data
        // source treats as keeping the stored message.
        currentPlaybackSettingsDataSource.updateSettings { it?.let(function) }
    }

    override fun selectedVariantsFlow(): Flow<SelectedVariants?> = currentPlaybackSettingsDataSource.getSettingsFlow()
}
