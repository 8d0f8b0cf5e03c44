/*
 * Builds the DiffUtil callback for channel previews. Item identity is the runtime class plus
 * contentGroupId and itemUuid. Content equality compares group id, display name, favorite flag,
 * live flag and, for ChannelPreview only, the image.
 */
package channels

import androidx.recyclerview.widget.DiffUtil
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview

/**
 * areContentsTheSame compares through hasSameContent, areItemsTheSame through hasSameType.
 */
fun itemCallback(): DiffUtil.ItemCallback<EpgBasePreview.ChannelBasePreview> =
    object : DiffUtil.ItemCallback<EpgBasePreview.ChannelBasePreview>() {
        override fun areContentsTheSame(
            oldItemData: EpgBasePreview.ChannelBasePreview,
            newItemData: EpgBasePreview.ChannelBasePreview,
        ): Boolean = hasSameContent(oldItemData, newItemData)

        override fun areItemsTheSame(
            oldItemData: EpgBasePreview.ChannelBasePreview,
            newItemData: EpgBasePreview.ChannelBasePreview,
        ): Boolean = hasSameType(oldItemData, newItemData)
    }

private fun hasSameContent(
    oldItemData: EpgBasePreview.ChannelBasePreview,
    newItemData: EpgBasePreview.ChannelBasePreview,
): Boolean {
    // The safe casts make two non-ChannelPreview items compare null with null, so their images
    // always count as equal. A ChannelPreview set against another subtype compares its image with
    // null.
    return oldItemData.contentGroupId == newItemData.contentGroupId &&
        oldItemData.displayName == newItemData.displayName &&
        oldItemData.isFavorite == newItemData.isFavorite &&
        (oldItemData as? EpgBasePreview.ChannelBasePreview.ChannelPreview)?.image == (newItemData as? EpgBasePreview.ChannelBasePreview.ChannelPreview)?.image &&
        oldItemData.isLiveChannel == newItemData.isLiveChannel
}

private fun hasSameType(
    oldItemData: EpgBasePreview.ChannelBasePreview,
    newItemData: EpgBasePreview.ChannelBasePreview,
): Boolean {
    // Comparing class names keeps a ChannelPreview and a FavoritePlugPreview with the same ids as
    // different items. DiffUtil checks contents only for pairs that pass this test.
    return oldItemData::class.java.name == newItemData::class.java.name &&
        oldItemData.contentGroupId == newItemData.contentGroupId &&
        oldItemData.itemUuid == newItemData.itemUuid
}
