/*
 * Binds content-group previews. canHandle picks out ContentGroupPreview items, bind casts the
 * preview and the holder, and bindContentGroup writes the group's name into the holder's label.
 */
package tv.epg.widgets

import androidx.recyclerview.widget.RecyclerView
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview
import layout.holder.DetailsLayoutHolder
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import widget.ViewHolderFactory

/**
 * Give it a factory that yields DetailsLayoutHolder, such as ContentGroupFactory, or the cast in
 * bind fails.
 */
class ContentGroupDelegate(factory: ViewHolderFactory) : BaseWidgetFactoryAdapter(factory) {

    /**
     * Accepts only ContentGroupPreview. The casts in bind rely on this check and on the
     * holder being a DetailsLayoutHolder.
     */
    override fun canHandle(item: WidgetPreview) =
        item is EpgBasePreview.ContentGroupBasePreview.ContentGroupPreview

    override fun bind(
        preview: WidgetPreview,
        holder: RecyclerView.ViewHolder,
        position: Int
    ) = bindContentGroup(
        preview as EpgBasePreview.ContentGroupBasePreview.ContentGroupPreview,
        holder as DetailsLayoutHolder,
        position
    )

    fun bindContentGroup(
        item: EpgBasePreview.ContentGroupBasePreview.ContentGroupPreview,
        holder: DetailsLayoutHolder,
        position: Int
    ) = holder.binding.run {
        label.text = item.name
    }
}
