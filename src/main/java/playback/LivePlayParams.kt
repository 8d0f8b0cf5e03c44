package playback

import com.brimetec.domain.navigation.AssetId

/** What a live playback is started with: the channel, its content group, the program and whether it is for adults. */
data class LivePlayParams(
    val assetId: AssetId,
    val contentGroupId: String?,
    val programId: String?,
    val mature: Boolean = false,
)
