/*
 * Binds SearchResult items into LiveImageCardView cards. Each bind sets the channel id from
 * assetId and the title, and resets the purchase state to UNKNOWN. It then loads the image with
 * Glide from a URL resized to the image view's current size, showing an error drawable if the load
 * fails. Items of any other type throw.
 */
package presenter

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.bumptech.glide.Glide
import com.ixdezo.android.domain.model.content.preview.AssetPreview
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.search.model.SearchResult
import com.ixdezo.tv.ui.view.LiveImageCardView
import com.ixdezo.tv.util.ImageUrlResolverImpl
import com.bumptech.glide.request.RequestOptions as GlideRequestOptions
import urls.ImageUrlBuilder

class SearchResultPresenter : Presenter() {

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        val itemChannel = if (item is SearchResult) {
            item
        } else {
            throw IllegalStateException("Wrong type!." + item.javaClass.name + " doesn't supported. Use SearchResult")
        }

        val channelCard = viewHolder.view as LiveImageCardView

        channelCard.setChannelId(itemChannel.assetId)
        channelCard.title.text = itemChannel.title

        // Every search result binds with UNKNOWN purchase state, whatever the asset is.
        channelCard.setupState(AssetPreview.PurchaseState.UNKNOWN)

        // Uses the view's current size, which is 0 before the card is first laid out.
        val imageUrl = itemChannel
            .getResizedImageUrl(
                channelCard.image.width,
                channelCard.image.height,
                ImageUrlResolverImpl()
            )

        Glide.with(viewHolder.view.context)
            .load(ImageUrlBuilder.build(imageUrl))
            .apply(GlideRequestOptions().error(R.drawable.ic_image_loading_error))
            .into(channelCard.image)
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val view = LiveImageCardView(parent.context)
        return Presenter.ViewHolder(view)
    }

    /**
     * Only the image is cleared; title and channel id stay until the next bind overwrites them.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        (viewHolder.view as LiveImageCardView).image.setImageDrawable(null)
    }
}
