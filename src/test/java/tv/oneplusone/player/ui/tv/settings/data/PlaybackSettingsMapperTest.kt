/*
 * Checks the toProtoSettings and toSettingsModel mappers between SelectedVariants and the
 * PlaybackSettings protobuf message. The stored helper serialises a message to bytes and parses it
 * back, so each round trip passes through the wire format. The second test writes bytes by hand
 * with CodedOutputStream to store an audio value that the mapper rejects.
 */
package tv.oneplusone.player.ui.tv.settings.data

import com.google.protobuf.ByteString
import com.google.protobuf.CodedOutputStream
import java.io.ByteArrayOutputStream
import model.QualityOption
import model.QualityType
import model.SelectedVariants
import model.SubtitleOption
import model.VideoResolution
import org.junit.Assert.assertEquals
import org.junit.Test
import playable.AudioTrackOption
import playable.PlaybackSpeedOption
import proto.PlaybackSettings
import tv.oneplusone.player.core.model.AudioTrackType

/** The player settings file: choices are written and read back field for field; an unknown stored kind fails the read. */
class PlaybackSettingsMapperTest {
    private fun stored(settings: PlaybackSettings) =
        PlaybackSettings.parseFrom(ByteArrayOutputStream().also { settings.writeTo(it) }.toByteArray().inputStream())

    @Test
    fun choicesReadBackAsTheyWereWritten() {
        val chosen = SelectedVariants(
            AudioTrackOption("2", "English", "en", AudioTrackType.MEDIA_SOURCE, true),
            QualityOption(3, "720p", true, 2_500_000, VideoResolution.HD_720, QualityType.Track(2)),
            SubtitleOption("s1", "Ukrainian", "uk", "https://127.0.0.1/uk.vtt"),
            PlaybackSpeedOption("1.5", "1.5x"),
        )
        assertEquals(chosen, stored(chosen.toProtoSettings()).toSettingsModel())

        // The second round trip covers a QualityType.File quality and a null subtitle, which must
        // also come back equal.
        val file = chosen.copy(quality = chosen.quality!!.copy(type = QualityType.File), subtitle = null)
        assertEquals(file, stored(file.toProtoSettings()).toSettingsModel())
    }

    @Test(expected = IllegalStateException::class)
    fun anUnknownStoredAudioKindFailsTheRead() {
        // A hand-written audio message with field 1 set to "2" and field 4 set to 7;
        // toSettingsModel must reject it with IllegalStateException.
        val audio = ByteString.newOutput().also { CodedOutputStream.newInstance(it).apply { writeString(1, "2"); writeInt32(4, 7); flush() } }.toByteString()
        // The audio bytes are nested as field 1 of the outer PlaybackSettings message.
        val bytes = ByteString.newOutput().also { CodedOutputStream.newInstance(it).apply { writeBytes(1, audio); flush() } }.toByteString()
        PlaybackSettings.parseFrom(bytes.newInput()).toSettingsModel()
    }
}
