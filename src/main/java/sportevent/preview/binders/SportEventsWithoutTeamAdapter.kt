/*
 * Binds a SportEventsWithoutTeamPreview into a SportEventsWithoutTeamViewHolder: title, formatted
 * date, event image, progress bar and state label. accepts picks the preview type, and
 * bindViewHolder casts both arguments before calling bindSportEventsWithoutTeam. createViewHolder
 * casts the holder built by the injected factory. The constructor takes factory first, unlike
 * SportEventsAdapter, which matters when passing arguments by position.
 */
package sportevent.preview.binders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import extensions.setVisible
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.EventsPeltaVioPreview.SportEventsWithoutTeamPreview
import sportevent.preview.base.BaseAdapterDelegate
import sportevent.preview.base.EventStateBinder
import sportevent.preview.holders.SportEventsWithoutTeamViewHolder
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import app.imageutils.toMediumQualityUrl
import widget.ImageLoader
import widget.ViewHolderFactory

class SportEventsWithoutTeamAdapter(
    private val factory: ViewHolderFactory,
    private val imageLoader: ImageLoader,
    private val eventStateBinder: EventStateBinder
) : BaseAdapterDelegate(), ViewHolderFactory {

    override fun accepts(item: WidgetPreview) = item is SportEventsWithoutTeamPreview

    override fun bindViewHolder(
        preview: WidgetPreview,
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        bindSportEventsWithoutTeam(
            preview as SportEventsWithoutTeamPreview,
            holder as SportEventsWithoutTeamViewHolder,
            position
        )
    }

    fun bindSportEventsWithoutTeam(
        item: SportEventsWithoutTeamPreview,
        holder: SportEventsWithoutTeamViewHolder,
        position: Int
    ) {
        val binding = holder.binding
        binding.apply {

            title.text = item.title

            eventTime.text = item.formattedEventDate

            // The URL from toMediumQualityUrl goes to load as returned, with no fallback string
            // such as the team adapter supplies.
            val largeIcon = item.eventImage.toMediumQualityUrl()
            imageLoader.load(largeIcon, icon)

            // Null progress becomes 0, and the bar shows only for progress above 0 on a root
            // focused during binding, so 0 or an unfocused row keeps it hidden.
            progress.progress = item.progress ?: 0
            progress.setVisible(progress.progress > 0 && root.isFocused)


            eventStateBinder.bind(stateText, item.eventType)
        }
    }

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToRoot: Boolean
    ): SportEventsWithoutTeamViewHolder {
        return factory.createViewHolder(
            inflater,
            parent,
            attachToRoot
        ) as SportEventsWithoutTeamViewHolder
    }
}
