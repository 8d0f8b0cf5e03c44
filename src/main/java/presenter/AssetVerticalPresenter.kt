/*
 * A Leanback presenter that binds AssetVerticalPreview cards for two item types. SearchResult
 * items get their title and a Glide image from a URL resized to the image view's current size.
 * AboutTile items get a fixed-size tile with a string title and a local icon. Each branch returns
 * the title together with a deferred action; onBindViewHolder sets the title first and then runs
 * the action. Items of any other type leave the card as it was. onUnbindViewHolder resets size,
 * image, padding and logo, so a recycled card does not keep an About tile's styling.
 */
package presenter

import about.AboutTile
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.setPadding
import androidx.leanback.widget.Presenter
import com.bumptech.glide.Glide
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.search.model.SearchResult
import com.ixdezo.tv.ui.view.preview.AssetVerticalPreview
import com.ixdezo.tv.util.ImageUrlResolverImpl
import com.ixdezo.tv.util.extension.getDimensionPixelSize
import com.ixdezo.tv.util.extension.gone
import com.bumptech.glide.request.RequestOptions as GlideRequestOptions
import urls.ImageUrlBuilder
import androidx.appcompat.content.res.AppCompatResources

class AssetVerticalPresenter : Presenter() {
    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        val cardView = viewHolder.view as AssetVerticalPreview

        // The else branch returns from onBindViewHolder itself, so an unsupported item leaves
        // whatever the card showed before.
        @Suppress("MoveVariableDeclarationIntoWhen") val pair = when (item) {
            is SearchResult -> panelToImageChannel(item, cardView, viewHolder)
            is AboutTile -> {
                panelToTiles(cardView, viewHolder)
            }
            else -> return
        }

        cardView.title = pair.first
        // Runs the image load or the About styling only after the title is set.
        pair.second()
    }

    private fun panelToImageChannel(
        item: SearchResult,
        cardView: AssetVerticalPreview,
        viewHolder: Presenter.ViewHolder
    ): Pair<String, () -> Unit> {
        val result = item.title

        cardView.hideElements()
        cardView.setCatchUp(item.channelLogo)

        // These are the view's current measured sizes, which are 0 if the card has not been laid
        // out yet.
        val imageWidth = cardView.imageView.width
        val imageHeight = cardView.imageView.height

        val imageUrl = item.getResizedImageUrl(imageWidth, imageHeight, ImageUrlResolverImpl.getInstance())

        // Deferred, so the Glide request starts only when onBindViewHolder invokes it.
        val updateImageAction = { loadImage(viewHolder, cardView, imageUrl) }

        return result to updateImageAction
    }

    private fun AssetVerticalPreview.hideElements() {
        subtitle.gone()
        availability.gone()
    }

    private fun panelToTiles(
        cardView: AssetVerticalPreview,
        viewHolder: Presenter.ViewHolder
    ): Pair<String, () -> Unit> {
        // About tiles take fixed sizes from dimension resources, unlike search results, which use
        // whatever size the view already has.
        cardView.imageView.layoutParams.width = viewHolder.view.getDimensionPixelSize(posterWidthRes)
        cardView.imageView.layoutParams.height = viewHolder.view.getDimensionPixelSize(posterHeightRes)
        cardView.hideElements()

        val aboutIsCardTile = viewHolder.view.context.getString(
            R.string.about_is_card_tile
        )
        // Shows the local about icon centered inside 36 px of padding on every side.
        val styleAction = {
            cardView.imageView.setImageDrawable(
                AppCompatResources.getDrawable(
                    viewHolder.view.context,
                    R.drawable.ic_about
                )
            )
            cardView.imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            cardView.imageView.setPadding(36)
        }

        return aboutIsCardTile to styleAction
    }

    private fun loadImage(viewHolder: Presenter.ViewHolder, cardView: AssetVerticalPreview, imageUrl: String) {
        Glide.with(viewHolder.view.context)
            .load(ImageUrlBuilder.build(imageUrl))
            .apply(GlideRequestOptions().error(R.drawable.ic_image_loading_error))
            .into(cardView.imageView)
    }

    override fun onCreateViewHolder(group: ViewGroup?): Presenter.ViewHolder {
        // A null parent gives the card a null context.
        val card = AssetVerticalPreview(group?.context)
        return Presenter.ViewHolder(card)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        val cardView = viewHolder.view as AssetVerticalPreview

        // Undoes the sizes and padding set by panelToTiles, so a card that showed an About tile
        // does not carry them into its next bind.
        cardView.imageView.layoutParams.width = 0
        cardView.imageView.layoutParams.height = 0
        cardView.imageView.setImageDrawable(null)
        cardView.imageView.setPadding(0)
        cardView.clearLogo()
    }

    companion object {
        /**
         * Dimension resources sizing the About tile image.
         */
        private val posterWidthRes = R.dimen.gallery_preview_card_image_width
        private val posterHeightRes = R.dimen.gallery_preview_card_image_height
    }
}
