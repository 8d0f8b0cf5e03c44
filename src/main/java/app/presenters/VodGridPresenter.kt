/*
 * Binds VOD previews into vertical asset cards. Each bind fills title, content, channel logo, a
 * progress percentage and availability text, then requests a Glide image sized to the card's image
 * view. The empty preview yields an invisible card. Unbinding clears the Glide request and the
 * drawable so a recycled card starts blank.
 */
package app.presenters

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodGridPreview
import com.ixdezo.tv.ui.view.preview.AssetVerticalPreview
import com.ixdezo.tv.util.ImageUrlResolverImpl
import urls.ImageUrlBuilder
import extensions.setInvisible
import extensions.setVisible
import kotlin.math.max
import kotlin.math.min
import tv.oneplusone.core.ui.tv.utils.setStatusText

class VodGridPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        lateinit var view: AssetVerticalPreview
        view = AssetVerticalPreview(parent.context)
        return Presenter.ViewHolder(view)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        val cardView = (viewHolder.view as AssetVerticalPreview)
        Glide.with(viewHolder.view.context).clear(cardView.imageView)
        cardView.imageView.setImageDrawable(null)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        if (item !is VodGridPreview) {
            throw IllegalStateException("Wrong type!." + item.javaClass.name + " doesn't supported. Use VodGalleryPreview")
        }

        val card = viewHolder.view as AssetVerticalPreview
        // This compares against the value returned by empty(), so it relies on equals rather than
        // identity. A match hides the card and skips all binding.
        if (item == VodGridPreview.empty()) {
            card.setInvisible()
            return
        } else {
            card.setVisible(true)
        }
        val data = item as VodGridPreview
        card.setTitle(data.title)
        card.setContent(data.content.toString())
        card.setCatchUp(data.channelLogo)
        // max(1f, duration) avoids dividing by zero; with a duration of 0 the ratio is the raw
        // position.
        val progress = data.lastLocation.toFloat() / max(1f, data.duration.toFloat())
        // Example: position 30 of 120 gives 0.25 and 25 percent. Position 150 of 120 caps at 100,
        // and a negative position floors at 0.
        val percents = 100 * (min(1f, progress).coerceAtLeast(0f))
        card.updateProgress(data.lastLocation, data.duration, percents.toInt())
        setStatusText(
            item.availability,
            item.availabilityColor,
            card.layout.galleryAvailability
        )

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
