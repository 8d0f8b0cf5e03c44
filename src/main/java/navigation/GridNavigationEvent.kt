package navigation

import com.brimetec.domain.navigation.AssetId
import com.brimetec.domain.navigation.GroupId
import com.ixdezo.tv.navigation.restore.RestoreIntent

/** Where the grid's view model asks the screen to go. */
sealed class GridNavigationEvent {
    /** Sign in first, then come back through [intent]. */
    data class RequestAuth(val intent: RestoreIntent) : GridNavigationEvent()

    /** Open a live channel of a group, at a programme ("" for what is on now). */
    data class OpenLiveChannel(val groupId: GroupId, val channelId: AssetId, val programId: String) : GridNavigationEvent()
}
