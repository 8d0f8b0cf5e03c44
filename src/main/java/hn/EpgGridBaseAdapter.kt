package hn

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ak.RowWidget
import ak.ViewModelFactory
import com.ixdezo.tv.base.AppBrowseHorizontalGridView
import com.ixdezo.tv.databinding.EpgChannelItemBinding
import com.ixdezo.tv.databinding.EpgProgramItemBinding
import focus.FocusState

/**
 * The EPG grid's lists: their row holders, and a column's rows ([pages]) shown through its
 * [widget], with the focused row, the selected and the highlighted position and the focus state.
 * A row taking focus goes to [onItemFocused]. The channel column's shape: a diff callback and its
 * rows' widget, each row bound in [bindItem], a row taking focus going to [bindItemView].
 */
abstract class EpgGridBaseAdapter<T>(
    private val widget: RowWidget<T>? = null,
    sharedViewModelFactory: ViewModelFactory? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    constructor(diffCallback: DiffUtil.ItemCallback<T>, widget: RowWidget<T>) : this(widget) {
        this.diffCallback = diffCallback
    }

    /** With it, a new list moves, inserts and changes only the rows that differ (the rows kept keep their views and focus). */
    private var diffCallback: DiffUtil.ItemCallback<T>? = null

    /** A channel row (and the programme list's placeholder rows). */
    class ChannelViewHolder(val binding: EpgChannelItemBinding) : RecyclerView.ViewHolder(binding.root)

    /** A programme row. */
    class ProgramViewHolder(val binding: EpgProgramItemBinding) : RecyclerView.ViewHolder(binding.root)

    var pages: List<T> = emptyList()
        private set
    val currentList: List<T> get() = pages
    private var focused: View? = null
    val focusedView: View? get() = focused
    var selectedPosition: Int? = null
        private set
    private var highlighted: Int? = null
    private var state: FocusState? = null

    open fun onAttached() = Unit
    open fun onDetached() = Unit
    open fun onRelease() = Unit
    open fun onItemFocused(view: View, item: T, position: Int) = bindItemView(view, item, position)
    open fun bindItemView(view: View, item: T, position: Int) = Unit

    fun submitList(list: List<T>, committed: () -> Unit = {}) {
        val old = pages
        pages = list
        val diff = diffCallback ?: return notifyDataSetChanged().also { committed() }
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = list.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = diff.areItemsTheSame(old[oldItemPosition], list[newItemPosition])
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = diff.areContentsTheSame(old[oldItemPosition], list[newItemPosition])
        }).dispatchUpdatesTo(this)
        committed()
    }

    fun setFocusedView(view: View?) { focused = view }
    fun setFocusedPosition(position: Int) { selectedPosition = position }
    fun updateFocusState(newState: FocusState) { state = newState }
    fun setFocusState(newState: FocusState) { state = newState }

    fun highlightedPosition(): Int? = highlighted

    fun highlight(position: Int) {
        val previous = highlighted
        highlighted = position
        if (previous != null && previous != position && previous in pages.indices) notifyItemChanged(previous)
        notifyItemChanged(position)
    }

    /** The grid moves to [position], which is highlighted and takes focus. */
    fun moveToPosition(list: AppBrowseHorizontalGridView, position: Int) {
        highlight(position)
        list.setSelectedPosition(position)
        list.findViewHolderForAdapterPosition(position)?.itemView?.requestFocus()
    }

    fun scrollToPosition(list: AppBrowseHorizontalGridView, position: Int) = list.setSelectedPosition(position)

    /** The channel column: [position] selected and highlighted, or only highlighted (activated), or no longer selected. */
    fun selectChannel(position: Int) {
        selectedPosition = position
        highlight(position)
    }

    fun activateChannel(position: Int) = highlight(position)

    fun deselectPosition(position: Int) {
        if (selectedPosition == position) selectedPosition = null
        notifyItemChanged(position)
    }

    /** Keeps the row holding focus in [list] as the focused one. */
    fun saveFocus(list: AppBrowseHorizontalGridView) {
        val view = list.focusedChild ?: return
        focused = view
        list.getChildAdapterPosition(view).takeIf { it >= 0 }?.let { selectedPosition = it }
    }

    /** The grid moves to [position], whose row takes focus (nothing for no position). */
    fun restoreFocusedPosition(list: AppBrowseHorizontalGridView, position: Int) {
        if (position !in pages.indices) return
        selectedPosition = position
        list.setSelectedPosition(position)
        focused = list.findViewHolderForAdapterPosition(position)?.itemView?.also { it.requestFocus() }
    }

    override fun getItemCount() = pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(widget!!.create(parent)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bindItem(holder, pages[position], position)

    open fun bindItem(holder: RecyclerView.ViewHolder, item: T, position: Int) {
        widget!!.bind(holder.itemView, item, state !is FocusState.Mode && position == highlighted)
        holder.itemView.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) holder.bindingAdapterPosition.takeIf { it >= 0 }?.let { onItemFocused(view, pages[it], it) }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) = onAttached()

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        onDetached()
        onRelease()
    }
}
