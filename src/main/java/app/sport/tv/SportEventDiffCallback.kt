/*
 * DiffUtil callback for sport content group previews, where only ContentGroupPreview items can be
 * matched or compared.
 */
package app.sport.tv

import androidx.recyclerview.widget.DiffUtil
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.ContentGroupBasePreview
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.ContentGroupBasePreview.ContentGroupPreview

/**
 * Any item that is not a ContentGroupPreview never matches, so DiffUtil treats it as removed and
 * reinserted. Two previews with id 5 match as the same item; if their names differ,
 * areContentsTheSame returns false and the row is rebound.
 */
fun createDiffCallback(): DiffUtil.ItemCallback<ContentGroupBasePreview> =
    object : DiffUtil.ItemCallback<ContentGroupBasePreview>() {

        // Same item: same class and same id.
        override fun areItemsTheSame(
            oldItem: ContentGroupBasePreview,
            newItem: ContentGroupBasePreview
        ): Boolean = oldItem::class.java.name == newItem::class.java.name &&
                oldItem is ContentGroupPreview &&
                newItem is ContentGroupPreview &&
                oldItem.id == newItem.id

        // Same content: same id, name and selection state.
        override fun areContentsTheSame(
            oldItem: ContentGroupBasePreview,
            newItem: ContentGroupBasePreview
        ): Boolean = oldItem is ContentGroupPreview &&
                newItem is ContentGroupPreview &&
                oldItem.id == newItem.id &&
                oldItem.name == newItem.name &&
                oldItem.selectionState == newItem.selectionState
    }
