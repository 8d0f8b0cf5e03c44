package tv.oneplusone.player.ui.tv.settings.data.respository

import app.player.settings.repository.PlaybackSettingsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import model.SelectedVariants

/** The settings choices kept in memory for the app's run (null until the first choice). */
class PlaybackSettingsInMemoryRepository : PlaybackSettingsRepository {
    private val selected = MutableStateFlow<SelectedVariants?>(null)

    override fun selectedVariantsFlow(): Flow<SelectedVariants?> = selected

    override suspend fun update(function: (SelectedVariants) -> SelectedVariants) {
        selected.update { function(it ?: SelectedVariants()) }
    }
}
