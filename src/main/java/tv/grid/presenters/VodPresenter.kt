/*
 * Binds VOD cards in a grid. canHandle accepts items flagged by isVodSecurityMode, and bindPreview
 * casts them to VodGridPreview and VideoCardViewHolder. Binding builds a 16:9 image URL sized to
 * the logo view, fills in the caption and availability text, and loads the image with a
 * placeholder. It also installs a focus listener that toggles the header overlay and the caption
 * color.
 */
package tv.grid.presenters

import androidx.core.content.ContextCompat
import app.promo.stylist.VideoCardViewHolder
import app.ui.binding.VideoCardBinding
import com.ixdezo.android.domain.model.image.AspectRatio
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodGridPreview
import com.ixdezo.tv.ui.main.grid.util.GridImageLoader
import com.ixdezo.tv.util.ImageUrlResolverImpl
import com.ixdezo.tv.util.extension.isVodSecurityMode
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import ui.recycler.OwnedViewHolder
import urls.ImageUrlBuilder
import ui.util.ViewVisibilityUtils
import widget.ViewHolderFactory

class VodPresenter(factory: ViewHolderFactory) : BasePreviewPresenter(factory) {


    override fun canHandle(item: WidgetPreview): Boolean {
        return item.isVodSecurityMode()
    }

    override fun bindPreview(
        item: WidgetPreview,
        viewHolder: OwnedViewHolder,
        position: Int
    ) {
        // These casts rely on canHandle matching only VOD items bound to VideoCardViewHolder
        // holders.
        bindVodPreview(
            item as VodGridPreview,
            viewHolder as VideoCardViewHolder,
            position
        )
    }

    fun bindVodPreview(
        item: VodGridPreview,
        viewHolder: VideoCardViewHolder,
        position: Int
    ) {
        // super.bindItem(item, viewHolder, position) would call bindPreview, and so this, again.
        val itemData = item
        // The owner is nullable; with no VideoCardBinding, the whole bind below is skipped.
        val binding = viewHolder.owner as VideoCardBinding?

        binding?.let { bindingPreview ->

            val imageWidth = bindingPreview.logoImageView.width
            // These are the view's current laid-out size. Before layout both are 0, and that is
            // what buildImageUrlWithRatio receives.
            val imageHeight = bindingPreview.logoImageView.height

            val url = itemData.buildImageUrlWithRatio(
                width = imageWidth,
                height = imageHeight,
                imageUrlResolver = ImageUrlResolverImpl.getInstance(),
                aspectRatio = AspectRatio.Aspect_16_9
            )

            // The caption takes the title, and the duration view shows the availability text
            // rather than a duration.
            binding.caption.text = item.title
            binding.duration.text = itemData.availability
            binding.duration.setTextColor(itemData.availabilityColor)

            // Both callbacks are empty, so unlike ChannelPresenter there is no fallback image
            // after a failed load.
            GridImageLoader.loadImageFromView(
                imageView = binding.logoImageView,
                previewItem = ImageUrlBuilder.build(url),
                placeholder = R.drawable.bg_card_placeholder,
                errorCallback = {},
                successCallback = {}
            )

            // Replaced on each bind of the reused view. On focus loss the logo is shown, the
            // inline player view is hidden, and the caption goes back to the card title color.
            binding.root.setOnFocusChangeListener { v, hasFocus ->
                v.isSelected = hasFocus
                ViewVisibilityUtils.setVisible(binding.header.root, hasFocus)
                viewHolder.clickListener?.onFocusChanged(item, v, hasFocus, viewHolder.bindingAdapterPosition)
                if (hasFocus) {
                    binding.caption.setTextColor(
                        ContextCompat.getColor(v.context, R.color.watch_progress_now)
                    )
                } else {
                    ViewVisibilityUtils.setVisible(binding.logoImageView, true)
                    ViewVisibilityUtils.setVisible(binding.itemPlayer, false)
                    binding.caption.setTextColor(
                        ContextCompat.getColor(
                            v.context,
                            R.color.widget_elevation1_card_title
                        )
                    )
                }
            }
        }
    }
}
