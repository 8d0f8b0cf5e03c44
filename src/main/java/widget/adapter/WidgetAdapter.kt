/*
 * Base ListAdapter for rows of WidgetPreview items: list diffs run off the main thread through
 * AsyncDifferConfig, while view types, holder creation, binding, state restore and unbinding are
 * delegated to a StatefulWidget. A full bind runs the widget binding, then the subclass's
 * bindPreview, then restores any scroll state saved for that position. Binds with payloads go only
 * to the widget. Scroll states live in a map keyed by position, filled through saveScrollStates
 * and emptied by clearScrollStates.
 */
package widget.adapter

import android.os.Parcelable
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import widget.contract.ScrollStateContract
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewWithId
import ui.recycler.OwnedViewHolder
import widget.StatefulWidget

abstract class WidgetAdapter(
    private val diffUtil: DiffUtil.ItemCallback<WidgetPreview>,
    private val viewTypeWidget: StatefulWidget,
    private val layoutKey: String?,
    private val infinite: Boolean = false
) : ListAdapter<WidgetPreview, RecyclerView.ViewHolder>(
    AsyncDifferConfig.Builder(diffUtil).build()
), ScrollStateContract {

    open fun isInfinite() = infinite

    /**
     * Keyed by adapter position, not by item id, so after a reorder a saved state applies to
     * whichever item now sits at that position; a missing key reads as null.
     */
    private val scrollStates = mutableMapOf<Int, Parcelable?>()

    open fun getViewTypeWidget() = viewTypeWidget

    /** Drops what a row adapter holds (listeners, widget state) when its row goes away. */
    open fun clear() {}

    open fun release() = clear()

    open fun getViewTypeWidgetOrDefault() = getViewTypeWidget()

    protected abstract fun bindPreview(holder: OwnedViewHolder, item: WidgetPreview, position: Int)

    open fun bindItem(holder: OwnedViewHolder, item: WidgetPreview, position: Int) {
        getViewTypeWidget().bindHolder(holder, item, position)
    }

    open fun bindItemWithPayloads(holder: OwnedViewHolder, item: WidgetPreview, position: Int, payloads: MutableList<Any>) {
        getViewTypeWidget().bindHolderWithPayloads(holder, item, position, payloads)
    }

    open fun onBindItem(holder: OwnedViewHolder, position: Int) {
        bindItem(holder, currentList[position], position)
        bindPreview(holder, currentList[position], position)
        restoreScrollState(holder, position, scrollStates[position])
    }

    open fun onBindItemWithPayloads(holder: OwnedViewHolder, position: Int, payloads: MutableList<Any>) {
        // RecyclerView passes an empty list for a full rebind, which falls through to onBindItem;
        // non-empty payloads skip bindPreview and the scroll restore.
        if (payloads.isEmpty()) {
            onBindItem(holder, position)
            return
        }
        bindItemWithPayloads(holder, currentList[position], position, payloads)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindItem(holder as OwnedViewHolder, position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        onBindItemWithPayloads(holder as OwnedViewHolder, position, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OwnedViewHolder {
        // A null or blank key takes createHolder; any other key is passed on to createViewHolder.
        val owner = if (layoutKey.isNullOrBlank()) {
            getViewTypeWidget().createHolder(
                parent,
                viewType
            )
        } else {
            getViewTypeWidget().createViewHolder(
                parent,
                viewType,
                layoutKey
            )
        }

        return owner
    }

    open fun onViewAttached(holder: OwnedViewHolder) {
        getViewTypeWidget().unbindHolder(holder)
        super.onViewAttachedToWindow(holder)
    }

    open fun onViewDetached(holder: OwnedViewHolder) {
        holder.unbind()
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        onViewAttached(holder as OwnedViewHolder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        onViewDetached(holder as OwnedViewHolder)
    }

    open fun restoreScrollState(holder: OwnedViewHolder, position: Int, state: Parcelable?) {
        getViewTypeWidget().restoreState(holder, position, state)
    }

    /**
     * Final, so each save goes through saveScrollStatesTo with this adapter's own map; subclasses
     * change what is saved there instead.
     */
    final override fun saveScrollStates() {
        saveScrollStatesTo(scrollStates)
    }

    open fun saveScrollStatesTo(scrollStates: MutableMap<Int, Parcelable?>) {
        // The widget receives the adapter's mutable map, and whatever it writes there is read back
        // per position in onBindItem.
        getViewTypeWidget().restoreScrollStates(scrollStates)
    }

    fun clearScrollStates() {
        // Until states are saved again, binds restore with a null state.
        scrollStates.clear()
    }

    override fun getItemId(position: Int): Long {
        // Infinite lists wrap the position around the current list.
        val pos = if (isInfinite()) position % currentList.size else position
        // For an infinite list of 5 items, position 12 maps to 12 % 5 = 2; items without
        // WidgetPreviewWithId, or positions past the end, give -1.
        return (currentList.getOrNull(pos) as? WidgetPreviewWithId)?.id?.hashCode()?.toLong() ?: -1
    }

    override fun getItemViewType(position: Int): Int {
        return getViewTypeWidget().getItemType(currentList[position], position)
    }
}
