package gridpreview

import android.view.View
import binding.ContentGroupVodBinding
import com.bumptech.glide.Glide
import com.ixdezo.tv.util.extension.show
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview
import presenter2.BaseFactoryItemBinder
import presenter2.ContentGroupVodAllHolderFactory
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.utils.setBackgroundFromUrl
import ui.recycler.OwnedViewHolder
import ui.view2.RootViewHost

/** The event row's closing "show all" card, on the content groups' all-card layout: its header shown. */
class EventAllBinder : BaseFactoryItemBinder(ContentGroupVodAllHolderFactory()) {
    override fun canHandle(item: WidgetPreview) = item is SportEventBasePreview.EvenAllPreview

    override fun bindPreview(preview: WidgetPreview, holder: OwnedViewHolder, position: Int) {
        (holder.owner as? ContentGroupVodBinding)?.headerBinding?.root?.show()
    }
}

/** The card leading an event row to another tab or area, on the event card: its backdrop, title and description. */
class RedirectBinder : BasePreviewBinder(EventHolderFactory()) {
    override fun canHandle(item: WidgetPreview) = item is SportEventBasePreview.RedirectToPreview

    override fun bindPreview(item: WidgetPreview, holder: OwnedViewHolder, position: Int) {
        val redirect = item as SportEventBasePreview.RedirectToPreview
        with((holder as RootViewHost).container ?: return) {
            Glide.with(root.context).setBackgroundFromUrl(eventBackground, redirect.imageUrl)
            eventTypeLabel.text = redirect.title
            eventTimestamp.text = redirect.description
            eventProgress.visibility = View.GONE
            availabilityEventTips.visibility = View.GONE
            bindFocus(redirect, card.root, root, holder)
        }
    }
}
