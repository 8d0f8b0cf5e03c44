package app.tv.grid

import com.ixdezo.tv.ui.main.grid.adapters.items.BlankRowPreview
import app.grid.widget.BlankRowWidget
import ui.recycler.OwnedViewHolder
import ui.view.RootViewHolder
import widget.adapter.WidgetAdapter

/**
 * Adapter for an empty spacer row. Binding and clear() do nothing, and it keeps no handlers.
 */
class BlankRowWidgetItem(
    blankRowWidget: BlankRowWidget, name: String?
) : WidgetAdapter<BlankRowPreview>(
    diffCallback = BlankRowDiff.createDiffCallback(),
    widget = blankRowWidget,
    name = name
) {

    override fun bindPreview(holder: OwnedViewHolder, preview: BlankRowPreview, position: Int) {
        // Throws ClassCastException if the holder is not a RootViewHolder.
        bindBlankRow(holder as RootViewHolder, preview, position)
    }

    protected fun bindBlankRow(holder: RootViewHolder, item: BlankRowPreview, position: Int) {
    }

    override fun clear() {
    }
}
