/*
 * Renders video-on-demand cards showing a title, a description and a cover image loaded with
 * Glide. The image uses shared request options built from CenterCrop, RoundedCorners and a
 * placeholder drawable. Each holder remembers its bound asset, so a click on the card reports that
 * asset through the callback. Unbinding clears the asset and the image request, so a recycled card
 * does not click through to a stale item.
 */
package tv.ui.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.ui.binding.CardItemBinding
import com.bumptech.glide.Glide
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.profile.subscription.details.model.ContentGroupAsset
import com.bumptech.glide.request.RequestOptions
import resources.ResourceProvider
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class VodPresenter(
    private val backgroundColor: Int = 0,
    private val onItemClickCallback: (ContentGroupAsset.ContentGroupAssetVod) -> Unit,
    private val res: ResourceProvider
) : Presenter() {

    /**
     * Built lazily on first bind, so the corner radius is read from resources once and reused for
     * every card.
     */
    private val requestOptions by lazy {
        RequestOptions()
            .t0(
                CenterCrop(),
                RoundedCorners(
                    res.getDimensionPixelSize(R.dimen.card_default_rounded_corner_radius)
                )
            )
            .k(R.drawable.background_card_placeholder)
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val layout = CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        layout.root.setBackgroundColor(backgroundColor)

        return VodViewHolder(layout)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?) {
        // Both casts assume this presenter only sees VodViewHolder and ContentGroupAssetVod;
        // anything else, including null, throws.
        val holder = viewHolder as VodViewHolder
        val vod = item as ContentGroupAsset.ContentGroupAssetVod

        holder.setVod(vod)
        holder.binding.subtitleView.text = vod.description
        holder.binding.titleView.text = vod.title

        Glide.with(holder.binding.imageView)
            .load(vod.coverUrl)
            .apply(requestOptions)
            .into(holder.binding.imageView)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        val holder = viewHolder as VodViewHolder
        holder.setVod(null)

        // runCatching swallows any failure from clearing, so unbinding never throws from Glide.
        runCatching { Glide.with(holder.binding.imageView).clear(holder.binding.imageView) }
    }

    inner class VodViewHolder(layout: CardItemBinding) : Presenter.ViewHolder(layout.root) {
        val binding = layout
        private var vod: ContentGroupAsset.ContentGroupAssetVod? = null

        init {
            // Set once per holder, the listener reads the current vod on each click. A click after
            // unbind, when vod is null, does nothing.
            layout.root.setOnClickListener {
                vod?.let { onItemClickCallback(it) }
            }
        }

        fun setVod(vod: ContentGroupAsset.ContentGroupAssetVod?) {
            this.vod = vod
        }

    }
}
