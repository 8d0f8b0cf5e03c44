package adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import channellist.ChannelListItems.ProgramItem
import channellist.ChannelListItems.Update
import com.ixdezo.tv.base.AppBrowseHorizontalGridView
import com.ixdezo.tv.ui.live.new_epg.grid.programs.adapter.widget.EpgProgramWidget
import delegates.ProgramRowActions
import focus.FocusState

/**
 * The EPG's programme list: rows bound by [EpgProgramWidget], clicks and focus handed to [delegate]. It keeps the
 * selected row, the highlighted one still to select, and the focused row's view and position.
 */
class ProgramsAdapter(private val widget: EpgProgramWidget, private val delegate: ProgramRowActions) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<ProgramItem> = emptyList()
        private set
    var selectedPosition: Int? = null
        private set
    var pendingPosition: Int? = null
        private set
    var focusedView: View? = null
        private set
    /** The focused row's position, to focus again once the list is shown anew. */
    var focusedPosition: Int? = null
        private set
    private var focusState: FocusState = FocusState.Programs.Center

    /** Shows [list]; [committed] runs once it is in place. */
    fun submitList(list: List<ProgramItem>, committed: () -> Unit = {}) {
        replaceItems(list)
        committed()
    }

    fun replaceItems(list: List<ProgramItem>) {
        items = list
        selectedPosition = selectedPosition?.takeIf { it < list.size }
        notifyDataSetChanged()
    }

    fun selectPosition(position: Int) {
        selectedPosition = position
        if (pendingPosition == position) pendingPosition = null
    }

    /** Marks [position] as the one to select when the list takes focus. */
    fun highlightPosition(position: Int) {
        pendingPosition = position
        notifyItemChanged(position)
    }

    fun focusItem(list: AppBrowseHorizontalGridView, position: Int) {
        list.setSelectedPosition(position)
        list.findViewHolderForAdapterPosition(position)?.itemView?.requestFocus()
    }

    fun setFocusState(state: FocusState) {
        focusState = state
    }

    fun changeProgram(list: RecyclerView, change: Update) = notifyItemChanged(change.from)

    fun moveProgram(list: RecyclerView, move: Update) = notifyItemMoved(move.from, move.to)

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = widget.getItemViewType(items[position], position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = widget.onCreateViewHolder(parent, viewType).also {
        it.itemView.isFocusable = true
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        widget.onBindViewHolder(holder, item, position)
        holder.itemView.setOnClickListener { delegate.onClick(item) }
        holder.itemView.setOnLongClickListener { delegate.onLongClick(item) }
        holder.itemView.setOnFocusChangeListener { view, focused ->
            if (focused) {
                focusedView = view
                focusedPosition = holder.bindingAdapterPosition
                delegate.onFocused()
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) = widget.onViewRecycled(holder)

    class Factory(private val widget: () -> EpgProgramWidget) {
        fun create(delegate: ProgramRowActions) = ProgramsAdapter(widget(), delegate)
    }
}
