package playable

import com.ixdezo.android.domain.model.play.config.PlaybackConfig
import model.SubtitleOption
import tv.oneplusone.player.core.model.ExoPlayType
import tv.oneplusone.player.core.model.StreamInfo
import userdefaults.UserDefaults

/**
 * What the player is asked to play: the stream url (resolved first when needToResolveUrl), its
 * play type (VIDEO unless told), where to start (s) and whether to start playing at once.
 */
data class ExoPlayableInfo(
    val url: String,
    val exoPlayType: ExoPlayType = ExoPlayType.VIDEO,
    val needToResolveUrl: Boolean = false,
    val lastPositionSec: Long = 0,
    val isAutoPlay: Boolean = true,
    val contentId: String? = null, val streams: List<StreamInfo> = emptyList(), val isCaching: Boolean = false, val subtitles: List<SubtitleOption> = emptyList(), val audio: List<AudioTrackOption> = emptyList(), val userDefaults: UserDefaults? = null, val playbackConfig: PlaybackConfig = PlaybackConfig(), val isAutoResolutionAvailable: Boolean = false,
)
