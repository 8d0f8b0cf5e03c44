/*
 * Presents subscription channels as cards in a Leanback row. onCreateViewHolder inflates a card
 * and paints its root with cardBackgroundColor. onBindViewHolder stores the channel on the holder,
 * sets the title and loads the image through Glide. onUnbindViewHolder clears the stored channel
 * and the image request. Clicks are resolved through the stored item, so a click on an unbound
 * card reports nothing.
 */
package com.ixdezo.tv.ui.profile.subscription.details.presenter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.leanback.widget.Presenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.ixdezo.tv.R
import resources.ResourceProvider
import databinding.ChannelCardBinding
import com.bumptech.glide.Glide as ImageLoader
import model.SubscriptionDetailsItem
import com.bumptech.glide.load.resource.bitmap.CenterInside

class ChannelPresenter(
    @ColorInt
    private val cardBackgroundColor: Int = Color.TRANSPARENT,
    private val onItemClick: (SubscriptionDetailsItem.Channel) -> Unit,
    private val resources: ResourceProvider,
) : Presenter() {

    /**
     * Built on first use, because the corner radius comes from resources. Images are scaled with
     * CenterInside, so the whole image fits, then rounded, with the promo placeholder shown until
     * the load finishes.
     */
    private val options by lazy {
        RequestOptions()
            .transform(
                CenterInside(),
                RoundedCorners(resources.dimensionPixelSize(R.dimen.payment_product_card_corner)),
            )
            .placeholder(R.drawable.placeholder_asset_promo)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ChannelCardBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
            .also { binding ->
                binding.root.setBackgroundColor(cardBackgroundColor)
            }
            .let { ViewHolder(it) }
    }

    override fun onBindViewHolder(
        viewHolder: Presenter.ViewHolder,
        item: Any,
    ) {
        // These casts throw ClassCastException if the row is given any other holder or item type.
        viewHolder as ViewHolder
        item as SubscriptionDetailsItem.Channel

        // Kept on the holder so the click listener registered in its init block can report the
        // channel bound at click time.
        viewHolder.item = item

        viewHolder.binding.title.text = item.title()

        ImageLoader.with(viewHolder.binding.image)
            .load(item.imageUrl())
            .apply(options)
            .into(viewHolder.binding.image)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        viewHolder as ViewHolder
        viewHolder.item = null
        // Clearing stops a pending load from landing in a recycled view. runCatching swallows any
        // exception from the clear.
        runCatching { ImageLoader.with(viewHolder.binding.image).clear(viewHolder.binding.image) }
    }

    inner class ViewHolder(
        val binding: ChannelCardBinding,
    ) : Presenter.ViewHolder(binding.root) {

        var item: SubscriptionDetailsItem.Channel? = null

        init {
            // Registered once per holder, so a reused holder keeps the same listener and reads
            // whichever item is currently bound.
            binding.root.setOnClickListener { handleClick(it) }
        }

        private fun handleClick(view: View) {
            // Does nothing while no item is bound, for example between unbind and the next bind.
            item?.let(onItemClick)
        }
    }
}
