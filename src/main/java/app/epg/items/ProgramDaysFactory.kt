/*
 * Item delegate that takes any program-day preview and writes a label into a caption layout, while
 * holder creation goes to the injected factory. bind casts the generic item and holder, and
 * bindProgramDays chooses the text.
 */
package app.epg.items

import androidx.recyclerview.widget.RecyclerView
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import ui.screen.LayoutBinding
import widget.ViewHolderFactory

class ProgramDaysFactory(
    holderFactory: ViewHolderFactory
) : DelegatingHolderFactory(holderFactory) {

    override fun canHandle(item: WidgetPreview): Boolean =
        item is EpgBasePreview.ProgramDaysPreview

    /**
     * canHandle checks only the item, so a holder that is not a LayoutBinding makes this cast
     * throw.
     */
    override fun bind(item: WidgetPreview, holder: RecyclerView.ViewHolder, position: Int) {
        bindProgramDays(
            item = item as EpgBasePreview.ProgramDaysPreview,
            holder = holder as LayoutBinding,
            position = position
        )
    }

    fun bindProgramDays(
        item: EpgBasePreview.ProgramDaysPreview,
        holder: LayoutBinding,
        position: Int
    ) {
        // A Today preview fills a format string with its formatted date; every other subtype shows
        // its own label.
        val label = when (item) {
            is EpgBasePreview.ProgramDaysPreview.TodayPreview -> {
                val context = holder.layout.root.context
                context.getString(R.string.program_day_today_format, item.formattedDate)
            }

            else -> item.label
        }
        holder.layout.label.text = label
    }
}
