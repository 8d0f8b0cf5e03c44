package hn

import android.view.View
import android.view.ViewGroup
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
 * A row taking focus goes to [onItemFocused].
 */
abstract class EpgGridBaseAdapter<T>(
    private val widget: RowWidget<T>? = null,
    sharedViewModelFactory: ViewModelFactory? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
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

    abstract fun onAttached()
    abstract fun onDetached()
    abstract fun onRelease()
    abstract fun onItemFocused(view: View, item: T, position: Int)

    fun submitList(list: List<T>, committed: () -> Unit = {}) {
        pages = list
        notifyDataSetChanged()
        committed()
    }

    fun setFocusedView(view: View?) { focused = view }
    fun setFocusedPosition(position: Int) { selectedPosition = position }
    fun updateFocusState(newState: FocusState) { state = newState }
    fun setFocusState(newState: FocusState) { state = newState }

    fun highlightedPosition(): Int? = highlighted

    fun highlight(position: Int) {
        highlighted = position
        notifyItemChanged(position)
    }

    /** The grid moves to [position], which is highlighted and takes focus. */
    fun moveToPosition(list: AppBrowseHorizontalGridView, position: Int) {
        highlight(position)
        list.setSelectedPosition(position)
        list.findViewHolderForAdapterPosition(position)?.itemView?.requestFocus()
    }

    fun scrollToPosition(list: AppBrowseHorizontalGridView, position: Int) = list.setSelectedPosition(position)

    override fun getItemCount() = pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(widget!!.create(parent)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = pages[position]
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
