/*
 * A widget preview with a string id, restated here, plus a type string.
 */
package tv.oneplusone.core.ui.tv.recycler.preview

interface WidgetPreviewExpanded : WidgetPreviewWithId {

    override val id: String
    val type: String

}
