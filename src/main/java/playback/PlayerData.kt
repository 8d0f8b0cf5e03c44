package playback

import com.brimetec.domain.navigation.AssetId
import com.brimetec.domain.navigation.GroupId

/** What the gallery hands the navigation to play a channel. */
data class PlayerData(
    val assetId: AssetId,
    val groupId: GroupId?,
    val title: String,
    val isLive: Boolean = false,
)
