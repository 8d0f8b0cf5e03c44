/*
 * Binds popular VOD previews into horizontal asset cards. Each bind fills title, content,
 * progress, availability and channel logo, then requests an image through Glide sized to the
 * card's image view. The empty preview becomes an invisible card. Unbinding clears the Glide
 * request and the drawable so a recycled card starts blank.
 */
package app.presenters

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.grid.adapters.preview.PopularVodGridPreview
import com.ixdezo.tv.ui.view.preview.AssetHorizontalPreview
import com.ixdezo.tv.util.ImageUrlResolverImpl
import urls.ImageUrlBuilder
import extensions.setInvisible
import extensions.setVisible
import tv.oneplusone.core.ui.tv.utils.setStatusText

class PopularVodGridPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        lateinit var view: AssetHorizontalPreview
        view = AssetHorizontalPreview(parent.context)
        return Presenter.ViewHolder(view)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        val cardView = (viewHolder.view as AssetHorizontalPreview)
        cardView.run {
            // Clearing cancels any pending load for this view, so a slow image cannot land on the
            // card after it shows another item.
            Glide.with(this).clear(this)
            imageView.setImageDrawable(null)
        }
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        if (item !is PopularVodGridPreview) {
            throw IllegalStateException("Wrong type!." + item.javaClass.name + " doesn't supported. Use VodGalleryPreview")
        }

        val card = viewHolder.view as AssetHorizontalPreview
        // An item equal to the empty preview hides the card and skips all binding. setVisible in
        // the other branch undoes this on recycled cards.
        if (item == PopularVodGridPreview.emptyPreview) {
            card.setInvisible()
            return
        } else {
            card.setVisible(true)
        }
        val data = item as PopularVodGridPreview
        card.setTitle(data.title)
        card.setContent(data.content.toString())
        // Raw position and duration go straight to the card, unlike VodGridPresenter, which
        // computes a clamped percentage first.
        card.setProgressValues(data.lastLocation, data.duration)
        setStatusText(
            item.availability,
            item.availabilityColor,
            card.layout.galleryAvailability
        )
        card.setCatchUp(data.channelLogo)

        val imageUrl = data.buildImageUrl(
            card.imageView.width,
            card.imageView.height,
            ImageUrlResolverImpl.getInstance()
        )

        Glide.with(viewHolder.view)
            .x(ImageUrlBuilder.build(imageUrl))
            .apply(
                RequestOptions().k(R.drawable.bg_load_image_fragment)
            )
            .into(card.imageView)
    }
}
