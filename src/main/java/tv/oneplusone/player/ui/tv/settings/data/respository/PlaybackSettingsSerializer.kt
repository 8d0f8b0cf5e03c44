/*
 * Tells DataStore how to read and write PlaybackSettings as protobuf bytes. A missing file yields
 * the default instance, which readers treat as nothing stored.
 */
package tv.oneplusone.player.ui.tv.settings.data.respository

import androidx.datastore.core.Serializer
import proto.PlaybackSettings
import java.io.InputStream
import java.io.OutputStream

class PlaybackSettingsSerializer : Serializer<PlaybackSettings> {
    override val defaultValue: PlaybackSettings =
        PlaybackSettings.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): PlaybackSettings =
        PlaybackSettings.parseFrom(input)

    override suspend fun writeTo(t: PlaybackSettings, output: OutputStream) =
        t.writeTo(output)
}
