/*
 * Binds regular VOD previews into VodViewHolder cards that use the card_progress layout. The steps
 * match PopularVodBinder: poster URL from the measured preview size, image load with a portrait
 * stub, then title or logo by load result, watch progress, availability and focus. The differences
 * are that the logo comes from the item's channelLogo and that views are toggled with hide and
 * show.
 */
package gridpreview

import app.ui.binding.CardProgressBinding
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodGridPreview
import com.ixdezo.tv.ui.main.grid.util.GridImageLoader
import com.ixdezo.tv.util.ImageUrlResolverImpl
import com.ixdezo.tv.util.extension.show
import gridholders.VodViewHolder
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.utils.setStatusText
import ui.recycler.OwnedViewHolder
import extensions.hide
import utils.toImageUrl
import widget.ViewHolderFactory

class VodBinder(factory: ViewHolderFactory) : BasePreviewBinder(factory) {

    override fun canHandle(item: WidgetPreview) = item is VodGridPreview

    override fun bindPreview(item: WidgetPreview, holder: OwnedViewHolder, position: Int) =
        bindVod(
            item as VodGridPreview,
            holder as VodViewHolder,
            position
        )

    fun bindVod(item: VodGridPreview, holder: VodViewHolder, position: Int) {
        // Without a binding the bind stops here, so neither the image nor the focus listener is
        // set.
        val binding = holder.container ?: return

        // The size is read when binding; before layout both values are 0, and those zeros go into
        // the URL.
        val imageUrl = item.buildImageUrl(
            binding.galleryAssetPreview.width,
            binding.galleryAssetPreview.height,
            ImageUrlResolverImpl.getInstance()
        )
        // The fail and success callbacks both set the title and catchup views, which resets
        // recycled cards whichever way the load ends.
        GridImageLoader.loadImageFromContext(
            binding.galleryAssetPreview,
            imageUrl.toImageUrl(),
            R.drawable.stub_default_portrait,
            onFail = { binding.showCatchupTitle(item) },
            onSuccess = { binding.showAssetLogo(item) }
        )

        // Progress comes from the ratio of lastLocation to duration.
        GridImageLoader.setProgressFromRatio(
            item.lastLocation,
            item.duration,
            binding.galleryAssetProgress
        )

        setStatusText(item.availability, item.availabilityColor, binding.galleryAvailability)

        val itemView = binding.root
        // The header root serves as the focus border, matching the popular VOD card.
        val borderView = binding.header.root
        bindFocus(item, borderView, itemView, holder)
    }

    /**
     * Used when the poster fails to load: catchup is hidden and the item's title text is shown in
     * its place.
     */
    private fun CardProgressBinding.showCatchupTitle(item: VodGridPreview) {
        catchup.hide()
        title.show()
        title.text = item.title
    }

    /**
     * Used when the poster loads: the item's channel logo goes into galleryAssetLogo, with catchup
     * passed along, and the title is hidden.
     */
    private fun CardProgressBinding.showAssetLogo(item: VodGridPreview) {
        GridImageLoader.loadLogo(item.channelLogo, galleryAssetLogo, catchup)
        title.hide()
    }
}
