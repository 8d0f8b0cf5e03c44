/*
 * Defines the create, bind and unbind steps a widget must supply for recycler rows.
 */
package widget

import android.view.ViewGroup
import ui.recycler.OwnedViewHolder
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

abstract class BaseWidget {

    abstract fun createHolder(parent: ViewGroup, viewType: Int): OwnedViewHolder

    abstract fun bindHolder(holder: OwnedViewHolder, item: WidgetPreview, position: Int)

    abstract fun unbindHolder(holder: OwnedViewHolder)

    fun createViewHolder(
        parent: ViewGroup,
        viewType: Int,
        rowItemTag: String,
    ): OwnedViewHolder {
        // Stores rowItemTag on the new holder's item view after the subclass creates it, replacing
        // any tag the subclass set.
        return createHolder(parent, viewType).also {
            it.itemView.tag = rowItemTag
        }
    }
}
