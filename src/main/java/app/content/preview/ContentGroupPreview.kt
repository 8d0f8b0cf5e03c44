/*
 * Immutable titled list of expanded widget previews, with empty() giving a blank title and no
 * assets.
 */
package app.content.preview

import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewExpanded

data class ContentGroupPreview(
    val title: String,
    val assets: List<WidgetPreviewExpanded>
) {

    companion object {
        fun empty(): ContentGroupPreview = ContentGroupPreview(
            title = "",
            assets = emptyList()
        )

    }
}
