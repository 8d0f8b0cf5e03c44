package epgdays

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import channellist.ChannelListItems.Row
import com.ixdezo.tv.base.AppBrowseHorizontalGridView
import epggrid.EpgGridState

/**
 * The EPG's day column: a channel's days (today by its date, the others by name) between
 * placeholder rows. A day row tells the listener when it is focused or clicked; the column keeps
 * the selected day and the position it was scrolled to.
 */
class EpgDaysAdapter(private val listener: EpgDaysListener) : ListAdapter<Row, EpgDaysAdapter.DayHolder>(DIFF) {
    private var selectedPosition: Int? = null
    private var adapterPosition: Int? = null
    private var state = EpgGridState.Active

    class DayHolder(val view: TextView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DayHolder(
        TextView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER
        },
    )

    override fun onBindViewHolder(holder: DayHolder, position: Int) {
        val row = getItem(position)
        val isDay = row !is Row.Placeholder
        holder.view.apply {
            text = row.title
            isFocusable = isDay
            isClickable = isDay
            isSelected = state == EpgGridState.Active && position == selectedPosition
            setOnClickListener { if (isDay) listener.onDayClicked(row) }
            setOnFocusChangeListener { _, hasFocus -> if (hasFocus && isDay) listener.onDayFocused(row) }
        }
    }

    fun getSelectedPosition(): Int? = selectedPosition

    fun setSelectedPosition(position: Int) {
        selectedPosition = position.takeIf { it >= 0 }
        notifyItemRangeChanged(0, itemCount)
    }

    fun getCurrentPosition(): Int? = adapterPosition

    fun setAdapterPosition(position: Int) {
        adapterPosition = position.takeIf { it >= 0 }
    }

    /** The column left (Inactive) shows no selected day until it is active again. */
    fun setState(newState: EpgGridState) {
        state = newState
        notifyItemRangeChanged(0, itemCount)
    }

    fun scrollToAdapterPosition(list: AppBrowseHorizontalGridView, position: Int) {
        list.setSelectedPosition(position)
        setAdapterPosition(position)
    }

    /** Focus back on the selected day, the column active again. */
    fun restoreSelection(list: AppBrowseHorizontalGridView, position: Int) {
        state = EpgGridState.Active
        setSelectedPosition(position)
        list.findViewHolderForAdapterPosition(position)?.itemView?.requestFocus()
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Row>() {
            override fun areItemsTheSame(oldItem: Row, newItem: Row) = oldItem.id == newItem.id && oldItem::class == newItem::class
            override fun areContentsTheSame(oldItem: Row, newItem: Row) = oldItem == newItem
        }

        class Factory {
            fun create(listener: EpgDaysListener) = EpgDaysAdapter(listener)
        }
    }
}
