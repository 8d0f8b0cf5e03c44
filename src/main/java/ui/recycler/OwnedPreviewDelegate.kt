package ui.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

/**
 * A widget item delegate that names its previews with isForItem and binds them into owned
 * holders, as WidgetPreviewBinder does (the seasons row's delegate).
 */
abstract class OwnedPreviewDelegate : WidgetPreviewBinder() {
    abstract fun isForItem(item: WidgetPreview): Boolean

    override fun canHandle(item: WidgetPreview): Boolean = isForItem(item)

    /** Makes the delegate's holder; createViewHolder asks it. */
    abstract fun createHolder(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): RecyclerView.ViewHolder

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): RecyclerView.ViewHolder =
        createHolder(inflater, parent, attachToParent)
}
