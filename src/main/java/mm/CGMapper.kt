package mm

import com.brimetec.domain.network.model.content_group.ContentGroupResponse
import com.commonWildfire.dto.assets.AssetType
import com.commonWildfire.dto.assets.TvEpisode
import lm.CGItem
import lm.CGJellyfin

/** A backend content group as a recommendations group: its VODs as items, an episode under its series. */
class CGMapper {
    fun map(response: ContentGroupResponse): CGJellyfin =
        CGJellyfin(response.id.orEmpty(), response.name.orEmpty(), response.vodList.map { vod ->
            CGItem(
                vod.id,
                vod.name,
                vod.images?.firstOrNull { !it.url.isNullOrBlank() }?.url.orEmpty(),
                if (vod.type == AssetType.TvEpisode) "series" else "movie",
                (vod as? TvEpisode)?.tvShowId,
            )
        })
}
