/*
 * Shows one "more" card for MoreVodItem entries on the card layout and passes the bound item to
 * the callback when the card is clicked.
 */
package tv.ui.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.leanback.widget.Presenter
import app.ui.binding.CardItemBinding
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.profile.subscription.details.model.ContentGroupAsset

class MoreVodPresenter(
    private val onItemClickCallback: (ContentGroupAsset.MoreVodItem) -> Unit) : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val binding = CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
        // The icon is the same for every item, so it is set once here and binding never touches
        // the image.
        binding.imageView.setImageResource(R.drawable.ic_more)
        return MoreVodViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?) {
        val holder = viewHolder as MoreVodViewHolder
        // Only the item is stored. The click listener set in init reads it at click time, so a
        // holder cleared by unbind ignores clicks.
        holder.item = item as ContentGroupAsset.MoreVodItem
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        val holder = viewHolder as MoreVodViewHolder
        holder.item = null
    }

    inner class MoreVodViewHolder(private val binding: CardItemBinding) : Presenter.ViewHolder(binding.root) {

        var item: ContentGroupAsset.MoreVodItem? = null

        init {
            binding.root.setOnClickListener { item?.let { onItemClickCallback(it) } }
        }
    }
}
