/*
 * Binds popular VOD previews into PopularVodViewHolder cards that use the card_progress layout.
 * The poster URL is built from the preview view's size, then loaded through GridImageLoader. The
 * load result decides between a text title and an asset logo. Watch progress, availability status
 * and focus wiring follow in that order.
 */
package gridpreview

import app.ui.binding.CardProgressBinding
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.grid.adapters.preview.PopularVodGridPreview
import com.ixdezo.tv.ui.main.grid.util.GridImageLoader
import com.ixdezo.tv.util.ImageUrlResolverImpl
import com.ixdezo.tv.util.extension.gone
import gridholders.PopularVodViewHolder
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.utils.setStatusText
import ui.recycler.OwnedViewHolder
import extensions.makeVisible
import utils.toImageUrl
import widget.ViewHolderFactory

class PopularVodBinder(
    factory: ViewHolderFactory,
) : BasePreviewBinder(factory) {

    override fun canHandle(item: WidgetPreview) = item is PopularVodGridPreview

    override fun bindPreview(item: WidgetPreview, holder: OwnedViewHolder, position: Int) {
        bindPopularVod(item as PopularVodGridPreview, holder as PopularVodViewHolder, position)
    }

    fun bindPopularVod(
        item: PopularVodGridPreview,
        holder: PopularVodViewHolder,
        position: Int
    ) {
        // Without a binding the whole bind is skipped, including the focus wiring.
        val binding = holder.container ?: return

        // The width and height are read at bind time; before the first layout both are 0, and
        // buildImageUrl receives those zeros.
        val imageUrl = item.buildImageUrl(
            binding.galleryAssetPreview.width,
            binding.galleryAssetPreview.height,
            ImageUrlResolverImpl.getInstance(),
        )
        // Each outcome sets the title visibility itself, so a recycled card never keeps the
        // previous item's title or logo state.
        GridImageLoader.loadImageFromContext(
            binding.galleryAssetPreview,
            imageUrl.toImageUrl(),
            R.drawable.stub_default_portrait,
            onFail = { binding.showCatchupTitle(item) },
            onSuccess = { binding.showAssetLogo(item) }
        )

        // Progress comes from the ratio of lastLocation to duration, shown in
        // galleryAssetProgress.
        GridImageLoader.setProgressFromRatio(
            item.lastLocation,
            item.duration,
            binding.galleryAssetProgress
        )

        setStatusText(item.availability, item.availabilityColor, binding.galleryAvailability)

        val itemView = binding.root
        // The header's root serves as the focus border for this card.
        val borderView = binding.header.root
        bindFocus(item, borderView, itemView, holder)
    }

    /**
     * Used when the poster fails to load: the catchup view is removed and the plain text title is
     * shown instead.
     */
    private fun CardProgressBinding.showCatchupTitle(item: PopularVodGridPreview) {
        catchup.gone()
        title.makeVisible()
        title.text = item.title
    }

    /**
     * Used when the poster loads: the asset logo goes into galleryAssetLogo, with catchup passed
     * along, and the title is removed.
     */
    private fun CardProgressBinding.showAssetLogo(item: PopularVodGridPreview) {
        GridImageLoader.loadLogo(item.assetLogo, galleryAssetLogo, catchup)
        title.gone()
    }
}
