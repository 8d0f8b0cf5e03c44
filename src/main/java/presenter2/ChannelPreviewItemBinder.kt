/*
 * Binds variant-B channel previews into ChannelViewHolder cards. bindPreview calls bindChannel,
 * which calls bindChannelImage to choose between the channel's thumbnail and its logo. A failed
 * thumbnail falls back to the logo, and a failed logo falls back to the placeholder. A
 * network_load_time tag kept on the image view carries across binds and sets the thumbnail's load
 * signature.
 */
package presenter2

import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.grid.adapters.preview.ChannelBasePreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.ChannelPreviewViewType
import app.ui.binding.ImageCardBinding
import com.ixdezo.tv.ui.main.grid.util.loadImageWhenLaidOut
import resources.ResourceProvider
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import ui.recycler.OwnedViewHolder
import view.holder.ChannelViewHolder
import widget.ViewHolderFactory
import widget.Widget

class ChannelPreviewItemBinder(
    private val resourceProvider: ResourceProvider,
    factory: ViewHolderFactory,
) : BaseFactoryItemBinder(factory),
    Widget {
    /**
     * Other ChannelPreview variants and all other previews return false.
     */
    override fun canHandle(item: WidgetPreview): Boolean = item is ChannelBasePreview.ChannelPreview && item.previewType == ChannelPreviewViewType.VARIANT_B

    override fun bindPreview(
        preview: WidgetPreview,
        holder: OwnedViewHolder,
        position: Int,
    ) {
        // The casts assume canHandle matched and that the factory produced a ChannelViewHolder;
        // anything else throws ClassCastException.
        bindChannel(preview as ChannelBasePreview.ChannelPreview, holder as ChannelViewHolder, position)
    }

    /**
     * Returns the signature for this load: null for virtual items, otherwise either a fresh time
     * that is also written to the tag, or the previous time. For example, with last 1,000 and now
     * 12,000, the difference of 11,000 exceeds 9,000, so 12,000 is stored and returned.
     */
    private fun resolveLoadTime(
        holder: ChannelViewHolder,
        item: ChannelBasePreview.ChannelPreview,
        lastReloadMillis: Long,
    ): Long? {
        val now = System.currentTimeMillis()
        return when {
            item.isVirtual() -> null
            // the thumbnail is reloaded once the last load is older than 9 seconds
            now - lastReloadMillis > 9000L -> {
                (holder.owner as? ImageCardBinding)?.imageView?.setTag(R.id.network_load_time, now)
                now
            }
            else -> lastReloadMillis
        }
    }

    private fun loadChannelLogo(
        holder: ChannelViewHolder,
        item: ChannelBasePreview.ChannelPreview,
    ) {
        // Skips loading when the owner is not an ImageCardBinding. The logo is requested at 90x60.
        val target = (holder.owner as? ImageCardBinding)?.imageView ?: return
        loadImageWhenLaidOut(
            target,
            url = item.logo,
            errorPlaceholder = R.drawable.placeholder_image,
            width = 90,
            height = 60,
            onLoadFailed = { showPlaceholderImage(holder) },
        )
    }

    private fun showPlaceholderImage(holder: ChannelViewHolder) {
        (holder.owner as? ImageCardBinding)?.imageView?.setImageResource(R.drawable.placeholder_image)
    }

    private fun loadChannelImage(
        holder: ChannelViewHolder,
        item: ChannelBasePreview.ChannelPreview,
    ) {
        val binding = holder.owner as? ImageCardBinding ?: return
        val imageView = binding.imageView
        // A missing tag reads as 0, so the first bind of a non-virtual item always takes the
        // refresh branch, because now minus 0 exceeds 9,000.
        val lastReloadMillis = imageView.getTag(R.id.network_load_time) as? Long ?: 0L
        val networkLoadTime = resolveLoadTime(holder, item, lastReloadMillis)
        // The !! holds because bindChannelImage only calls this when thumbnailUrl is non-empty.
        // The previous time goes in as thumbnailSignature and the resolved one as signature.
        loadImageWhenLaidOut(
            imageView,
            item.thumbnailUrl!!,
            errorPlaceholder = R.drawable.placeholder_image,
            signature = networkLoadTime,
            thumbnailSignature = lastReloadMillis,
            onLoadFailed = { loadChannelLogo(holder, item) },
        )
    }

    private fun bindChannelImage(
        holder: ChannelViewHolder,
        item: ChannelBasePreview.ChannelPreview,
    ) {
        // A focused card, or one with a null or empty thumbnail, shows the logo instead of the
        // thumbnail.
        val isFocused = holder.itemView.isFocused
        val thumbnail: String? = item.thumbnailUrl
        val shouldLoadThumbnail = !isFocused && !thumbnail.isNullOrEmpty()

        if (shouldLoadThumbnail) {
            loadChannelImage(holder, item)
        } else {
            loadChannelLogo(holder, item)
        }
    }

    fun bindChannel(
        item: ChannelBasePreview.ChannelPreview,
        holder: ChannelViewHolder,
        @Suppress("UNUSED_PARAMETER") position: Int,
    ) {
        bindChannelImage(holder, item)
    }

    companion object {
        @JvmField
        val DEFAULT_PLACEHOLDER = R.drawable.placeholder_image
    }
}
