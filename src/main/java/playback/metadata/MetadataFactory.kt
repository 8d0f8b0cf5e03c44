package playback.metadata

import com.ixdezo.android.domain.model.asset.live.LiveChannel
import com.ixdezo.android.domain.model.play.PlayableInfo
import metadata.PlaybackMetadata
import tv.oneplusone.player.ui.tv.domain.model.live.ProgramUiModel

/** Builds the analytics metadata of what plays on a channel (either may be unknown yet). */
interface MetadataFactory {
    fun create(channel: LiveChannel?, programUiModel: ProgramUiModel?, playableInfo: PlayableInfo): PlaybackMetadata
}
