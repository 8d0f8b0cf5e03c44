/*
 * Supplies the DiffUtil callback for the program list. Two items count as the same item only when
 * both are ProgramPreview of the same runtime class with equal catchupState. Their contents are
 * then compared field by field. Any pair involving another ProgramBasePreview subtype is never the
 * same item, so DiffUtil treats it as a removal plus an insertion. For example, a program that
 * goes from AVAILABLE to IN_LIVE is replaced rather than updated in place.
 */
package epg.adapter

import androidx.recyclerview.widget.DiffUtil
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.ProgramBasePreview
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.ProgramBasePreview.ProgramPreview

internal abstract class ProgramDiffCallback {
    companion object {
        fun createDiffCallback(): DiffUtil.ItemCallback<ProgramBasePreview> {
            return object : DiffUtil.ItemCallback<ProgramBasePreview>() {
                /**
                 * Delegates to the full field-by-field comparison.
                 */
                override fun areContentsTheSame(oldItem: ProgramBasePreview, newItem: ProgramBasePreview): Boolean {
                    return isContentEqual(oldItem, newItem)
                }

                /**
                 * Delegates to the class-and-catchup-state check.
                 */
                override fun areItemsTheSame(oldItem: ProgramBasePreview, newItem: ProgramBasePreview): Boolean {
                    return isSameItemType(oldItem, newItem)
                }

                private fun isContentEqual(
                    oldItem: ProgramBasePreview,
                    newItem: ProgramBasePreview
                ): Boolean {
                    if (oldItem is ProgramPreview && newItem is ProgramPreview) {
                        // Of channelAdditionalInfo, only channelId and contentGroupId take part in
                        // this comparison. Every other field listed must match exactly, including
                        // adapterPositionMarker.
                        return (oldItem.assetId == newItem.assetId)
                                &&
                                (oldItem.contentGroupId == newItem.contentGroupId)
                                &&
                                (oldItem.start == newItem.start)
                                &&
                                (oldItem.finish == newItem.finish)
                                &&
                                (oldItem.duration == newItem.duration) &&
                                (oldItem.formattedTime == newItem.formattedTime) &&
                                (oldItem.title == newItem.title) &&
                                (oldItem.description == newItem.description) &&
                                (oldItem.catchupState == newItem.catchupState) &&
                                (oldItem.isPlayingProgram == newItem.isPlayingProgram) &&
                                //additional info equality
                                (oldItem.channelAdditionalInfo.channelId == newItem.channelAdditionalInfo.channelId) &&
                                (oldItem.channelAdditionalInfo.contentGroupId == newItem.channelAdditionalInfo.contentGroupId) &&
                                (oldItem.adapterPositionMarker == newItem.adapterPositionMarker)

                    }
                    // Reached whenever either item is not a ProgramPreview, so such pairs never
                    // count as equal in content.
                    return false
                }

                private fun isSameItemType(
                    oldItem: ProgramBasePreview,
                    newItem: ProgramBasePreview
                ): Boolean {
                    // The class-name check alone would accept two items of the same other subtype.
                    // The following is-checks reject those pairs.
                    return oldItem::class.java.name == newItem::class.java.name
                            &&
                            oldItem is ProgramPreview && newItem is ProgramPreview &&
                            oldItem.catchupState == newItem.catchupState
                }
            }
        }
    }
}
