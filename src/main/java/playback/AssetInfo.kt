package playback

import com.ixdezo.android.domain.model.play.enums.StreamType

/**
 * What playback knows of the asset it plays: the stream's url and kind, where to resume (s),
 * the episode's place in its show and whether it was watched to the end.
 */
data class AssetInfo(
    val url: String = "",
    val assetId: String? = null,
    val streamType: StreamType? = null,
    val isResumable: Boolean = true,
    val lastLocation: Int = 0,
    val duration: Int = 0,
    val isWatched: Boolean = false,
    val seasonNumber: Int = 0,
    val episodeNumber: Int = 0,
    /** The episode's index in the list the viewer started from. */
    val episodeIndex: Int = 0,
)
