/*
 * Renders EPG rows by delegating type, holder creation and binding to the widget, and hands each
 * row that takes focus to the subclass through onBindItem. The selection is tracked apart from
 * binding: callers store the selected position and view through the update methods, and
 * updateBackgroundState then sets that view's flags. Until a view is stored, updateBackgroundState
 * changes nothing.
 */
package com.ixdezo.tv.ui.live.epg.adapter.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview
import tv.oneplusone.core.ui.tv.recycler.widget.CompositeWidget
import ui.recycler.OwnedViewHolder

/**
 * An EPG column: rows come from [epgItemWidget]; a row taking focus is handed to [onBindItem] with its
 * item, and the selected row shows [BackgroundSelectedState] (selected / activated as the last focus).
 */
abstract class BaseEpgAdapter<T : EpgBasePreview>(
    diffCallback: DiffUtil.ItemCallback<T>,
    private val epgItemWidget: CompositeWidget,
) : ListAdapter<T, OwnedViewHolder>(diffCallback) {
    /**
     * Null until the first updateSelectedPosition call; only that method sets it.
     */
    var selectedPosition: Int? = null
        private set
    private var selectedView: View? = null

    abstract fun onBindItem(view: View, item: EpgBasePreview, position: Int)
    abstract fun onHeaderShown()
    abstract fun onHeaderHidden()
    abstract fun onScrollStart()

    override fun getItemViewType(position: Int): Int = epgItemWidget.getItemType(getItem(position), position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OwnedViewHolder = epgItemWidget.createHolder(parent, viewType)

    override fun onBindViewHolder(holder: OwnedViewHolder, position: Int) {
        epgItemWidget.bindHolder(holder, getItem(position), position)
        // The position is read when focus arrives rather than captured at bind time, so a row
        // moved by a later list update still reports its current item; a row with NO_POSITION is
        // ignored.
        holder.itemView.setOnFocusChangeListener { view, hasFocus ->
            val at = holder.bindingAdapterPosition
            if (hasFocus && at != RecyclerView.NO_POSITION) onBindItem(view, getItem(at), at)
        }
    }

    fun updateSelectedPosition(position: Int) {
        selectedPosition = position
    }

    fun updateSelectedView(view: View?) {
        selectedView = view
    }

    fun updateBackgroundState(state: BackgroundSelectedState) {
        // The flags never both end up true: LastFocusState gives selected false and activated
        // true, and UnselectedState clears both.
        selectedView?.isSelected = state == BackgroundSelectedState.SelectedState
        selectedView?.isActivated = state == BackgroundSelectedState.LastFocusState
    }
}
