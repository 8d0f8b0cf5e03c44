/*
 * Parameters for starting live playback; every flag defaults to false.
 */
package navigation.router

import com.brimetec.domain.navigation.AssetId
import com.brimetec.domain.navigation.GroupId

data class LivePlaybackData(
    val id: AssetId,
    val groupId: GroupId?,
    val groupName: String,
    val isVotingActive: Boolean = false,
    val needLoginTipsDialog: Boolean = false,
    val isStartPage: Boolean = false,
    val isStartOverInitial: Boolean = false,
) {

    companion object {
        /**
         * Empty ids and name, all flags false.
         */
        val default = LivePlaybackData(AssetId(""), GroupId(""), "")
        /**
         * Like default but isStartPage is true; reassignable.
         */
        var voting = LivePlaybackData(AssetId(""), GroupId(""), "", isStartPage = true)
    }
}
