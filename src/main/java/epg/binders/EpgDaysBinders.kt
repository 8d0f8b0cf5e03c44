/*
 * Builds the EPG day delegates and joins them into one DayItemsCompositeWidget. The two create
 * methods supply the arguments that createDayBinders needs, and nothing is kept between calls.
 */
package epg.binders

import app.epg.items.BaseEpgDayItemBinder
import app.epg.items.EmptyProgramDaysFactory
import app.epg.items.ProgramDaysFactory
import app.epg.items.ProgramDaysHolderFactory
import app.epg.items.TodayHolderFactory
import app.ui.widget.DayItemsCompositeWidget
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview
import com.ixdezo.tv.ui.live.epg.grid.holders.BaseEPGItemViewHolder

class EpgDaysBinders {

    /**
     * The empty-days delegate gets its holders from TodayHolderFactory.
     */
    fun createEmptyProgramDaysItemBinder(): EmptyProgramDaysFactory {
        return EmptyProgramDaysFactory(TodayHolderFactory())
    }

    fun createEpgDayItemBinder(): ProgramDaysFactory {
        return ProgramDaysFactory(ProgramDaysHolderFactory())
    }

    fun createDayBinders(
        emptyProgramDaysItemBinder: EmptyProgramDaysFactory,
        epgDayItemBinder: ProgramDaysFactory
    ): DayItemsCompositeWidget {
        // The order is empty days, then program days. The cast checks only the erased class
        // BaseEpgDayItemBinder at runtime.
        return DayItemsCompositeWidget(
            listOf(
                emptyProgramDaysItemBinder,
                epgDayItemBinder
            ).map {
                // Unchecked cast to the common binder type the widget expects
                it as BaseEpgDayItemBinder<EpgBasePreview.ProgramDaysPreview, BaseEPGItemViewHolder<*>, *>
            }
        )
    }
}
