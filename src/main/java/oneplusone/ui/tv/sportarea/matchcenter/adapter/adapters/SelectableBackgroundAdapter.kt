package oneplusone.ui.tv.sportarea.matchcenter.adapter.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import oneplusone.ui.tv.sportarea.matchcenter.adapter.adapters.BackgroundSelectedState.LastFocusState
import oneplusone.ui.tv.sportarea.matchcenter.adapter.adapters.BackgroundSelectedState.SelectedState
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.recycler.widget.CompositeWidget
import ui.recycler.OwnedViewHolder

/**
 * A list of the match centre whose rows come from [widget] and whose focused row is the selected
 * one: focus moving onto a row unselects the previous row and selects it.
 */
abstract class SelectableBackgroundAdapter<T : WidgetPreview>(
    diffCallback: DiffUtil.ItemCallback<T>,
    private val widget: CompositeWidget,
) : ListAdapter<T, OwnedViewHolder>(diffCallback) {
    private var selectedView: View? = null
    private var selectedItemId: String? = null
    private var selectedPosition: Int? = null

    var lastFocusState: LastFocusState = LastFocusState.INSIDE
        private set

    val currentItems: List<T> get() = currentList

    override fun getItemViewType(position: Int): Int = widget.getItemType(getItem(position), position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OwnedViewHolder = widget.createHolder(parent, viewType)

    override fun onBindViewHolder(holder: OwnedViewHolder, position: Int) {
        holder.itemView.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) onRowFocused(view, holder.bindingAdapterPosition)
        }
        bindViewHolder(holder, getItem(position), position)
    }

    /** A selected position past the end of a new list is dropped. */
    override fun onCurrentListChanged(previousList: List<T>, currentList: List<T>) {
        selectedPosition = selectedPosition?.takeIf { it < currentList.size }
    }

    override fun onViewRecycled(holder: OwnedViewHolder) {
        if (holder.itemView === selectedView) selectedView = null
        holder.unbind()
    }

    open fun bindViewHolder(holder: OwnedViewHolder, item: T, position: Int) {
        widget.bindHolder(holder, item, position)
        bindItemView(holder.itemView, item, position)
    }

    open fun bindItemView(itemRoot: View, item: T, position: Int) {}

    open fun applySelectedBackground() {}

    open fun applyUnselectedBackground() {}

    /** Forgets the selected row. */
    open fun resetState() {
        selectedView = null
        selectedItemId = null
        selectedPosition = null
    }

    private fun onRowFocused(view: View, position: Int) {
        if (position == RecyclerView.NO_POSITION) return
        lastFocusState = LastFocusState.INSIDE
        if (selectedView != null && selectedView !== view) applyBackgroundState(SelectedState.UNSELECTED)
        selectView(view)
        setSelectedPosition(position)
        applyBackgroundState(SelectedState.SELECTED)
    }

    fun applyBackgroundState(state: SelectedState) = when (state) {
        SelectedState.SELECTED -> applySelectedBackground()
        SelectedState.UNSELECTED -> applyUnselectedBackground()
    }

    fun currentSelectedView(): View? = selectedView

    fun currentSelectedPosition(): Int? = selectedPosition

    fun currentSelectedId(): String? = selectedItemId

    fun selectView(view: View?) {
        selectedView = view
    }

    fun selectItemId(id: String?) {
        selectedItemId = id
    }

    fun setSelectedId(id: String?) = selectItemId(id)

    /** A position outside the list clears the selected position. */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position.takeIf { it in 0 until itemCount }
    }

    fun selectedItem(): T? = selectedPosition?.let { currentList.getOrNull(it) }

    /** The selected position while its row holds focus, else null. */
    fun focusedPosition(): Int? = selectedPosition?.takeIf { selectedView?.hasFocus() == true }

    /** Focus left the list: the selected row shows unselected until focus comes back. */
    fun setLastFocusState(state: LastFocusState) {
        lastFocusState = state
        if (state != LastFocusState.INSIDE) applyBackgroundState(SelectedState.UNSELECTED)
    }

    /** Shows the selected row's look again, after what it depends on changed. */
    fun refreshSelection() {
        if (selectedView != null) applyBackgroundState(SelectedState.SELECTED)
    }

    fun submitItems(items: List<T>, onCommitted: () -> Unit) = submitList(items) { onCommitted() }

    /** Selects [position] and moves focus onto its row, scrolling to it first when it is not laid out. */
    fun restoreFocus(recycler: RecyclerView, position: Int, animate: Boolean = true) {
        if (position !in 0 until itemCount) return
        setSelectedPosition(position)
        val holder = recycler.findViewHolderForAdapterPosition(position)
        if (holder != null) {
            holder.itemView.requestFocus()
            return
        }
        if (animate) recycler.smoothScrollToPosition(position) else recycler.scrollToPosition(position)
        recycler.post { recycler.findViewHolderForAdapterPosition(position)?.itemView?.requestFocus() }
    }

    fun requestFocusOnPosition(recycler: RecyclerView, position: Int) = restoreFocus(recycler, position)
}
