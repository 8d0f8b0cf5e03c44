/*
 * Supplies a DiffUtil callback for blank rows that never matches any old row to a new one.
 */
package app.tv.grid

import androidx.recyclerview.widget.DiffUtil
import com.ixdezo.tv.ui.main.grid.adapters.items.BlankRowPreview

object BlankRowDiff {

    fun createDiffCallback(): DiffUtil.ItemCallback<BlankRowPreview> {
        return object : DiffUtil.ItemCallback<BlankRowPreview>() {
            override fun areItemsTheSame(oldItem: BlankRowPreview, newItem: BlankRowPreview): Boolean {
                // False for every pair, so each list update removes all old blank rows and inserts
                // the new ones instead of rebinding them in place.
                return false
            }

            override fun areContentsTheSame(oldItem: BlankRowPreview, newItem: BlankRowPreview): Boolean {
                return false
            }
        }
    }
}
