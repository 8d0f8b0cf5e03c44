/*
 * Holds an id with related previews, series item lists keyed by string, and seasons. The map and
 * list default to empty, and empty fills every field with blank values.
 */
package app.model

import com.commonWildfire.dto.assets.TvSeason
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

data class VodPlayerInfo(
    val id: String,
    val relatedVod: List<WidgetPreview>,
    val seriesMap: Map<String, List<SeriesItem>> = mapOf(),
    val seasons: List<TvSeason> = listOf()
) {
    companion object {
        val empty: VodPlayerInfo = VodPlayerInfo(
            id = "",
            relatedVod = listOf(),
            seriesMap = mapOf(),
            seasons = listOf()
        )
    }
}
