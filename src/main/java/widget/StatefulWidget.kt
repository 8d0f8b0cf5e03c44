/*
 * Extends BaseWidget with view-type selection and payload binding, plus state-restoring hooks
 * whose defaults do nothing.
 */
package widget

import android.os.Parcelable
import ui.recycler.OwnedViewHolder
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

abstract class StatefulWidget : BaseWidget() {

    abstract fun getItemType(item: WidgetPreview, position: Int): Int

    abstract fun bindHolderWithPayloads(
        holder: OwnedViewHolder,
        item: WidgetPreview,
        position: Int,
        payloads: List<Any>,
    )

    open fun restoreState(holder: OwnedViewHolder, position: Int, state: Parcelable?) {
    }

    /**
     * Empty by default, so only subclasses that keep scroll state read this map.
     */
    open fun restoreScrollStates(scrollStates: MutableMap<Int, Parcelable?>) {
    }
}
