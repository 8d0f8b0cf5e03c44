package presenter2

import holder.ContentGroupItemHolder
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.recycler.items.content_groups.ContentGroupEmptyPreview
import ui.recycler.OwnedViewHolder
import widget.ViewHolderFactory

/**
 * Handles ContentGroupEmptyPreview items, which need no per-item binding.
 */
class ContentGroupEmptyItemFactory(factory: ViewHolderFactory) : BaseFactoryItemBinder(factory) {
    override fun canHandle(item: WidgetPreview): Boolean = item is ContentGroupEmptyPreview

    override fun bindPreview(
        preview: WidgetPreview,
        holder: OwnedViewHolder,
        position: Int,
    ) {
        // The casts rely on canHandle having matched and on the factory producing a
        // ContentGroupItemHolder. Anything else throws ClassCastException.
        bindEmptyPreview(preview as ContentGroupEmptyPreview, holder as ContentGroupItemHolder, position)
    }

    fun bindEmptyPreview(
        @Suppress("UNUSED_PARAMETER") item: ContentGroupEmptyPreview,
        @Suppress("UNUSED_PARAMETER") holder: ContentGroupItemHolder,
        @Suppress("UNUSED_PARAMETER") position: Int,
    ) {
        // No-op: empty preview holds no dynamic data
    }
}
