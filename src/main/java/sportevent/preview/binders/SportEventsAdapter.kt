/*
 * Binds a SportEventsPreview with a home and an away team into a SportEventsViewHolder. accepts
 * selects the preview type, and bindViewHolder casts the item and holder before calling
 * bindSportEvents. createViewHolder casts whatever the injected factory returns. Binding fills the
 * score or time text, progress, team names, both logos through imageLoader, and the state label
 * through eventStateBinder.
 */
package sportevent.preview.binders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import extensions.setVisible
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.EventsPeltaVioPreview.SportEventsPreview
import sportevent.preview.base.BaseAdapterDelegate
import sportevent.preview.base.EventStateBinder
import sportevent.preview.holders.SportEventsViewHolder
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import app.imageutils.toMediumQualityBackupUrl
import widget.ImageLoader
import widget.ViewHolderFactory

class SportEventsAdapter(
    private val imageLoader: ImageLoader,
    private val factory: ViewHolderFactory,
    private val eventStateBinder: EventStateBinder
) : BaseAdapterDelegate(), ViewHolderFactory {

    override fun accepts(item: WidgetPreview) = item is SportEventsPreview

    override fun bindViewHolder(
        preview: WidgetPreview,
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Throws ClassCastException for any other preview or holder type, so it relies on accepts
        // having matched the item first.
        bindSportEvents(preview as SportEventsPreview, holder as SportEventsViewHolder, position)
    }

    fun bindSportEvents(
        item: SportEventsPreview,
        holder: SportEventsViewHolder,
        position: Int
    ) {
        val binding = holder.binding
        binding.apply {
            scoreOrTimeText.text = item.sportEventsWithoutTeamPreview.title
            // The score or time text needs an event that is not upcoming and a non-null title.
            scoreOrTimeText.setVisible(!item.isUpcoming && item.sportEventsWithoutTeamPreview.title != null)

            // A null progress counts as 0. The bar shows only when progress is above 0 and the
            // root has focus during binding: progress 30 on an unfocused row stays hidden, and
            // focus is read only here.
            progress.progress = item.sportEventsWithoutTeamPreview.progress ?: 0
            progress.setVisible(progress.progress > 0 && root.isFocused)

            firstTeamName.text = item.homeTeam.teamName
            secondTeamName.text = item.awayTeam.teamName

            // The elvis gives load a non-null string when toMediumQualityBackupUrl yields null;
            // the away logo below follows the same rule.
            val leftUrl = item.homeTeam.logoUrl.toMediumQualityBackupUrl() ?: ""
            imageLoader.load(leftUrl, leftImage)

            val rightUrl = item.awayTeam.logoUrl.toMediumQualityBackupUrl() ?: ""
            imageLoader.load(rightUrl, rightImage)

            eventStateBinder.bind(stateText, item.sportEventsWithoutTeamPreview.eventType)
        }
    }

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToRoot: Boolean
    ): SportEventsViewHolder {
        return factory.createViewHolder(
            inflater,
            parent,
            attachToRoot
        ) as SportEventsViewHolder
    }
}
