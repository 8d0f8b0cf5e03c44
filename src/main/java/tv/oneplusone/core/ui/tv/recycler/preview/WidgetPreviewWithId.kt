/*
 * A widget preview that carries a string id of its own.
 */
package tv.oneplusone.core.ui.tv.recycler.preview

import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

interface WidgetPreviewWithId : WidgetPreview {

   val id: String
}
