/*
 * Binds a popular-VOD preview into a VodGridBinding card. It hides the info block and loads a
 * poster sized to the image view. Depending on whether the load succeeds, it shows either the
 * title or the asset logo in the poster's place. Then it sets the progress and availability
 * status.
 */
package app.binders

import app.ui.binding.VodGridBinding
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.grid.adapters.preview.PopularVodGridPreview
import com.ixdezo.tv.ui.main.grid.util.loadImageFromContext
import com.ixdezo.tv.ui.main.grid.util.loadLogo
import com.ixdezo.tv.ui.main.grid.util.setProgressFromRatio
import com.ixdezo.tv.util.ImageUrlResolverImpl
import extensions.hide
import extensions.show
import urls.ImageUrlBuilder
import presenter2.BaseFactoryItemBinder
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.utils.setStatusText
import ui.recycler.OwnedViewHolder
import widget.ViewHolderFactory

/**
 * The popular VOD card of a content group row (ContentGroupBinderFactory's item binder over
 * VodCardHolderFactory): the poster, or the asset logo when it fails, the progress and the status.
 */
class ContentGroupPopularVodItemBinder(factory: ViewHolderFactory) : BaseFactoryItemBinder(factory) {
    /**
     * This check is what makes the cast in bindPreview hold.
     */
    override fun canHandle(item: WidgetPreview): Boolean = item is PopularVodGridPreview

    override fun bindPreview(item: WidgetPreview, holder: OwnedViewHolder, position: Int) {
        // Throws if the item is not a PopularVodGridPreview, which is why canHandle must be
        // consulted first.
        item as PopularVodGridPreview
        // A null owner ends the bind without touching any view.
        val root = holder.owner as VodGridBinding? ?: return
        root.infoBinding.root.hide()
        val image = root.galleryAssetPreview
        // The URL is built from the image view's current width and height. Both callbacks set the
        // title and the catchup views, so a recycled card does not keep the previous item's state.
        loadImageFromContext(
            image,
            ImageUrlBuilder.build(item.buildImageUrl(image.width, image.height, ImageUrlResolverImpl.getInstance())),
            R.drawable.placeholder_image_vod,
            onResourceReady = {
                root.catchup.hide()
                root.title.show()
                root.title.text = item.title
            },
            onLoadFailed = {
                loadLogo(url = item.assetLogo, logoView = root.galleryAssetLogo, linearLayout = root.catchup)
                root.title.hide()
            },
        )
        // The progress bar is filled from the ratio of lastLocation to duration.
        setProgressFromRatio(current = item.lastLocation, total = item.duration, progressBar = root.galleryAssetProgress)
        setStatusText(item.availability, item.availabilityColor, root.galleryAvailability)
    }
}
