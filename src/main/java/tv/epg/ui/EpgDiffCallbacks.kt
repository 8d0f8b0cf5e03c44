/*
 * Supplies a DiffUtil item callback for EPG content-group previews, so list adapters match rows by
 * UUID and rebind a row only when its displayed fields change.
 */
package tv.epg.ui

import androidx.recyclerview.widget.DiffUtil
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.ContentGroupBasePreview
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.ContentGroupBasePreview.ContentGroupPreview

abstract class EpgDiffCallbacks {
    companion object {
        fun createContentGroupDiffCallback(): DiffUtil.ItemCallback<ContentGroupBasePreview> {
            return object :
                DiffUtil.ItemCallback<ContentGroupBasePreview>() {
                override fun areItemsTheSame(
                    oldItem: ContentGroupBasePreview,
                    newItem: ContentGroupBasePreview
                ): Boolean = isSameContentGroupUuid(oldItem, newItem)

                override fun areContentsTheSame(
                    oldItem: ContentGroupBasePreview,
                    newItem: ContentGroupBasePreview
                ): Boolean = isSameContentGroup(oldItem, newItem)

                /**
                 * Compares uuid, name and size; any pair that is not two ContentGroupPreviews
                 * counts as changed. Example: with the same uuid, a size change from 10 to 12
                 * makes the row rebind in place.
                 */
                fun isSameContentGroup(
                    oldItem: ContentGroupBasePreview,
                    newItem: ContentGroupBasePreview
                ): Boolean = if (oldItem is ContentGroupPreview && newItem is ContentGroupPreview) {
                    oldItem.uuid == newItem.uuid && oldItem.name == newItem.name && oldItem.size == newItem.size
                } else false

                fun isSameContentGroupUuid(
                    oldItem: ContentGroupBasePreview,
                    newItem: ContentGroupBasePreview
                ): Boolean {
                    // Both items must share a runtime class and be ContentGroupPreviews with equal
                    // uuids; other preview subtypes never match, so DiffUtil treats them as
                    // removed and reinserted.
                    return oldItem::class.java.name == newItem::class.java.name &&
                            oldItem is ContentGroupPreview && newItem is ContentGroupPreview &&
                            oldItem.uuid == newItem.uuid
                }
            }
        }
    }
}
