/*
 * Chooses one PlaybackMetadata variant for a channel and programme by testing conditions in order,
 * where the first match wins. Missing inputs are handled first, then virtual channels, then
 * programmes not on air, then locked ones. Whatever remains is treated as a normal live programme.
 * In most non-null branches the programme title fills both the programme id and the title.
 */
package playback.metadata

import com.ixdezo.android.domain.model.asset.live.LiveChannel
import com.ixdezo.android.domain.model.play.PlayableInfo
import com.ixdezo.tv.ui.live.control.isOnAir
import metadata.PlaybackMetadata
import tv.oneplusone.player.ui.tv.domain.model.live.ProgramUiModel

class PlaybackMetadataFactory : MetadataFactory {

    override fun create(
        channel: LiveChannel?,
        programUiModel: ProgramUiModel?,
        playableInfo: PlayableInfo
    ): PlaybackMetadata {
        return when {
            // With no programme, the result is live metadata built from the channel. The channel
            // name also serves as the programme id, and every field is empty if the channel is
            // null too.
            programUiModel == null -> {
                PlaybackMetadata.LiveMetadata(
                    channelId = channel?.uuid.orEmpty(),
                    programId = channel?.name.orEmpty(),
                    channelName = channel?.name.orEmpty(),
                    programTitle = ""
                )
            }
            // Reached only when a programme exists, and only its title is kept.
            channel == null -> {
                PlaybackMetadata.LiveMetadata(
                    channelId = "",
                    programId = "",
                    channelName = "",
                    programTitle = programUiModel.title
                )
            }
            // Tested before air and lock state, so a virtual channel always yields virtual
            // metadata, even for a locked or off-air programme.
            channel.isVirtual -> {
                createVirtualMetadata(channel, programUiModel)
            }
            // Tested before the lock check, so a locked programme that is not on air yields
            // ProgramMetadata rather than LockedMetadata.
            !programUiModel.isOnAir() -> {
                PlaybackMetadata.ProgramMetadata(
                    channelId = channel.uuid,
                    programId = programUiModel.title,
                    channelName = channel.name,
                    programTitle = programUiModel.title
                )
            }
            // Here the programme is on air on a non-virtual channel.
            programUiModel.isLocked -> {
                PlaybackMetadata.LockedMetadata(
                    channelId = channel.uuid,
                    programId = programUiModel.title,
                    channelName = channel.name,
                    programTitle = programUiModel.title
                )
            }
            else -> {
                // An on-air, unlocked programme on a regular channel.
                PlaybackMetadata.LiveMetadata(
                    channelId = channel.uuid,
                    programId = programUiModel.title,
                    channelName = channel.name,
                    programTitle = programUiModel.title
                )
            }
        }
    }

    private fun createVirtualMetadata(
        channel: LiveChannel,
        programUiModel: ProgramUiModel
    ): PlaybackMetadata {
        // The channel id comes from the programme's id rather than the channel's uuid.
        return PlaybackMetadata.VirtualChannelMetadata(
            channelId = programUiModel.id.id,
            programId = programUiModel.title,
            channelName = channel.name,
            programTitle = programUiModel.title
        )
    }
}
