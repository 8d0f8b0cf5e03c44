/*
 * Serves EmptyEventsPreview items in a delegate-based list. accepts picks them out by type, and
 * bindViewHolder casts the item and holder before handing them to bindEmptyEvents.
 * createViewHolder asks the injected factory for a holder, for example EmptyEventsViewFactory.
 */
package sportevent.preview.binders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.EventsPeltaVioPreview.EmptyEventsPreview
import sportevent.preview.base.BaseAdapterDelegate
import sportevent.preview.holders.EmptyEventsViewHolder
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import widget.ViewHolderFactory

class EmptyEventsAdapter(
    private val factory: ViewHolderFactory
) : BaseAdapterDelegate(), ViewHolderFactory {

    override fun accepts(item: WidgetPreview) = item is EmptyEventsPreview

    override fun bindViewHolder(preview: WidgetPreview, holder: RecyclerView.ViewHolder, position: Int) {
        bindEmptyEvents(preview as EmptyEventsPreview, holder as EmptyEventsViewHolder, position)
    }

    fun bindEmptyEvents(item: EmptyEventsPreview, holder: EmptyEventsViewHolder, position: Int) {

    }

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToRoot: Boolean
    ): EmptyEventsViewHolder {
        // The factory must return an EmptyEventsViewHolder, otherwise this cast throws
        // ClassCastException.
        return factory.createViewHolder(inflater, parent, attachToRoot) as EmptyEventsViewHolder
    }
}
