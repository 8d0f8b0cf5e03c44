/*
 * Drives one EPG program row: it binds program cells, sends clicks to a delegate listener
 * according to each program's catchup state, and moves focus to a chosen day. The base adapter
 * calls bindHolder, which routes to onBindItem. Base binding runs there first, and then the click
 * and long-click handlers are attached. Selection runs through onItemSelected to
 * applySelectedState, which tells the delegate and then records the focused view, focused position
 * and background state held by the base class. scrollToDay finds a day's index in currentList and
 * applies the last-focus state at that index.
 */
package epg.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.epg.listener.ProgramPreviewListener
import app.tv.composite.ItemListWidget
import com.ixdezo.android.domain.model.live.epg.CatchupState
import com.ixdezo.tv.R
import com.ixdezo.tv.base.AppBrowseHorizontalGridView
import com.ixdezo.tv.ui.live.epg.adapter.adapters.BackgroundSelectedState
import com.ixdezo.tv.ui.live.epg.adapter.adapters.BaseEpgAdapter
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.ProgramBasePreview
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.ProgramDaysPreview
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.ProgramDaysPreview.TodayPreview
import epg.holder.ProgramViewHolder
import logging.Logger
import ui.holder.layout.BaseLayoutHolder
import ui.recycler.BaseViewHolder

/**
 * Implements ProgramPreviewListener itself so that cell click lambdas can call its own methods,
 * each of which forwards to delegate.
 */
