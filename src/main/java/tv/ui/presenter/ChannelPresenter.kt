/*
 * Shows channel cards in a leanback row. Each card gets its title and a Glide-loaded image, and a
 * click reports the bound channel through the callback. Holders keep the bound item, and unbinding
 * clears it. The Glide request options are built once for each presenter.
 */
package tv.ui.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.bumptech.glide.request.RequestOptions as GlideRequestOptions
import com.bumptech.glide.load.resource.bitmap.CenterCrop as CenterCropTransform
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundedCornersTransform
import app.ui.binding.ItemChannelBinding
import com.bumptech.glide.Glide
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.profile.subscription.details.model.ContentGroupAsset
import resources.ResourceProvider

/**
 * backgroundColor defaults to 0, which as an ARGB color is fully transparent.
 */
class ChannelPresenter(private val backgroundColor: Int = 0,
                       private val onItemClickCallback: (ContentGroupAsset.ChannelItem) -> Unit,
                       private val res: ResourceProvider
) : Presenter() {

    /**
     * Created on first use and then reused for every image load by this presenter.
     */
    private val requestOptions by lazy { createRequestOptions() }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val binding = ItemChannelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.root.setBackgroundColor(backgroundColor)
        return ChannelViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?) {
        // Both casts throw ClassCastException if the adapter passes in another holder or item
        // type.
        val holder = viewHolder as ChannelViewHolder
        val channelItem = item as ContentGroupAsset.ChannelItem
        holder.item = channelItem
        holder.binding.titleView.text = channelItem.title
        Glide.with(holder.binding.imageView)
            .load(channelItem.imageUrl)
            .apply(requestOptions)
            .into(holder.binding.imageView)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        val holder = viewHolder as ChannelViewHolder
        holder.item = null
        // Any exception from Glide.with or clear is swallowed, so unbinding does not fail here.
        runCatching { Glide.with(holder.binding.imageView).clear(holder.binding.imageView) }
    }

    private fun createRequestOptions() : GlideRequestOptions {
        val cornerRadius = res.getDimensionPixelSize(R.dimen.channel_card_corner_radius)

        // Center crop runs before rounding, so the corners are cut from the cropped image. The
        // placeholder shows until the load finishes.
        return GlideRequestOptions()
            .transform(
                CenterCropTransform(),
                RoundedCornersTransform(cornerRadius)
            )
            .placeholder(R.drawable.placeholder_channel)
    }

    inner class ChannelViewHolder(val binding: ItemChannelBinding) : Presenter.ViewHolder(binding.root) {
        var item: ContentGroupAsset.ChannelItem? = null

        init {
            // Set once for each holder. Because it reads item at click time, a click after unbind
            // finds null and is ignored.
            binding.root.setOnClickListener { item?.let { onItemClickCallback(it) } }
        }
    }
}
