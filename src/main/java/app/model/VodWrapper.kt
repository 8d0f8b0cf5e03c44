/*
 * Combines a VodDetailsWrapper with related previews and a series map; its empty instance reuses
 * VodDetailsWrapper.empty.
 */
package app.model

import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

data class VodWrapper(
    val vodDetailsWrapper: VodDetailsWrapper,
    val relatedVod: List<WidgetPreview>,
    val seriesMap: Map<String, List<SeriesItem>>
) {
    companion object {
        val empty: VodWrapper = VodWrapper(
            vodDetailsWrapper = VodDetailsWrapper.empty,
            relatedVod = listOf(),
            seriesMap = mapOf()
        )
    }
}
