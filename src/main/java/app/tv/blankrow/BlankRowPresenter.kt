package app.tv.blankrow

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ixdezo.tv.ui.main.grid.adapters.items.BlankRowPreview
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import ui.recycler.OwnedViewHolder
import ui.recycler.WidgetPreviewBinder
import ui.view.RootViewHolder
import widget.ViewHolderFactory

class BlankRowPresenter(private val factory: ViewHolderFactory) : WidgetPreviewBinder(), ViewHolderFactory {
    override fun canHandle(item: WidgetPreview): Boolean {
        return item is BlankRowPreview
    }

    override fun bindPreview(preview: WidgetPreview, holder: OwnedViewHolder, position: Int) {
        // Both casts are unchecked. canHandle must have returned true and the holder must be a
        // RootViewHolder, or ClassCastException is thrown.
        bindBlankRow(preview as BlankRowPreview, holder as RootViewHolder, position)
    }

    // A blank row has nothing to bind
    @Suppress("UNUSED_PARAMETER")
    fun bindBlankRow(item: BlankRowPreview, holder: RootViewHolder, position: Int) {
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, lock: Boolean): RootViewHolder {
        // A holder of any other type from the factory throws ClassCastException here.
        return factory.createViewHolder(inflater, parent, lock) as RootViewHolder
    }
}
