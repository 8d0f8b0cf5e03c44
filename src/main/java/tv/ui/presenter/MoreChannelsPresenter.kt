/*
 * Shows one "more" card in a channel row and reports clicks with its MoreChannelsItem. The icon is
 * fixed when the holder is created, so binding only stores the item and unbinding clears it.
 */
package tv.ui.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.leanback.widget.Presenter
import app.ui.binding.ItemChannelBinding
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.profile.subscription.details.model.ContentGroupAsset

class MoreChannelsPresenter(
    private val onItemClickCallback: (ContentGroupAsset.MoreChannelsItem) -> Unit
) : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val binding = ItemChannelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // CENTER_INSIDE keeps the icon at its own size and only shrinks it if it is larger than
        // the view.
        binding.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
        binding.imageView.setImageResource(R.drawable.ic_more)
        return MoreChannelsViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?) {
        val holder = viewHolder as MoreChannelsViewHolder
        // Throws ClassCastException for any other item type.
        holder.item = item as ContentGroupAsset.MoreChannelsItem
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        val holder = viewHolder as MoreChannelsViewHolder
        holder.item = null
    }

    inner class MoreChannelsViewHolder(private val binding: ItemChannelBinding) : Presenter.ViewHolder(binding.root) {

        var item: ContentGroupAsset.MoreChannelsItem? = null

        init {
            // The listener reads item when clicked, so a click after unbind sees null and does
            // nothing.
            binding.root.setOnClickListener { item?.let { onItemClickCallback(it) } }
        }
    }
}
