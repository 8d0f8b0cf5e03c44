/*
 * Converts playback settings between the stored protobuf messages (PlaybackSettings and its four
 * sub-messages) and the player's model types, in both directions. Reading works top-down:
 * toSettingsModel hands each sub-message to its own mapper, and those mappers use the private enum
 * converters at the bottom. Writing mirrors this with the toProto functions, which fill protobuf
 * builders. Each model field is written to the same message field it is read from, so a round trip
 * keeps its values; for example, a QualityOption's bitrate is stored in and read back from height.
 * A stored enum value this build has no constant for raises an IllegalStateException when it is
 * read.
 */
package tv.oneplusone.player.ui.tv.settings.data

import proto.PlaybackSpeed
import proto.VideoVariant
import proto.PlaybackSettings
import proto.SubtitleSource
import proto.AudioTrack
import model.SelectedVariants
import com.ixdezo.tv.QualityTypeEnum
import com.ixdezo.tv.AudioTrackType as ProtoAudioTrackType
import com.ixdezo.tv.VideoResolution as ProtoVideoResolution
import tv.oneplusone.player.core.model.AudioTrackType
import model.VideoResolution
import playable.AudioTrackOption
import playable.PlaybackSpeedOption
import model.QualityOption
import model.QualityType
import model.SubtitleOption

/**
 * Each sub-message is converted only when its receiver is non-null; otherwise the matching
 * SelectedVariants field stays null.
 */
fun PlaybackSettings.toSettingsModel() = SelectedVariants(
    audioTrack = audioTrack?.toAudioTrack(),
    quality = videoVariant?.toVideoVariant(),
    subtitle = subtitleSource?.toStreamSource(),
    playbackSpeed = playbackSpeed?.toPlaybackSpeed()
)

fun AudioTrack.toAudioTrack() = AudioTrackOption(
    id = index,
    source = languageId,
    title = name,
    type = type.toAudioTrackType(),
    isSelected = selected
)

/**
 * The track index goes into building the quality type, and only TRACK keeps it; for example, TRACK
 * with trackIndex 2 becomes QualityType.Track(2).
 */
fun VideoVariant.toVideoVariant() = QualityOption(
    id = id,
    label = name,
    isActive = selected,
    bitrate = height,
    resolution = videoResolution.toVideoResolution(),
    type = qualityType.toQualityType(trackIndex)
)

fun SubtitleSource.toStreamSource() = SubtitleOption(
    id = id,
    title = title,
    name = name,
    url = url,
)

fun PlaybackSpeed.toPlaybackSpeed() = PlaybackSpeedOption(
    name = name,
    id = speed
)

/**
 * Only non-null fields are set, so an all-null SelectedVariants builds a message equal to the
 * default instance. CurrentPlaybackSettingsDataSource reads that message back as nothing stored.
 */
fun SelectedVariants.toProtoSettings(): PlaybackSettings = PlaybackSettings
    .newBuilder()
    .also { builder ->
        audioTrack?.let { builder.setAudioTrack(it.toProtoAudioTrack()) }
        quality?.let { builder.setVideoVariant(it.toProtoVideoVariant()) }
        subtitle?.let { builder.setSubtitleSource(it.toProtoStreamSource()) }
        playbackSpeed?.let { builder.setPlaybackSpeed(it.toProtoPlaybackSpeed()) }
    }
    .build()

fun AudioTrackOption.toProtoAudioTrack(): AudioTrack = AudioTrack
    .newBuilder()
    .setIndex(id)
    .setLanguageId(source)
    .setName(title)
    .setType(type?.toProtoAudioTrackType())
    .setSelected(isSelected)
    .build()

fun QualityOption.toProtoVideoVariant(): VideoVariant = VideoVariant
    .newBuilder()
    .setSelected(isActive)
    .setName(label)
    .setHeight(bitrate)
    .setId(id)
    .setVideoResolution(resolution.toProtoVideoResolution())
    .setQualityType(type.toProtoQualityType())
    .also {
        (type as? QualityType.Track)?.let { qualityType ->
            it.setTrackIndex(qualityType.index)
        }
    }.build()

fun SubtitleOption.toProtoStreamSource(): SubtitleSource = SubtitleSource
    .newBuilder()
    .setId(id)
    .setName(name)
    .setTitle(title)
    .setUrl(url)
    .build()

fun PlaybackSpeedOption.toProtoPlaybackSpeed(): PlaybackSpeed = PlaybackSpeed
    .newBuilder()
    .setName(name)
    .setSpeed(id)
    .build()

/**
 * The when is exhaustive over the model enum, so a new AudioTrackType constant needs a branch here
 * and a matching one in the reverse converter below.
 */
private fun AudioTrackType.toProtoAudioTrackType() = when (this) {
    AudioTrackType.HLS -> ProtoAudioTrackType.HLS
    AudioTrackType.MEDIA_SOURCE -> ProtoAudioTrackType.MEDIA_SOURCE
    AudioTrackType.FILES -> ProtoAudioTrackType.FILES
}

private fun ProtoAudioTrackType.toAudioTrackType() = when (this) {
    ProtoAudioTrackType.HLS -> AudioTrackType.HLS
    ProtoAudioTrackType.MEDIA_SOURCE -> AudioTrackType.MEDIA_SOURCE
    ProtoAudioTrackType.FILES -> AudioTrackType.FILES
    // UNRECOGNIZED stands for a stored number with no constant in this enum; reaching it makes the
    // whole toSettingsModel call throw.
    ProtoAudioTrackType.UNRECOGNIZED -> throw IllegalStateException()
}

private fun QualityType.toProtoQualityType(): QualityTypeEnum = when (this) {
    is QualityType.Track -> QualityTypeEnum.TRACK
    is QualityType.File -> QualityTypeEnum.FILE
    QualityType.Undefined -> QualityTypeEnum.UNDEFINED
}

/**
 * qteValue is the stored track index; only TRACK keeps it.
 */
private fun QualityTypeEnum.toQualityType(qteValue: Int) = when (this) {
    QualityTypeEnum.TRACK -> QualityType.Track(qteValue)
    QualityTypeEnum.FILE -> QualityType.File
    QualityTypeEnum.UNDEFINED -> QualityType.Undefined
    QualityTypeEnum.UNRECOGNIZED -> throw IllegalStateException()
}

private fun VideoResolution.toProtoVideoResolution() = when (this) {
    VideoResolution.AUTO -> ProtoVideoResolution.AUTO
    VideoResolution.SD_480 -> ProtoVideoResolution.SD_480
    VideoResolution.SQH_576 -> ProtoVideoResolution.SQH_576
    VideoResolution.HD_720 -> ProtoVideoResolution.HD_720
    VideoResolution.FULL_HD_1080 -> ProtoVideoResolution.FULL_HD_1080
    VideoResolution.HIGH_4K -> ProtoVideoResolution.HIGH_4K
}

private fun ProtoVideoResolution.toVideoResolution() = when (this) {
    ProtoVideoResolution.AUTO -> VideoResolution.AUTO
    ProtoVideoResolution.SD_480 -> VideoResolution.SD_480
    ProtoVideoResolution.SQH_576 -> VideoResolution.SQH_576
    ProtoVideoResolution.HD_720 -> VideoResolution.HD_720
    ProtoVideoResolution.FULL_HD_1080 -> VideoResolution.FULL_HD_1080
    ProtoVideoResolution.HIGH_4K -> VideoResolution.HIGH_4K
    ProtoVideoResolution.UNRECOGNIZED -> throw IllegalStateException()
}
