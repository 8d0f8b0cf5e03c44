/*
 * Shows a TitleEventPreview's text in the date view of a TitleEventViewHolder. accepts matches the
 * preview type, and bindViewHolder casts the item and holder before calling bindTitleEvent.
 * createViewHolder casts the holder built by the injected factory, which must produce a
 * TitleEventViewHolder.
 */
package sportevent.preview.binders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.EventsPeltaVioPreview.TitleEventPreview
import sportevent.preview.base.BaseAdapterDelegate
import sportevent.preview.holders.TitleEventViewHolder
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import widget.ViewHolderFactory

class TitleEventAdapter(
    private val factory: ViewHolderFactory
) : BaseAdapterDelegate(), ViewHolderFactory {

    override fun accepts(item: WidgetPreview) = item is TitleEventPreview

    override fun bindViewHolder(
        preview: WidgetPreview,
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        bindTitleEvent(preview as TitleEventPreview, holder as TitleEventViewHolder, position)
    }

    fun bindTitleEvent(
        item: TitleEventPreview,
        holder: TitleEventViewHolder,
        position: Int
    ) {
        holder.binding.date.text = item.text
        // Height is forced to WRAP_CONTENT on every bind and the params are assigned back so the
        // view lays out again; the cast throws ClassCastException unless the date view's parent is
        // a FrameLayout.
        holder.binding.date.layoutParams = (
            holder.binding.date.layoutParams as FrameLayout.LayoutParams
            ).apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToRoot: Boolean
    ): TitleEventViewHolder {
        return factory.createViewHolder(
            inflater,
            parent,
            attachToRoot
        ) as TitleEventViewHolder
    }
}
