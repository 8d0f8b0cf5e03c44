package events

import com.brimetec.domain.navigation.AssetId
import com.brimetec.domain.navigation.GroupId
import com.ixdezo.tv.navigation.restore.RestoreIntent
import navigation.destination.ActionEvent

/** A channel chosen in a gallery: play it, or sign in first and come back to it. */
sealed class ChannelEvent : ActionEvent {
    data class OpenPlayer(val assetId: AssetId, val groupId: GroupId?, val title: String) : ChannelEvent()
    data class OpenRestore(val restoreIntent: RestoreIntent) : ChannelEvent()
}
