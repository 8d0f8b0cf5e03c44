/*
 * Renders each PreferenceSettingItem as a fixed-size ImageCardView whose subtitle follows the
 * item's flow. For each bound holder, the flow is observed as LiveData through the owner given to
 * setLifecycleOwner. A removal lambda is kept per holder, so rebinding or unbinding detaches the
 * previous observer. Without an owner, cards get no live subtitle.
 */
package com.ixdezo.tv.ui.settings.preferences

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import com.ixdezo.tv.R
import com.ixdezo.tv.App

class PreferenceSettingItemPresenter : Presenter() {

    private var lifecycleOwner: LifecycleOwner? = null

    /**
     * An entry exists only while its holder is bound and an owner was set.
     */
    private val observerRemovals = HashMap<ViewHolder, () -> Unit>()

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(ImageCardView(parent.context))
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val pref = item as PreferenceSettingItem
        val card = viewHolder.view as ImageCardView
        card.titleText = card.resources.getString(pref.titleRes)
        // Detaches the observer left by an earlier bind of this recycled holder, so the old item's
        // flow cannot overwrite this card.
        observerRemovals.remove(viewHolder)?.invoke()
        lifecycleOwner?.let { owner ->
            val liveData = pref.flow
                .asLiveData()
            val observer = Observer<PreferenceItem> {
                card.contentText = describeItem(it, card.context)
            }
            liveData.observe(owner, observer)
            observerRemovals[viewHolder] = { liveData.removeObserver(observer) }
        }
        card.mainImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        card.setMainImageDimensions(cardWidth, cardHeight)
        card.setInfoAreaBackgroundColor(ContextCompat.getColor(card.context, R.color.background_preview_asset_info))
        card.setBackgroundColor(ContextCompat.getColor(card.context, R.color.background_asset))
        val padding = card.context.resources.getDimensionPixelSize(R.dimen.profile_image_padding)
        card.mainImageView.setPadding(padding, padding, padding, padding)
        // A value of -1 means the item has no image, and the card keeps the image that unbind
        // cleared.
        if (pref.imageRes != -1) card.setMainImage(
            card.resources
                .getDrawable(pref.imageRes)
        )
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        observerRemovals.remove(viewHolder)?.invoke()
        val card = viewHolder.view as ImageCardView
        card.apply {
            mainImage = null
            titleText = null
            contentText = null
        }
    }

    private fun describeItem(pref: PreferenceItem, context: Context): String {
        val subtitle = pref.subtitleRes
        // A subtitle resource wins. Null or -1 falls back to the title, and a missing title gives
        // an empty string.
        if (subtitle != null && subtitle != -1) return context.resources.getString(subtitle)
        val text = pref.title
        return text ?: ""
    }

    fun setLifecycleOwner(owner: LifecycleOwner?) {
        this.lifecycleOwner = owner
    }

    companion object {
        /**
         * Read once from the application context, so every card shares one size.
         */
        private val cardWidth = App.appContext.resources.getDimensionPixelSize(R.dimen.gallery_settings_width)
        private val cardHeight = App.appContext.resources.getDimensionPixelSize(R.dimen.gallery_settings_height)
    }
}
