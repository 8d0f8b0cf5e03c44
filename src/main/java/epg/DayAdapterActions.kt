package epg

import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.ProgramDaysPreview

/** Hears the EPG's day row move: onto a later day, or onto the same or an earlier one. */
interface DayAdapterActions {
    fun onNextDaySelected(item: ProgramDaysPreview)
    fun onPreviousDaySelected(item: ProgramDaysPreview)
}
