/*
 * Adapter for blank grid rows that renders through the blank row widget and binds no data.
 */
package app.tv.grid

import androidx.recyclerview.widget.DiffUtil
import com.ixdezo.tv.ui.main.grid.adapters.items.BlankRowPreview
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import app.grid.widget.BlankRowCompositeWidget as BlankRowWidget
import ui.recycler.OwnedViewHolder
import ui.view.RootViewHolder
import widget.adapter.WidgetAdapter

class BlankRowWidgetItem(
    blankRowWidget: BlankRowWidget, name: String?
) : WidgetAdapter(
    diffUtil = BlankRowDiff.createDiffCallback() as DiffUtil.ItemCallback<WidgetPreview>,
    viewTypeWidget = blankRowWidget,
    layoutKey = name
) {

    override fun bindPreview(holder: OwnedViewHolder, preview: WidgetPreview, position: Int) {
        // The casts still run. A holder that is not a RootViewHolder, or a preview that is not a
        // BlankRowPreview, throws ClassCastException before the empty bind.
        bindBlankRow(holder as RootViewHolder, preview as BlankRowPreview, position)
    }

    protected fun bindBlankRow(holder: RootViewHolder, item: BlankRowPreview, position: Int) {
    }

    /**
     * Holds no handlers, so there is nothing to release.
     */
    override fun clear() {
    }
}
