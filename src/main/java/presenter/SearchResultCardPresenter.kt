/*
 * Binds SearchResult items into Leanback ImageCardView cards. The title text is set and its view
 * then hidden. The main image is sized from RowDimensions resources and filled by Glide from a URL
 * resized to the image view's current size. Items of other types throw. Unbinding clears the badge
 * and main image, so a recycled card starts empty.
 */
package presenter

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter
import com.bumptech.glide.Glide
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.search.model.SearchResult
import com.ixdezo.tv.util.ImageUrlResolverImpl
import com.ixdezo.tv.util.extension.getDimensionPixelSize
import app.presenters.RowDimensions
import com.bumptech.glide.request.RequestOptions as GlideRequestOptions
import urls.ImageUrlBuilder
import ui.util.ViewVisibilityUtils

class SearchResultCardPresenter : Presenter() {

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        val itemChannel = if (item is SearchResult) {
            item
        } else {
            throw IllegalStateException("Wrong type!." + item.javaClass.name + " doesn't supported. Use SearchResult")
        }

        val channelCard = viewHolder.view as ImageCardView

        // The title is stored on the card even though its text view is hidden just after.
        channelCard.setTitleText(itemChannel.title)

        val titleView = channelCard.findViewById<View>(R.id.title_text)
        ViewVisibilityUtils.hide(titleView)

        // The two RowDimensions resources are passed as the main image's width and height, in that
        // order.
        channelCard.setMainImageDimensions(
            channelCard.getDimensionPixelSize(
                RowDimensions.topPadding
            ),
            channelCard.getDimensionPixelSize(
                RowDimensions.bottomPadding
            )
        )

        // Lets the image view resize its bounds to keep the loaded picture's aspect ratio.
        channelCard.mainImageView.setAdjustViewBounds(true)

        // Uses the view's current size, which is 0 before the card is first laid out.
        val imageUrl = itemChannel
            .getResizedImageUrl(
                channelCard.mainImageView.width,
                channelCard.mainImageView.height,
                ImageUrlResolverImpl()
            )

        // If the load fails, the blurred error drawable is shown instead.
        Glide.with(channelCard.context)
            .load(ImageUrlBuilder.build(imageUrl))
            .apply(GlideRequestOptions().c().error(R.drawable.ic_image_loading_blured_error))
            .into(channelCard.mainImageView)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        (viewHolder.view as ImageCardView).run {
            badgeImage = null
            mainImage = null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val cardView = ImageCardView(parent.context)
        return Presenter.ViewHolder(cardView)
    }
}
