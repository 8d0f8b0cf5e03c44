/*
 * Presents a subscription banner as a leanback row without a header. The row's only content is an
 * image that Glide loads from the banner's URL.
 */
package tv.ui.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import app.ui.binding.ImageFrameBinding
import com.bumptech.glide.Glide
import com.ixdezo.tv.ui.profile.subscription.details.model.SubscriptionBanner

class PromoBannerPresenter : RowPresenter() {

    init {
        setSelectEffectEnabled(false)
        setHeaderPresenter(null)
    }

    override fun A(viewHolder: RowPresenter.ViewHolder?) {
        // Runs the base behaviour first. For banner holders it then clears the Glide request on
        // the image; other holders get only the base behaviour.
        super.A(viewHolder)
        if (viewHolder !is BannerViewHolder) return
        // Exceptions from Glide.with or clear are swallowed, so this override does not throw here.
        runCatching { Glide.with(viewHolder.binding.imageView).clear(viewHolder.binding.imageView) }
    }

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val binding = ImageFrameBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BannerViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?, payloads: List<Any?>?) {
        val holder = viewHolder as BannerViewHolder
        // payloads are ignored, and every bind reloads the whole image.
        val banner = item as SubscriptionBanner

        Glide.with(holder.binding.imageView)
            .load(banner.imageUrl)
            .into(holder.binding.imageView)
    }

    override fun x(holder: RowPresenter.ViewHolder, selected: Boolean) {}

    override fun y(holder: RowPresenter.ViewHolder?, focused: Boolean) {}

    inner class BannerViewHolder(val binding: ImageFrameBinding) : RowPresenter.ViewHolder(binding.root)

}
