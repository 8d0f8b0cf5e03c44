/*
 * Styles leanback ImageCardView cards. Each bind sets fit-center scaling, a main image size taken
 * from SettingsItemPresenter's dimensions, info area and card background colors, and equal image
 * padding on all sides. Unbinding drops the title and main image from the recycled card.
 */
package app.presenters

import android.view.ViewGroup
import android.widget.ImageView
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.settings.SettingsItemPresenter
import com.ixdezo.tv.util.extension.getDimensionPixelSize

class ImageCardPresenter : Presenter() {

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        android.support.v4.media.session.b_2.a(item)
        // The cast relies on onCreateViewHolder always wrapping an ImageCardView.
        val cardView = viewHolder.view as ImageCardView
        // FIT_CENTER keeps the whole image visible inside the sized main image area, scaling it
        // without cropping.
        cardView.mainImageView.scaleType = ImageView.ScaleType.FIT_CENTER

        // Dimensions are resolved through the holder's view.
        val view = viewHolder.view
        cardView.setMainImageDimensions(
            view.getDimensionPixelSize(SettingsItemPresenter.mainImageWidth),
            view.getDimensionPixelSize(SettingsItemPresenter.mainImageHeight))
        cardView.setInfoAreaBackgroundColor(androidx.core.content.ContextCompat.getColor(cardView.context, R.color.settings_card_info_area))
        cardView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(cardView.context, R.color.settings_card_background))
        // img_padding is resolved to pixels and applied to all four sides, which shrinks the
        // image's drawing area inside the set dimensions.
        val padding = cardView.context.resources.getDimensionPixelSize(R.dimen.img_padding)
        cardView.mainImageView.setPadding(padding,padding,padding,padding)

        cardView.context.resources
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        return Presenter.ViewHolder(ImageCardView(parent.getContext()))
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        val cardView = viewHolder.view as ImageCardView

        // Remove references to images so that the garbage collector can free up memory
        cardView.setTitleText(null)
        cardView.setMainImage(null)
    }
}
