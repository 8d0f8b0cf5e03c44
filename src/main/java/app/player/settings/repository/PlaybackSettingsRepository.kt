package app.player.settings.repository

import kotlinx.coroutines.flow.Flow
import model.SelectedVariants

/** The viewer's player settings choices (audio track, quality, subtitle, speed), kept across playbacks. */
interface PlaybackSettingsRepository {
    fun selectedVariantsFlow(): Flow<SelectedVariants?>

    /** Replaces the choices with what [function] makes of them (nothing chosen yet reads as empty choices). */
    suspend fun update(function: (SelectedVariants) -> SelectedVariants)
}
