package helpers

import app.tv.grid.GridRowController
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

/** Keeps a series' episode row in the grid in step with the episodes chosen for a season. */
object SeasonsHelper {

    /** The grid's row with the episodes' row id is replaced by [episodes]; a grid without one is left as it is. */
    fun syncEpisodes(episodes: GridBaseRowPreview<WidgetPreview>, controller: GridRowController) {
        val rows = controller.currentList
        val index = rows.indexOfFirst { (it as? GridBaseRowPreview<*>)?.rowId == episodes.rowId }
        if (index >= 0 && rows[index] !== episodes) {
            controller.submitList(rows.toMutableList().apply { set(index, episodes) })
        }
    }
}
