/*
 * Picks the channel id for sport event details: the EPG program's channel id when it is present,
 * otherwise the event's own id.
 */
package app.tv.event

import app.details.args.AssetDetailsChannelResolver
import com.ixdezo.tv.common.model.vod.AssetDetails
import com.ixdezo.tv.common.model.vod.SportEventDetails

class SportEventChannelResolver : AssetDetailsChannelResolver {
    override fun resolve(details: AssetDetails): String {
        // Expects SportEventDetails; any other AssetDetails fails this cast.
        return resolveChannelId(details as SportEventDetails)
    }

    fun resolveChannelId(details: SportEventDetails): String {
        return details.eventEpgProgramInfo?.channelId ?: details.id
    }
}
