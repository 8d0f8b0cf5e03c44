/*
 * Builds a one-line asset summary from up to two genres, a positive release year and, for movies,
 * whole minutes, joined by bullets.
 */
package asset.description

import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.android.domain.model.asset.movie.Movie
import app.mapper.SingleMapper
import resources.ResourceProvider
import com.ixdezo.tv.R

class AssetDescriptionFormatter(resourcesProvider: ResourceProvider) : SingleMapper<Asset, String> {

    private val minutesSuffix = resourcesProvider.getString(R.string.minute_info_short)

    override fun mapSingle(source: Asset): String {
        val info = mutableListOf<String>()

        source.genresList
            ?.genreList
            ?.take(2)
            ?.takeIf { it.isNotEmpty() }
            ?.let { info.add(it.joinToString(", ")) }

        source
            .releaseYear
            ?.takeIf { it > 0 }
            ?.let { info.add(it.toString()) }

        // Minutes are whole numbers, so durationSec 5430 gives "90 <suffix>". Anything under 60
        // seconds gives 0 and is left out.
        if (source is Movie) {
            (source.durationSec / 60)
                .takeIf { it > 0 }
                ?.let { info.add("$it $minutesSuffix") }
        }

        // Returns an empty string when no part qualifies.
        return info.joinToString(" \u2022 ")
    }
}
