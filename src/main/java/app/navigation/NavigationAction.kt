/*
 * Defines navigation requests as ActionEvent values: opening login with an optional RestoreIntent,
 * or opening live playback for a channel within a named group.
 */
package app.navigation

import com.ixdezo.tv.navigation.restore.RestoreIntent
import com.brimetec.domain.navigation.AssetId
import com.brimetec.domain.navigation.GroupId
import navigation.destination.ActionEvent

sealed class NavigationAction : ActionEvent {
    data class OpenLogin(val restoreIntent: RestoreIntent?) : NavigationAction()
    data class OpenLivePlayback(
        val groupId: GroupId,
        val channelId: AssetId,
        val groupName: String
    ) : NavigationAction()
}
