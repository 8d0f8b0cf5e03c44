package binders

import app.tv.grid.GridRowController
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview

/** Puts the episode and season rows into a series grid before a season list is pushed to it. */
object SeasonsBinder {
    fun bind(seasons: GridBaseRowPreview<*>, controller: GridRowController) {
        if (seasons.items.isNotEmpty() && controller.currentList.none { it is GridBaseRowPreview.SeasonListRowPreview<*> }) {
            controller.addDefaultPreviews()
        }
    }
}
