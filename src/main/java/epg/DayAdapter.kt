/*
 * Drives selection in a horizontal list of program days. A bound day is compared with the
 * currently selected day to tell the actions whether the user moved forward or back, and then the
 * base adapter's selected position, view and background state are updated in that order. selectDay
 * moves the grid's selection from code without calling the actions. The factory keeps the shared
 * widget so callers only supply the actions.
 */
package epg

import android.view.View
import app.ui.widget.ItemsCompositeWidget
import com.ixdezo.tv.base.AppBrowseHorizontalGridView
import com.ixdezo.tv.ui.live.epg.adapter.adapters.BackgroundSelectedState
import com.ixdezo.tv.ui.live.epg.adapter.adapters.BaseEpgAdapter
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.ProgramDaysPreview
import logging.Logger

class DayAdapter constructor(
    private val dayAdapterActions: DayAdapterActions,
    dayWidget: ItemsCompositeWidget
) :
    BaseEpgAdapter<ProgramDaysPreview>(diffCallback(), dayWidget) {
    override fun onBindItem(view: View, item: EpgBasePreview, position: Int) {
        // Binding counts as selecting, and the cast throws if any item other than a
        // ProgramDaysPreview is bound.
        onDayItemSelected(view, item as ProgramDaysPreview, position)
    }

    override fun onHeaderShown() {
    }

    override fun onHeaderHidden() {
    }

    override fun onScrollStart() {
    }

    fun onDayItemSelected(view: View, item: ProgramDaysPreview, position: Int) {
        // Placeholder days change neither the selection nor the background and raise no callback.
        if (item is ProgramDaysPreview.EmptyProgramDaysPreview) {
            return
        }
        // The item is compared with the previously selected day. A later start
        // counts as next day, while an equal or earlier start counts as previous.
        val previousDay = selectedPosition?.let(currentList::getOrNull) as? ProgramDaysPreview
        if (previousDay != null && item.startTime > previousDay.startTime) {
            Logger.log("Program adapter down")
            dayAdapterActions.onNextDaySelected(item)
        } else {
            Logger.log("Program adapter top")
            dayAdapterActions.onPreviousDaySelected(item)
        }
        // The callbacks above run while selectedPosition still names the old day.
        updateSelectedPosition(position)
        updateSelectedView(view)
        updateBackgroundState(BackgroundSelectedState.SelectedState)
    }

    fun selectDay(recyclerView: AppBrowseHorizontalGridView, positionToSelect: Int) {
        updateBackgroundState(BackgroundSelectedState.UnselectedState)
        recyclerView.setSelectedPosition(positionToSelect)
        // This returns null when the row at that position is not laid out yet, and the selected
        // view is then set to null.
        val view = recyclerView.findViewHolderForAdapterPosition(positionToSelect)
        updateSelectedView(view?.itemView)
        updateSelectedPosition(positionToSelect)
        updateBackgroundState(BackgroundSelectedState.SelectedState)
    }

    companion object {
        class Factory(private val dayWidget: ItemsCompositeWidget) {
            fun create(dayAdapterActions: DayAdapterActions): DayAdapter {
                return DayAdapter(dayAdapterActions, dayWidget)
            }
        }
    }
}