class CatchupProgramAdapter(
    private val delegate: ProgramPreviewListener,
    epgProgramItemWidget: ItemListWidget
) : BaseEpgAdapter<ProgramBasePreview>(
    diffCallback = ProgramDiffCallback.createDiffCallback(),
    epgItemWidget = epgProgramItemWidget
),
    ProgramPreviewListener {

    companion object {
        /**
         * Holds the widget so that callers only need to supply the delegate when creating an
         * adapter.
         */
        class Factory(private val epgProgramItemWidget: ItemListWidget) {
            fun create(delegate: ProgramPreviewListener): CatchupProgramAdapter {
                return CatchupProgramAdapter(delegate, epgProgramItemWidget)
            }
        }
    }

    // Today: position of the live program; other days: position of the program starting at the day's start time.
    private fun findDayIndex(dayProgram: ProgramDaysPreview): Int = when (dayProgram) {
        is TodayPreview -> currentList.firstOrNull {
            // Picks the first program whose state is IN_LIVE. If there is none, the result is
            // null, and indexOf(null) gives -1, which equals RecyclerView.NO_POSITION.
            it is ProgramBasePreview.ProgramPreview && it.catchupState == CatchupState.IN_LIVE
        }
        else -> currentList.firstOrNull {
            // Matches on an exact start time, so a day with no program starting at its startTime
            // gives -1.
            it is ProgramBasePreview.ProgramPreview && it.start == dayProgram.startTime
        }
    }.let { program -> currentList.indexOf(program) }

    private fun bindAvailableClick(
        holder: ProgramViewHolder,
        program: ProgramBasePreview.ProgramPreview,
        position: Int
    ) {
        // A click listener is attached only when the channel allows catchup.
        if (program.channelAdditionalInfo.isCatchupAvailable) {
            holder.binding.root.setOnClickListener {
                onAvailableClick(program)
            }
        }
    }

    private fun bindInLiveClick(
        holder: ProgramViewHolder,
        program: ProgramBasePreview.ProgramPreview,
        position: Int
    ) {
        holder.binding.root.setOnClickListener {
            onLiveClick(program)
        }
    }

    private fun bindNotAvailableClick(
        holder: ProgramViewHolder,
        program: ProgramBasePreview.ProgramPreview,
        position: Int
    ) {
        holder.binding.root.setOnClickListener {
            onNotAvailableClick(program)
        }
    }

    private fun applySelectedState(
        view: View,
        program: ProgramBasePreview.ProgramPreview,
        position: Int
    ) {
        // The delegate is told first, and then the base-class focus state is updated, ending with
        // the selected background.
        notifyProgramSelected(program, position)
        setFocusedView(view)
        setFocusedPosition(position)
        setBackgroundState(BackgroundSelectedState.SelectedState)
    }

    private fun notifyProgramSelected(
        program: ProgramBasePreview.ProgramPreview,
        position: Int
    ) {
        onProgramSelected(program)
    }

    private fun applyLastFocusState(
        recyclerViewApp: AppBrowseHorizontalGridView,
        position: Int
    ) {
        Logger.debug("updateUIAfterChangeDay: $position")
        // Scrolling comes before the holder lookup so that the row is more likely to be laid out
        // at that position.
        recyclerViewApp.scrollToPosition(position)

        val holder = recyclerViewApp.findViewHolderForAdapterPosition(position)
        // The holder is null when no view is laid out at that position yet, so the focused view
        // becomes null in that case.
        setFocusedView(holder?.itemView)

        setFocusedPosition(position)
        setBackgroundState(BackgroundSelectedState.LastFocusState)
    }

    fun onBindItem(
        holder: BaseLayoutHolder,
        item: ProgramBasePreview,
        position: Int
    ) {
        // Base binding runs for every item. The early return below then limits click wiring to
        // ProgramPreview items shown in a ProgramViewHolder.
        super.bindHolder(holder, item, position)

        if (item !is ProgramBasePreview.ProgramPreview || holder !is ProgramViewHolder) {
            return
        }

        when (item.catchupState) {
            CatchupState.NOT_AVAILABLE -> bindNotAvailableClick(holder, item, position)
            CatchupState.IN_LIVE -> bindInLiveClick(holder, item, position)
            CatchupState.AVAILABLE -> bindAvailableClick(holder, item, position)
        }
        // Returning true consumes the long press, so the plain click listener does not also fire
        // for it.
        holder.binding.root.setOnLongClickListener {
            onLongClick(item)
            true
        }
    }

    fun onProgramItemSelected(
        view: View,
        item: ProgramBasePreview,
        position: Int
    ) {
        if (item is ProgramBasePreview.ProgramPreview) {
            applySelectedState(view, item, position)
        }
    }

    fun scrollToDay(
        recyclerViewApp: AppBrowseHorizontalGridView,
        dayProgram: ProgramDaysPreview
    ) {
        val dayIndex = findDayIndex(dayProgram)

        // Returns without scrolling or changing focus when no program matched the day.
        if (dayIndex == RecyclerView.NO_POSITION) {
            return
        }
        applyLastFocusState(recyclerViewApp, dayIndex)
    }

    fun scrollToDayAfterUpdate(
        recyclerViewApp: AppBrowseHorizontalGridView,
        dayProgram: ProgramDaysPreview
    ) {
        val dayIndex = findDayIndex(dayProgram)

        if (dayIndex == RecyclerView.NO_POSITION) {
            return
        }
        applyLastFocusState(recyclerViewApp, dayIndex)
    }

    override fun onLiveClick(adapterItem: ProgramBasePreview.ProgramPreview) =
        delegate.onLiveClick(adapterItem)

    override fun onAvailableClick(adapterItem: ProgramBasePreview.ProgramPreview) =
        delegate.onAvailableClick(adapterItem)

    override fun onLongClick(item: ProgramBasePreview.ProgramPreview) =
        delegate.onLongClick(item)

    override fun onNotAvailableClick(adapterItem: ProgramBasePreview.ProgramPreview) =
        delegate.onNotAvailableClick(adapterItem)

    /**
     * Intentionally does nothing for this adapter.
     */
    override fun onClearFocus() {}

    override fun bindHolder(holder: BaseViewHolder, item: EpgBasePreview, position: Int) {
        // Both casts throw ClassCastException if the base adapter passes a holder or item of
        // another type.
        onBindItem(holder as BaseLayoutHolder, item as ProgramBasePreview, position)
    }

    override fun onItemSelected(view: View, item: EpgBasePreview, position: Int) {
        onProgramItemSelected(view, item as ProgramBasePreview, position)
    }

    override fun onProgramSelected(item: ProgramBasePreview.ProgramPreview) {
        delegate.onProgramSelected(item)
    }

    override fun setFocusedBackground() {

        // Does nothing when rootView is null or has no view with this id.
        rootView?.findViewById<View>(R.id.selected_fon)?.apply {
            setBackgroundResource(R.drawable.epg_focus_item_button)
        }
    }

    override fun setUnfocusedBackground() {
        rootView?.findViewById<View>(R.id.selected_fon)?.apply {
            setBackgroundResource(R.drawable.program_focus_background)
        }
    }
}
