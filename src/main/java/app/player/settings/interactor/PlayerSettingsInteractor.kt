package app.player.settings.interactor

import kotlinx.coroutines.flow.Flow
import model.PlaybackInfoUpdate
import model.SelectedVariants
import model.VariantsList

/**
 * The player's settings (audio track, subtitles, quality, speed): the variants the playable offers,
 * the ones chosen, and choosing one by its key.
 */
interface PlayerSettingsInteractor {
    fun getSelectableSettingsFlow(): Flow<PlaybackInfoUpdate>

    suspend fun clearAssetRelatedSettings()

    fun getSettingsVariantsFlow(): Flow<VariantsList>

    suspend fun getSettingsVariants(): VariantsList

    suspend fun setSetting(key: String, value: String)

    fun observePlaybackSettings(): Flow<SelectedVariants?>

    /** Each choice is written to the settings store as it is made, so by default nothing is left to keep. */
    suspend fun saveSettings() {}
}
