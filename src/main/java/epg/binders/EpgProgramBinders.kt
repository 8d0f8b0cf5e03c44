/*
 * Builds the EPG program delegates and joins them into one ItemListWidget. The program delegate
 * needs a LiveStateHolder, so createProgramItemBinder takes one from the caller; the empty-program
 * delegate needs nothing.
 */
package epg.binders

import app.tv.composite.ItemListWidget
import com.ixdezo.tv.ui.live.control.LiveStateHolder
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview
import com.ixdezo.tv.ui.live.epg.grid.holders.BaseEPGItemViewHolder
import tv.epg.widgets2.BaseEpgProgramItemBinder
import tv.epg.widgets2.EmptyProgramBinder
import tv.epg.widgets2.EmptyProgramHolderFactory
import tv.epg.widgets2.ProgramHolderFactory
import tv.epg.widgets2.ProgramPreviewBinder

class EpgProgramBinders {

    fun createEmptyProgramItemBinder(): EmptyProgramBinder {
        return EmptyProgramBinder(EmptyProgramHolderFactory())
    }

    fun createProgramBinders(
        emptyProgramItemBinder: EmptyProgramBinder,
        programItemBinder: ProgramPreviewBinder
    ): ItemListWidget {
        // The order is empty program, then program. Each delegate must extend
        // BaseEpgProgramItemBinder, and only the erased class is checked at runtime.
        return ItemListWidget(
            listOf(
                emptyProgramItemBinder,
                programItemBinder
            ).map {
                // Unchecked cast to the common binder type the widget expects
                it as BaseEpgProgramItemBinder<EpgBasePreview.ProgramBasePreview, BaseEPGItemViewHolder<*>, *>
            }
        )
    }

    /**
     * The caller's LiveStateHolder instance is passed by reference, so the delegate shares that
     * object with the caller.
     */
    fun createProgramItemBinder(playingProgramProgressTracker: LiveStateHolder): ProgramPreviewBinder {
        return ProgramPreviewBinder(ProgramHolderFactory(), playingProgramProgressTracker)
    }
}
