package mapper

import com.commonWildfire.dto.assets.AssetType
import com.ixdezo.tv.ui.search.model.SearchResult

/**
 * Maps the backend's asset type name (AssetType's names, any case) to the search result kind:
 * films, shows and episodes are movies and series, crew is cast and crew; anything else is NONE.
 */
open class AssetTypeMapper {
    protected fun String?.mapAssetType(): SearchResult.Type = when (AssetType.fromJson(this)) {
        AssetType.Movie, AssetType.TvShow, AssetType.TvEpisode, AssetType.Trailer -> SearchResult.Type.MOVIES_AND_SERIES
        AssetType.Crew -> SearchResult.Type.CAST_AND_CREW
        AssetType.LiveChannel -> SearchResult.Type.CHANNELS
        AssetType.SportEvent -> SearchResult.Type.SPORT_EVENT
        else -> SearchResult.Type.NONE
    }
}
