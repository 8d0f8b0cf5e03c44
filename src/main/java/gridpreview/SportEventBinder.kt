/*
 * Binds live or recorded sport events into RootViewHost cards. bindEvent first resets the recycled
 * view: it clears the pending image request, the background and the margin. It then fills in the
 * event-type label, the timestamp and the poster background. Live events also get a progress bar,
 * and all events get payment availability text. It ends with the base focus wiring.
 */
package gridpreview

import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.updateLayoutParams
import com.bumptech.glide.Glide
import com.ixdezo.tv.R
import compat.ColorCompat
import oneplusone.ui.tv.sportarea.recycler.preview.event.EventType
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.EventLiveOrRecordPreview
import sportformat.EventTextFormatter
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.utils.setBackgroundFromUrl
import tv.oneplusone.core.ui.tv.utils.setProgressWithSecondary
import tv.oneplusone.core.ui.tv.utils.setStatusText
import ui.recycler.OwnedViewHolder
import ui.view2.RootViewHost
import widget.ViewHolderFactory

class SportEventBinder(factory: ViewHolderFactory) : BasePreviewBinder(factory) {

    override fun canHandle(item: WidgetPreview) = item is EventLiveOrRecordPreview

    override fun bindPreview(item: WidgetPreview, holder: OwnedViewHolder, position: Int) {
        bindEvent(item as EventLiveOrRecordPreview, holder as RootViewHost, position)
    }

    fun bindEvent(item: EventLiveOrRecordPreview, holder: RootViewHost, position: Int) {
        // A missing binding returns from bindEvent at once, so nothing below runs for that holder.
        with(holder.container ?: return) {
            // Clearing the old Glide request and the background stops the previous item's poster
            // from flashing, or landing late, on this recycled view.
            Glide.with(root.context).clear(eventBackground)
            eventBackground.background = null

            // The margin is set on every bind from the dimension resource, so it does not depend
            // on the view's earlier state.
            eventCardContainer.updateLayoutParams<LinearLayoutCompat.LayoutParams> {
                setMargins(
                    0,
                    root.context.resources.getDimensionPixelSize(R.dimen.sport_event_item_side_margin),
                    0,
                    0
                )
            }

            // The event type supplies both the string resource for the label and its background
            // resource.
            eventTypeLabel.text = root.context.getString(item.eventType.getName())
            eventTypeLabel.setBackgroundResource(item.eventType.getColor())
            // Only Record gets the record text colour; Live and every other type get the live text
            // colour.
            if (item.eventType == EventType.Record) {
                eventTypeLabel.setTextColor(
                    ColorCompat.getColor(
                        root.context,
                        R.color.sport_event_record_text
                    )
                )
            } else {
                eventTypeLabel.setTextColor(
                    ColorCompat.getColor(
                        root.context,
                        R.color.sport_event_live_text
                    )
                )
            }

            eventTimestamp.text = EventTextFormatter.format(item.timestamp, item.eventType)

            val requestManager = Glide.with(root.context)
            // A missing poster is passed on as an empty string rather than null.
            requestManager.setBackgroundFromUrl(eventBackground, item.eventPosterImage ?: "")

            // For a live event, the secondary progress is always two units ahead of the primary
            // one, and both go in with the bounds 5..95. For example, an offset of 40 gives 40 and
            // 42.
            if (item.eventType == EventType.Live) {
                setProgressWithSecondary(eventProgress,
                    item.progressOffset,
                    item.progressOffset + 2,
                    5..95
                )
            } else {
                // Only non-live cards hide the bar here; this branch never sets it back to
                // visible.
                eventProgress.visibility = View.GONE
            }

            setStatusText(item.paymentAvailabilityText, item.availabilityColor, availabilityEventTips)

            val itemView = root
            // The card's root serves as the focus border, while the whole item root receives the
            // focus listener.
            val borderView = card.root
            bindFocus(item, borderView, itemView, holder)
        }
    }
}
