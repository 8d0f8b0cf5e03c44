package tv.epg.widgets

import androidx.recyclerview.widget.RecyclerView
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview
import ui.screen.AltLayoutBinding as AltScreenLayoutHolder
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import widget.ViewHolderFactory

class EmptyContentGroupDelegate(factory: ViewHolderFactory) : BaseWidgetFactoryAdapter(factory) {

    /**
     * Accepts only EmptyContentGroupPreview. bind casts on that basis, and the holder
     * must be an AltScreenLayoutHolder like the ones EmptyContentGroupFactory builds.
     */
    override fun canHandle(item: WidgetPreview) =
        item is EpgBasePreview.ContentGroupBasePreview.EmptyContentGroupPreview

    override fun bind(
        preview: WidgetPreview,
        holder: RecyclerView.ViewHolder,
        position: Int
    ) = bindEmptyContentGroup(
        preview as EpgBasePreview.ContentGroupBasePreview.EmptyContentGroupPreview,
        holder as AltScreenLayoutHolder,
        position
    )

    fun bindEmptyContentGroup(
        item: EpgBasePreview.ContentGroupBasePreview.EmptyContentGroupPreview,
        holder: AltScreenLayoutHolder,
        position: Int
    ) {
        // An empty group has nothing to bind.
    }
}
