/*
 * Supplies the DiffUtil rules for the day list: identity needs the same concrete class and equal
 * values in every listed field, while content equality checks only class and uuid.
 */
package epg

import androidx.recyclerview.widget.DiffUtil
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.ProgramDaysPreview

fun diffCallback(): DiffUtil.ItemCallback<ProgramDaysPreview> {
    return object : DiffUtil.ItemCallback<ProgramDaysPreview>() {
        override fun areItemsTheSame(oldItem: ProgramDaysPreview, newItem: ProgramDaysPreview): Boolean {
            // Comparing class names keeps an EmptyProgramDaysPreview from matching a normal day,
            // and a change in any of these fields makes DiffUtil treat the pair as a removal plus
            // an insertion.
            var equal = (oldItem.javaClass.name == newItem.javaClass.name
                    && oldItem.uuid == newItem.uuid
                    && oldItem.channelId == newItem.channelId
                    && oldItem.label == newItem.label
                    && oldItem.day == newItem.day
                    && oldItem.formattedDate == newItem.formattedDate
                    && oldItem.startTime == newItem.startTime
                    && oldItem.finishTime == newItem.finishTime)
            return equal
        }

        override fun areContentsTheSame(
            oldItem: ProgramDaysPreview,
            newItem: ProgramDaysPreview
        ): Boolean {
            var equal = (oldItem.javaClass.name == newItem.javaClass.name
                            && oldItem.uuid == newItem.uuid)
            return equal
        }
    }
}
