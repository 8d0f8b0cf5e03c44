/*
 * Binds settings item values into image cards. It takes the title, subtitle and icon from
 * SettingsItemResources and applies fixed card sizes, colors and padding. Key events on each card
 * go to one listener that the owner can set. Unbinding clears the image and texts so a recycled
 * card shows no stale content.
 */
package com.ixdezo.tv.ui.settings

import androidx.core.content.ContextCompat
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.fragments.items.SettingsItem
import com.ixdezo.tv.util.extension.getDimensionPixelSize
import settingsitem.SettingsItemResources

class SettingsItemPresenter : Presenter() {

    /**
     * When this is null, card key events are reported as unhandled.
     */
    private var keyListener: View.OnKeyListener? = null

    companion object {
        /**
         * These hold dimension resource IDs, not pixels; each bind converts them to pixel sizes
         * for the card's view.
         */
        val mainImageWidth: Int = R.dimen.vod_item_card_width
        val mainImageHeight: Int = R.dimen.vod_item_card_height
    }

    override fun onBindViewHolder(
        viewHolder: ViewHolder,
        data: Any,
    ) {
        // The cast throws for any other type, so this presenter must only receive SettingsItem
        // values, as the selector in SettingsFragment routes them.
        val item = data as SettingsItem
        val cardView = viewHolder.view as ImageCardView

        cardView.titleText = SettingsItemResources.getTitle(item, cardView.context)
        cardView.contentText = SettingsItemResources.getSubtitle(item, cardView.context)
        cardView.mainImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        cardView.setMainImageDimensions(
            viewHolder.view.getDimensionPixelSize(mainImageWidth),
            viewHolder.view.getDimensionPixelSize(mainImageHeight),
        )

        cardView.setInfoAreaBackgroundColor(
            ContextCompat.getColor(cardView.context, R.color.defaultInfoAreaBackground),
        )
        cardView.setBackgroundColor(ContextCompat.getColor(cardView.context, R.color.default_background))
        val padding = cardView.context.resources.getDimensionPixelSize(R.dimen.card_padding)
        cardView.mainImageView.setPadding(padding, padding, padding, padding)
        // The listener field is read when a key arrives, not at bind time, so a listener set after
        // binding still receives events; with none set the card returns false.
        cardView.setOnKeyListener { view: View?, i: Int, keyEvent: KeyEvent? ->
            keyListener?.onKey(view, i, keyEvent) ?: false
        }

        // A null icon leaves the main image as it is, which after onUnbindViewHolder means no
        // image.
        if (SettingsItemResources.getIcon(item, cardView.context) != null) {
            cardView.setMainImage(SettingsItemResources.getIcon(item, cardView.context))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(ImageCardView(parent.context))

    /**
     * Resets the fields that bind fills per item so the next item starts from an empty card.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        val cardView = viewHolder.view as ImageCardView
        cardView.setMainImage(null)
        cardView.setTitleText(null)
        cardView.setContentText(null)
    }

    /**
     * Only one listener is kept: each call replaces the previous one, and null removes it.
     */
    fun setOnKeyListener(listener: View.OnKeyListener?) {
        keyListener = listener
    }
}
