/*
 * Binds VOD grid previews into a VodGridViewHolder. It hides the info section and builds an image
 * URL sized to the preview view. If the image loads, the title shows and the catchup area is
 * hidden; if it fails, the channel logo goes to loadLogo and the title is hidden. It then fills
 * the progress bar and the availability status text.
 */
package presenter2

import app.ui.binding.VodGridBinding
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodGridPreview
import com.ixdezo.tv.ui.main.grid.util.loadImageFromContext
import com.ixdezo.tv.ui.main.grid.util.loadLogo
import com.ixdezo.tv.ui.main.grid.util.setProgressFromRatio
import com.ixdezo.tv.util.ImageUrlResolverImpl
import extensions.hide
import extensions.show
import urls.ImageUrlBuilder
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.utils.setStatusText
import ui.recycler.OwnedViewHolder
import view.holder.VodGridViewHolder
import widget.ViewHolderFactory

class VodGridItemBinder(factory: ViewHolderFactory) : BaseFactoryItemBinder(factory) {
    override fun canHandle(item: WidgetPreview): Boolean = item is VodGridPreview

    override fun bindPreview(
        preview: WidgetPreview,
        holder: OwnedViewHolder,
        position: Int,
    ) {
        // The casts assume canHandle matched and that the factory produced a
        // VodGridViewHolder.
        bindVodGrid(preview as VodGridPreview, holder as VodGridViewHolder, position)
    }

    /**
     * A null owner skips all binding, and an owner of another type throws ClassCastException.
     */
    fun bindVodGrid(
        item: VodGridPreview,
        holder: VodGridViewHolder,
        @Suppress("UNUSED_PARAMETER") position: Int,
    ) {
        (holder.owner as VodGridBinding?)?.also { itemRoot ->
            itemRoot.infoBinding.root.hide()

            val preview = itemRoot.galleryAssetPreview
            // Uses the view's current size, which is 0 by 0 if the view has not been laid out yet.
            val imageUrl = item.buildImageUrl(preview.width, height = preview.height, ImageUrlResolverImpl.getInstance())
            val imageUrlFull = ImageUrlBuilder.build(imageUrl)

            // The two callbacks show either the title or the catchup logo path, never both.
            loadImageFromContext(
                itemRoot.galleryAssetPreview,
                imageUrlFull,
                R.drawable.placeholder_image_vod,
                onResourceReady = {
                    itemRoot.catchup.hide()
                    itemRoot.title.show()
                    itemRoot.title.text = item.title
                },
                onLoadFailed = {
                    loadLogo(
                        url = item.channelLogo,
                        logoView = itemRoot.galleryAssetLogo,
                        linearLayout = itemRoot.catchup,
                    )
                    itemRoot.title.hide()
                },
            )

            // Progress comes from the item's lastLocation measured against its duration.
            setProgressFromRatio(
                current = item.lastLocation,
                total = item.duration,
                progressBar = itemRoot.galleryAssetProgress,
            )

            item.availability.also {
                setStatusText(it, item.availabilityColor, itemRoot.galleryAvailability)
            }
        }
    }
}
