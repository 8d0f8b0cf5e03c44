/*
 * Persists SelectedVariants in a protobuf DataStore file through PlaybackSettingsSerializer and
 * the mappers in the data package. Reads come from a flow that maps stored messages to models.
 * Writes run a caller's transform inside updateData, converting the message to a model and back.
 */
package tv.oneplusone.player.ui.tv.settings.data.respository

import android.content.Context
import androidx.datastore.dataStore
import proto.PlaybackSettings
import model.SelectedVariants
import kotlinx.coroutines.flow.map
import tv.oneplusone.player.ui.tv.settings.data.toProtoSettings
import tv.oneplusone.player.ui.tv.settings.data.toSettingsModel

private const val PLAYBACK_SETTINGS_NAME = "playback_settings.pb"

class CurrentPlaybackSettingsDataSource(
    selectedSettingVariantSerializer: PlaybackSettingsSerializer,
    context: Context
) {
    private val appContext = context
    private val Context.dataStore by dataStore(
        fileName = PLAYBACK_SETTINGS_NAME,
        serializer = selectedSettingVariantSerializer
    )

    private val settingsFlow = context.dataStore.data
        .map { settings ->
            // The default instance means nothing has been stored yet
            settings.takeIf { it != PlaybackSettings.getDefaultInstance() }
        }
        .map { settings -> settings?.toSettingsModel() }

    fun getSettingsFlow() = settingsFlow

    suspend fun updateSettings(function: (SelectedVariants?) -> SelectedVariants?) {
        // Unlike the read flow, this passes a model even when nothing is stored, with all its
        // fields null. A null result from function leaves the stored message unchanged.
        appContext.dataStore.updateData {
            function(it.toSettingsModel())
                ?.toProtoSettings()
                ?: it
        }
    }
}
